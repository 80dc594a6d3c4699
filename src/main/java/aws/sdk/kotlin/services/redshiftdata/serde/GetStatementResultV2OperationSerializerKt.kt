/*
 * Encodes the request's Id, NextToken and WaitTimeSeconds as one JSON object and returns its
 * bytes. Each property is written only when it is non-null, so a request with all three unset
 * produces an empty object. The context parameter is not read by this code.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Request
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetStatementResultV2OperationBody(context: ExecutionContext, input: GetStatementResultV2Request): ByteArray {
    val serializer = JsonSerializer()
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val WAITTIMESECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("WaitTimeSeconds"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(WAITTIMESECONDS_DESCRIPTOR)
    }

    // Fields are written in the order of these calls, between beginStruct and endStruct. Each one
    // is skipped entirely when its value is null.
    serializer.beginStruct(OBJ_DESCRIPTOR).apply {
        input.id?.let { field(ID_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        input.waitTimeSeconds?.let { field(WAITTIMESECONDS_DESCRIPTOR, it) }
    }
        .endStruct()
    // The bytes are taken after endStruct, so they hold the closed object.
    return serializer.toByteArray()
}
