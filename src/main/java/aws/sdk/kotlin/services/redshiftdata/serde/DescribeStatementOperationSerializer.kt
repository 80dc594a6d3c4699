/*
 * Writes a DescribeStatement request as a JSON object holding the statement Id and
 * WaitTimeSeconds, and hands the bytes to jsonRequest to form the HTTP request.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeStatementOperationSerializer : HttpSerializer.NonStreaming<DescribeStatementRequest> {
    /**
     * The whole body is serialized before jsonRequest is called, so a serialization failure
     * happens before any request builder exists.
     */
    override fun serialize(context: ExecutionContext, input: DescribeStatementRequest): HttpRequestBuilder =
        jsonRequest(serializeDescribeStatementOperationBody(context, input))
}

internal fun serializeDescribeStatementOperationBody(context: ExecutionContext, input: DescribeStatementRequest): ByteArray {
    val serializer = JsonSerializer()
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val WAITTIMESECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("WaitTimeSeconds"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
        field(WAITTIMESECONDS_DESCRIPTOR)
    }
    // Null members are left out of the object rather than written as JSON null. For example, id
    // "s1" with no waitTimeSeconds gives {"Id":"s1"}, and with both null the body is {}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.id?.let { field(ID_DESCRIPTOR, it) }
        input.waitTimeSeconds?.let { field(WAITTIMESECONDS_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
