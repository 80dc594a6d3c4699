/*
 * Wraps the single id of the statement to cancel; it is set once from a builder created by the
 * companion invoke.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Cancels a statement that has not finished.
 */
public class CancelStatementRequest private constructor(builder: Builder) {
    /**
     * Nullable and unchecked, so build succeeds even when no id is set.
     */
    public val id: String? = builder.id

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): CancelStatementRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var id: String? = null

        @PublishedApi
        internal fun build(): CancelStatementRequest = CancelStatementRequest(this)
    }
}
