/*
 * Builds the HTTP request for GetStatementResult: a POST to the root path whose body is the
 * request turned into JSON bytes by a helper. A JSON 1.1 content type is added unless the header
 * is already present.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetStatementResultOperationSerializer : HttpSerialize<GetStatementResultRequest> {
    override suspend fun serialize(
        context: ExecutionContext,
        input: GetStatementResultRequest
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // Nothing from the input is placed in the URL or query; the path is always "/".
        builder.url {
            path = "/"
        }
        builder.body = ByteArrayContent(serializeGetStatementResultOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
