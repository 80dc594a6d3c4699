/*
 * Carries the single outcome value of a cancel call, set once from its builder.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Whether the statement was cancelled.
 */
public class CancelStatementResponse private constructor(builder: Builder) {
    /**
     * A Boolean, unlike the StatusString status of DescribeStatementResponse; null when the
     * builder never set it.
     */
    public val status: Boolean? = builder.status

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): CancelStatementResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var status: Boolean? = null

        @PublishedApi
        internal fun build(): CancelStatementResponse = CancelStatementResponse(this)
    }
}
