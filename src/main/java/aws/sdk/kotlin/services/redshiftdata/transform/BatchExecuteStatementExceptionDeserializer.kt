/*
 * Turns an HTTP error response into a BatchExecuteStatementException. It reads the full body and
 * passes the bytes to deserializeBatchExecuteStatementExceptionError to fill a builder before
 * building.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementException
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class BatchExecuteStatementExceptionDeserializer : HttpDeserialize<BatchExecuteStatementException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): BatchExecuteStatementException {
        val builder = BatchExecuteStatementException.Builder()
        // A null body leaves the builder untouched, so neither message nor statementId is set on
        // the result.
        response.body.readAll()?.let { deserializeBatchExecuteStatementExceptionError(builder, it) }
        return builder.build()
    }
}
