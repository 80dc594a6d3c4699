/*
 * Builds the HTTP request for ExecuteStatement as a POST to the root path, with the request body
 * produced by serializeExecuteStatementOperationBody.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ExecuteStatementOperationSerializer : HttpSerialize<ExecuteStatementRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ExecuteStatementRequest) = HttpRequestBuilder().apply {
        method = HttpMethod.POST
        url {
            path.encoded = "/"
        }
        val payload = serializeExecuteStatementOperationBody(context, input)
        body = ByteArrayContent(payload)
        // The JSON 1.1 content type is only added for a non-empty body, and setMissing leaves any
        // Content-Type already present unchanged.
        if (body !is HttpBody.Empty) {
            headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
    }
}
