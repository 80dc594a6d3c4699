/*
 * Parses a JSON error payload into a BatchExecuteStatementException builder, copying the Message
 * and StatementId members.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeBatchExecuteStatementExceptionError(builder: BatchExecuteStatementException.Builder, payload: ByteArray) {
    
    val deserializer = JsonDeserializer(payload)
    
    
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val STATEMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatementId"))
    // Both fields must be registered here, because findNextFieldIndex only reports indices for
    // fields in this descriptor.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
        field(STATEMENTID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
            loop@while (true) {
                // Keys are read until findNextFieldIndex returns null at the end of the object.
                // For {"StatementId":"a","Extra":1}, statementId becomes "a", Extra is skipped and
                // message stays unset.
                when (findNextFieldIndex()) { 
                    MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                    STATEMENTID_DESCRIPTOR.index -> builder.statementId = deserializeString()
                    null -> break@loop
                    else -> skipValue()
            } 
        }
    }

}
