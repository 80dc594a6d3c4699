/*
 * Builds an exception that carries only a message and is marked as a server-side error in its
 * metadata when constructed. The companion invoke block and copy both fill a Builder and call
 * build. Equality, hashing and the string form depend on the message alone.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.ServiceException

/**
 * Could not establish a connection to the database or invalid database credentials.
 */
public class DatabaseConnectionException private constructor(builder: Builder) : RedshiftDataException(builder.message) {
    init {
        // Runs in the constructor, so every instance, however it was built, carries the Server
        // error type.
        sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorType] = ServiceException.ErrorType.Server
    }

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("DatabaseConnectionException(")
        append("message=$message")
        append(")")
    }

    /**
     * A null message hashes to 0, which matches equals treating two null messages as equal.
     */
    override fun hashCode(): kotlin.Int = message.hashCode()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DatabaseConnectionException

        if (message != other.message) return false

        return true
    }

    /**
     * The Builder starts from this instance's message, so an empty block yields an equal
     * exception.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        public var message: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException) : this() {
            this.message = x.message
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException = aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException(this)

        internal fun correctErrors(): Builder {
            // Only a null message is replaced with an empty string; a non-null message is kept
            // unchanged.
            if (message == null) message = ""
            return this
        }
    }
}
