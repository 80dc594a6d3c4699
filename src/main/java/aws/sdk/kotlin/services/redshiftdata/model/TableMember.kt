package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A table or view of a database.
 */
public class TableMember private constructor(builder: Builder) {
    /**
     * All three members are nullable, so a table with no schema still builds.
     */
    public val name: String? = builder.name
    public val schema: String? = builder.schema
    /**
     * Kept as a free string rather than an enum, so any type name is accepted.
     */
    public val type: String? = builder.type

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): TableMember = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var name: String? = null
        public var schema: String? = null
        public var type: String? = null

        @PublishedApi
        internal fun build(): TableMember = TableMember(this)

        // No member has a default to put in place.
        internal fun correctErrors(): Builder = this
    }
}
