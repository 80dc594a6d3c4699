package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The Redshift Data API operation failed due to timeout.
 */
public class QueryTimeoutException private constructor(builder: Builder) : RedshiftDataException(builder.message) {
    init {
        // Tagged as a client fault, so a check for server errors does not match a timeout.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        /**
         * Builds through the DSL block. Members left unset stay null.
         */
        public operator fun invoke(block: Builder.() -> kotlin.Unit): QueryTimeoutException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var message: String? = null

        @PublishedApi
        internal fun build(): QueryTimeoutException = QueryTimeoutException(this)

        // A missing message becomes an empty one, as the service always sends one.
        internal fun correctErrors(): Builder = apply {
            if (message == null) message = ""
        }
    }
}
