/*
 * Defines a batch failure exception that carries an optional statement id. It is built through a
 * DSL builder and tagged with the server error type.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * An SQL statement of a batch encountered an environmental error.
 */
public class BatchExecuteStatementException private constructor(builder: Builder) : RedshiftDataException(builder.message) {
    /**
     * Copied from the builder at construction; null when the builder never set it.
     */
    public val statementId: String? = builder.statementId

    /**
     * Marks the error as Server, whereas ActiveStatementsExceededException marks itself Client.
     */
    init {
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Server
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): BatchExecuteStatementException = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var message: String? = null
        public var statementId: String? = null

        @PublishedApi
        internal fun build(): BatchExecuteStatementException = BatchExecuteStatementException(this)
    }
}
