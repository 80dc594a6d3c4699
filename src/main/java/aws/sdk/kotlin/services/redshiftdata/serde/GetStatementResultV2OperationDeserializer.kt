/*
 * Converts the HTTP result of a GetStatementResultV2 call into its response, in the same way as
 * the GetStatementResult deserializer. Non-success statuses go to throwGetStatementResultV2Error.
 * A success body is parsed through an extension on the builder before correctErrors and build.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Response
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetStatementResultV2OperationDeserializer : HttpDeserializer.NonStreaming<GetStatementResultV2Response> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetStatementResultV2Response {
        if (!call.response.status.isSuccess()) {
            throwGetStatementResultV2Error(context, call, payload)
        }

        val builder = GetStatementResultV2Response.Builder()
        // With no payload, the builder is built without any parsed fields.
        if (payload != null) {
            builder.deserializeGetStatementResultV2OperationBody(payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}
