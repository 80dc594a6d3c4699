/*
 * Deserializes a BatchExecuteStatement HTTP response into BatchExecuteStatementResponse. A
 * non-success status is handed to throwBatchExecuteStatementError before the body is touched, and
 * otherwise the body is parsed into a builder.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementResponse
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Operation deserializer for BatchExecuteStatementOperation
 */
internal class BatchExecuteStatementOperationDeserializer : HttpDeserialize<BatchExecuteStatementResponse> {
    override suspend fun deserialize(
        context: ExecutionContext,
        response: HttpResponse
    ): BatchExecuteStatementResponse {
        // The status is checked first so that an error response goes to
        // throwBatchExecuteStatementError and is not parsed as a success payload.
        if (!response.status.isSuccess()) throwBatchExecuteStatementError(context, response)
        val builder = BatchExecuteStatementResponse.Builder()
        // A null body skips parsing, so the response is built from an empty builder.
        response.body.readAll()?.let { deserializeBatchExecuteStatementOperationBody(builder, it) }
        return builder.build()
    }
}
