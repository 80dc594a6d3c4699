/*
 * Builds the HTTP request for a ListTables call: a POST to the root path whose body is the JSON
 * produced by serializeListTablesOperationBody. The path is fixed, so every request field travels
 * in the body, and the content type is added only if the caller has not set one.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ListTablesRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListTablesOperationSerializer : HttpSerialize<ListTablesRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ListTablesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        val payload = serializeListTablesOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // The payload is always wrapped in ByteArrayContent, even when it holds only an empty JSON
        // object, and setMissing leaves any existing Content-Type header untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
