/*
 * Turns the HTTP reply of GetStatementResult into a response: a non-success status goes to the
 * error path, which throws, and otherwise the body fills a builder.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetStatementResultOperationDeserializer : HttpDeserialize<GetStatementResultResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): GetStatementResultResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwGetStatementResultError(context, call)

        val builder = GetStatementResultResponse.Builder()
        // When readAll gives null, parsing is skipped and the built response keeps every field
        // unset.
        response.body.readAll()?.let { deserializeGetStatementResultOperationBody(builder, it) }
        return builder.build()
    }
}
