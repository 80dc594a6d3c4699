/*
 * Builds the HTTP request for CancelStatement: a POST to path "/" whose body is the JSON produced
 * by serializeCancelStatementOperationBody.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CancelStatementOperationSerializer : HttpSerializer.NonStreaming<CancelStatementRequest> {
    override fun serialize(context: ExecutionContext, input: CancelStatementRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
            builder.method = HttpMethod.POST

        // The path is always "/", so nothing from the input is placed in the URL.
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeCancelStatementOperationBody(context, input))
        // setMissing keeps any Content-Type already set on the builder, and the header is added
        // only when the body is not empty.
        if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        return builder
    }
}
