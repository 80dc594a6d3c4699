/*
 * Parses a JSON error payload into an ActiveStatementsExceededException builder, copying only the
 * Message member.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ActiveStatementsExceededException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeActiveStatementsExceededExceptionError(builder: ActiveStatementsExceededException.Builder, payload: ByteArray) {
    
    val deserializer = JsonDeserializer(payload)
    
    
    // This maps the JSON key Message to a string field, and registering it in OBJ_DESCRIPTOR gives
    // it the index matched in the loop below.
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
            loop@while (true) {
                // Each pass reads the next key. Message sets builder.message, a null index ends
                // the object, and any other key's value is skipped so unknown members do not stop
                // parsing.
                when (findNextFieldIndex()) { 
                    MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                    null -> break@loop
                    else -> skipValue()
            } 
        }
    }

}
