package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * The resource, such as a statement id, is not found.
 */
public class ResourceNotFoundException private constructor(builder: Builder) : RedshiftDataException(builder.message) {
    /**
     * Null when the builder's resourceId was never set. It is read before the init block runs.
     */
    public val resourceId: String? = builder.resourceId

    init {
        // Tagged as a client fault, like the validation and timeout errors here.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Client
    }

    public companion object {
        /**
         * Builds through the DSL block. Both members stay null unless set.
         */
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ResourceNotFoundException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var message: String? = null
        public var resourceId: String? = null

        @PublishedApi
        internal fun build(): ResourceNotFoundException = ResourceNotFoundException(this)

        // A missing message becomes an empty one, as the service always sends one.
        internal fun correctErrors(): Builder = apply {
            if (message == null) message = ""
        }
    }
}
