/*
 * Builds a DatabaseConnectionException from an error response body; throwCancelStatementError uses
 * it when the error code is "DatabaseConnectionException".
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DatabaseConnectionExceptionDeserializer : HttpDeserializer.NonStreaming<DatabaseConnectionException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DatabaseConnectionException {
        val builder = DatabaseConnectionException.Builder()

        // A null payload skips body parsing, leaving the builder's fields unset when correctErrors
        // and build run.
        if (payload != null) {
            deserializeDatabaseConnectionExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
