/*
 * Serializes a GetStatementResultRequest into a JSON object with Id, NextToken and WaitTimeSeconds
 * keys. Each key is written only when the matching input property is non-null. The descriptors tie
 * property values to JSON names. The struct is opened with beginStruct and closed with endStruct
 * before the bytes are taken.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetStatementResultOperationBody(context: ExecutionContext, input: GetStatementResultRequest): ByteArray {
    val serializer = JsonSerializer()
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val WAITTIMESECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("WaitTimeSeconds"))
    val OBJ_DESCRIPTOR: SdkObjectDescriptor = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(WAITTIMESECONDS_DESCRIPTOR)
    }

    val objectSerializer = serializer.beginStruct(OBJ_DESCRIPTOR)
    // Null properties are omitted rather than written as JSON null, so a request with all three
    // null still yields an empty object.
    input.id?.let {
        objectSerializer.field(ID_DESCRIPTOR, it)
    }
    input.nextToken?.let {
        objectSerializer.field(NEXTTOKEN_DESCRIPTOR, it)
    }
    input.waitTimeSeconds?.let {
        objectSerializer.field(WAITTIMESECONDS_DESCRIPTOR, it)
    }
    objectSerializer.endStruct()
    return serializer.toByteArray()
}
