/*
 * Holds a statement id plus nextToken and waitTimeSeconds, set once from a builder.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks for the result of a finished statement.
 */
public class GetStatementResultRequest private constructor(builder: Builder) {
    /**
     * Example.kt fills only this id, using the value run returned after FINISHED, and leaves
     * nextToken and waitTimeSeconds null.
     */
    public val id: String? = builder.id
    public val nextToken: String? = builder.nextToken
    public val waitTimeSeconds: Int? = builder.waitTimeSeconds

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetStatementResultRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var id: String? = null
        public var nextToken: String? = null
        public var waitTimeSeconds: Int? = null

        @PublishedApi
        internal fun build(): GetStatementResultRequest = GetStatementResultRequest(this)
    }
}
