/*
 * Defines the exception for too many active statements; it is built through a DSL builder and
 * marked as a client-side error in its metadata.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The number of active statements exceeds the limit.
 */
public class ActiveStatementsExceededException private constructor(builder: Builder) : RedshiftDataException(builder.message) {
    /**
     * Runs after the RedshiftDataException constructor has taken the message, so the inherited
     * sdkErrorMetadata is available when the error type is written.
     */
    init {
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ActiveStatementsExceededException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var message: String? = null

        @PublishedApi
        internal fun build(): ActiveStatementsExceededException = ActiveStatementsExceededException(this)
    }
}
