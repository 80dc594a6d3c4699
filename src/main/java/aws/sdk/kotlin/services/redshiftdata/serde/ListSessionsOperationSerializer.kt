/*
 * Builds the ListSessions HTTP request. The serializer class writes the ListSessionsRequest as a
 * JSON object and passes the bytes to jsonRequest. The object holds up to eight members, and each
 * is written under its JSON key only when the request's property is non-null.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsRequest
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class ListSessionsOperationSerializer : HttpSerializer.NonStreaming<ListSessionsRequest> {
    override fun serialize(context: ExecutionContext, input: ListSessionsRequest): HttpRequestBuilder =
        jsonRequest(serializeListSessionsOperationBody(context, input))
}

/**
 * Returns the finished JSON bytes; a request with nothing set yields {}.
 */
internal fun serializeListSessionsOperationBody(context: ExecutionContext, input: ListSessionsRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClusterIdentifier"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    // MaxResults is the only integer member and RoleLevel the only boolean; every other member is
    // written as a string.
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val ROLELEVEL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RoleLevel"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SessionId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val WORKGROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("WorkgroupName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(ROLELEVEL_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(WORKGROUPNAME_DESCRIPTOR)
    }
    // Members are written in the order of these calls. With only maxResults = 10 and nextToken =
    // "t" set, the body is {"MaxResults":10,"NextToken":"t"}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.clusterIdentifier?.let { field(CLUSTERIDENTIFIER_DESCRIPTOR, it) }
        input.database?.let { field(DATABASE_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        input.roleLevel?.let { field(ROLELEVEL_DESCRIPTOR, it) }
        input.sessionId?.let { field(SESSIONID_DESCRIPTOR, it) }
        // Status is written through its value property, so the JSON holds that string rather than
        // the enum entry itself.
        input.status?.let { field(STATUS_DESCRIPTOR, it.value) }
        input.workgroupName?.let { field(WORKGROUPNAME_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
