/*
 * Converts the HTTP result of a GetStatementResult call into a GetStatementResultResponse. A
 * non-success status goes to throwGetStatementResultError, which returns Nothing and so always
 * throws. Otherwise the body is parsed into a builder, which gets correctErrors before build.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetStatementResultOperationDeserializer : HttpDeserializer.NonStreaming<GetStatementResultResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetStatementResultResponse {
        if (!call.response.status.isSuccess()) {
            throwGetStatementResultError(context, call, payload)
        }

        val builder = GetStatementResultResponse.Builder()
        // A null payload skips parsing, leaving the builder's fields unset.
        if (payload != null) {
            deserializeGetStatementResultOperationBody(builder, payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}
