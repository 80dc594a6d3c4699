/*
 * Builds the ListStatements HTTP request. The serializer class turns the ListStatementsRequest
 * into a JSON object of up to four members and passes the bytes to jsonRequest.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsRequest
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class ListStatementsOperationSerializer : HttpSerializer.NonStreaming<ListStatementsRequest> {
    override fun serialize(context: ExecutionContext, input: ListStatementsRequest): HttpRequestBuilder =
        jsonRequest(serializeListStatementsOperationBody(context, input))
}

/**
 * Returns the serialized bytes, which the serializer class wraps in a request.
 */
internal fun serializeListStatementsOperationBody(context: ExecutionContext, input: ListStatementsRequest): ByteArray {
    val serializer = JsonSerializer()
    // MaxResults is the one integer member; NextToken, StatementName and Status are strings.
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val STATEMENTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatementName"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(STATEMENTNAME_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }
    // Null properties are left out entirely, so a request with none set sends {}, and one with
    // only maxResults = 5 sends {"MaxResults":5}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        input.statementName?.let { field(STATEMENTNAME_DESCRIPTOR, it) }
        // Status goes out as its value string, matching the String kind of STATUS_DESCRIPTOR.
        input.status?.let { field(STATUS_DESCRIPTOR, it.value) }
    }
    return serializer.toByteArray()
}
