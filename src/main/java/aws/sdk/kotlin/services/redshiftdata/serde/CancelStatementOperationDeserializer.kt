/*
 * Reads a CancelStatement response. A non-success status goes to the shared error reader;
 * otherwise the JSON body, if any, is decoded into the response builder.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CancelStatementOperationDeserializer : HttpDeserializer.NonStreaming<CancelStatementResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CancelStatementResponse {
        // The status is checked before any body is read, so an error body is never parsed as a
        // success response.
        if (!call.response.status.isSuccess()) throwCancelStatementError(context, call, payload)
        val builder = CancelStatementResponse.Builder()
        // With a null payload the response is built with every member at its default.
        if (payload != null) deserializeCancelStatementOperationBody(builder, payload)
        return builder.build()
    }
}
