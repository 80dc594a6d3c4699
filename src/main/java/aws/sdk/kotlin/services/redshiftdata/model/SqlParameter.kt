/*
 * Pairs a parameter name with its text value. Unlike most model types here, both members are
 * required and are checked when the Builder is built.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A named parameter of an SQL statement, given as `:name` in the SQL text.
 */
public class SqlParameter private constructor(builder: Builder) {
    /**
     * Both checks run in build, name first, so a Builder missing both fails with the name message
     * as an IllegalArgumentException.
     */
    public val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }
    public val value: String = requireNotNull(builder.value) { "A non-null value must be provided for value" }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): SqlParameter = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var name: String? = null
        public var value: String? = null

        @PublishedApi
        internal fun build(): SqlParameter = SqlParameter(this)
    }
}
