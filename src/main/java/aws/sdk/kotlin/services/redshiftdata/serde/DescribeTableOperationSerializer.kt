/*
 * Turns a DescribeTableRequest into the HTTP request for DescribeTable. The serializer class
 * builds a JSON body from the request's Database, Schema and Table, then hands those bytes to
 * jsonRequest, which sets the method, path, body and content type.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableRequest
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeTableOperationSerializer : HttpSerializer.NonStreaming<DescribeTableRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeTableRequest): HttpRequestBuilder =
        jsonRequest(serializeDescribeTableOperationBody(context, input))
}

internal fun serializeDescribeTableOperationBody(context: ExecutionContext, input: DescribeTableRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors name the JSON keys, and all three are strings. They are listed in
    // OBJ_DESCRIPTOR, the shape that serializeStruct writes against.
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val SCHEMA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Schema"))
    val TABLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Table"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DATABASE_DESCRIPTOR)
        field(SCHEMA_DESCRIPTOR)
        field(TABLE_DESCRIPTOR)
    }
    // Each member is written only when it is non-null, in the order of these calls. With only
    // table set to "t" the body is {"Table":"t"}, and with none set it is {}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.database?.let { field(DATABASE_DESCRIPTOR, it) }
        input.schema?.let { field(SCHEMA_DESCRIPTOR, it) }
        input.table?.let { field(TABLE_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
