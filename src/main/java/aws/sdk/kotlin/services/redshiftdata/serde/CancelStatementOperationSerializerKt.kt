/*
 * Encodes a CancelStatementRequest as a JSON object for the request body, writing only the "Id"
 * key taken from input.id.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeCancelStatementOperationBody(context: ExecutionContext, input: CancelStatementRequest): ByteArray {
    val serializer = JsonSerializer()
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null id is left out entirely instead of being written as JSON null, so a request
        // without an id serializes to an object with no keys.
        input.id?.let { field(ID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
