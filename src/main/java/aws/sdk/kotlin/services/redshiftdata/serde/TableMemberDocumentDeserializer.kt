/*
 * Reads one JSON object describing a table column into a TableMember, taking its name, schema and
 * type as strings. Keys may arrive in any order, and unknown keys are skipped. The builder then
 * goes through correctErrors and is built.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.TableMember
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeTableMemberDocument(deserializer: Deserializer): TableMember {
    val builder = TableMember.Builder()
    // The JSON keys here are lowercase, unlike the capitalised keys used for SubStatementData and
    // the validation error.
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val SCHEMA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("schema"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(SCHEMA_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SCHEMA_DESCRIPTOR.index -> builder.schema = deserializeString()
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                // A missing key leaves its builder field unset, and a repeated key keeps the last
                // value read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
