/*
 * Decodes one result value from JSON into the Field union. Each of the six recognised keys maps to
 * one Field variant, built from that key's typed value, and an object with none of them is
 * rejected.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one value of a result row: an object with one of six members, which picks the variant.
 */
internal fun deserializeFieldDocument(deserializer: Deserializer): Field {
    val BLOBVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("blobValue"))
    val BOOLEANVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("booleanValue"))
    val DOUBLEVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Double, JsonSerialName("doubleValue"))
    val ISNULL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isNull"))
    val LONGVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("longValue"))
    val STRINGVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("stringValue"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BLOBVALUE_DESCRIPTOR)
        field(BOOLEANVALUE_DESCRIPTOR)
        field(DOUBLEVALUE_DESCRIPTOR)
        field(ISNULL_DESCRIPTOR)
        field(LONGVALUE_DESCRIPTOR)
        field(STRINGVALUE_DESCRIPTOR)
    }
    // value stays null until a recognised key is read. If the object carries more than one, each
    // overwrites the last, so {"longValue":5,"stringValue":"a"} gives StringValue("a").
    var value: Field? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Blob values come back as a ByteArray from deserializeByteArray, not as the JSON
                // text.
                BLOBVALUE_DESCRIPTOR.index -> value = Field.BlobValue(deserializeByteArray())
                BOOLEANVALUE_DESCRIPTOR.index -> value = Field.BooleanValue(deserializeBoolean())
                DOUBLEVALUE_DESCRIPTOR.index -> value = Field.DoubleValue(deserializeDouble())
                // isNull becomes its own variant holding the boolean, so {"isNull":true} gives
                // IsNull(true) rather than a null Field.
                ISNULL_DESCRIPTOR.index -> value = Field.IsNull(deserializeBoolean())
                LONGVALUE_DESCRIPTOR.index -> value = Field.LongValue(deserializeLong())
                STRINGVALUE_DESCRIPTOR.index -> value = Field.StringValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // An empty object, or one with only unrecognised keys, leaves value null and ends here with
    // DeserializationException.
    return value ?: throw DeserializationException("Invalid server response, a Field has none of its members set.")
}
