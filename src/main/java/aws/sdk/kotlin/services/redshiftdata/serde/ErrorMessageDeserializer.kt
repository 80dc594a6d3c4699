/*
 * Reads the Message member from JSON error bodies. deserializeErrorMessage does the parse and
 * returns the string, and deserializeDatabaseConnectionExceptionError stores that string as a
 * DatabaseConnectionException builder's message.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.DatabaseConnectionException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the "Message" of an error body whose exception has no other member; other keys are
 * skipped, and a body without it gives null.
 */
internal fun deserializeErrorMessage(payload: ByteArray): String? {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    var message: String? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads keys until findNextFieldIndex returns null at the end of the object. If
        // Message appears twice, the later value is kept, because each match overwrites message.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return message
}

internal fun deserializeDatabaseConnectionExceptionError(builder: DatabaseConnectionException.Builder, payload: ByteArray) {
    // Any value already in builder.message is replaced, and it becomes null when the body has no
    // Message.
    builder.message = deserializeErrorMessage(payload)
}
