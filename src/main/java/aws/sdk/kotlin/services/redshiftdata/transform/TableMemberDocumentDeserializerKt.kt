/*
 * Reads one table-member object into a TableMember by matching the keys name, schema and type to
 * string field descriptors and copying each value onto a builder. Unknown keys are skipped, and
 * the builder is built after the object ends.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.TableMember
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeTableMemberDocument(deserializer: Deserializer): TableMember {
    val builder = TableMember.Builder()
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SCHEMA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("schema"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(SCHEMA_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@while (true) {
            // A null index stops the loop at the object's end; unmatched indices go to skipValue,
            // so extra keys don't stop parsing.
            when(findNextFieldIndex()) {
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SCHEMA_DESCRIPTOR.index -> builder.schema = deserializeString()
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // A key missing from the input leaves that builder property unset, and a repeated key keeps
    // its last value.
    return builder.build()
}
