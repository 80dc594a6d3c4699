/*
 * Reads one SQL parameter object from a deserializer supplied by the caller and returns it as a
 * SqlParameter. The JSON keys are the lowercase name and value.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.SqlParameter
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeSqlParameterDocument(deserializer: Deserializer): SqlParameter {
    val builder = SqlParameter.Builder()
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(VALUE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Keys other than name and value are skipped. If a key repeats, the later value
            // overwrites the earlier one in the builder.
            when (findNextFieldIndex()) {
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                VALUE_DESCRIPTOR.index -> builder.value = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // build runs even when neither key appeared, and the parameter then holds whatever the builder
    // started with.
    return builder.build()
}
