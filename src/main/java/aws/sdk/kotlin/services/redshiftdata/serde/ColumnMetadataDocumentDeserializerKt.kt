/*
 * Reads one ColumnMetadata JSON object from a Deserializer that is already positioned at it,
 * mapping thirteen named keys onto builder properties. Because it takes a deserializer rather than
 * raw bytes, it can be called on a nested object inside a larger document. Keys may arrive in any
 * order and unknown ones are skipped. The builder's correctErrors runs before build produces the
 * result.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeColumnMetadataDocument(deserializer: Deserializer): ColumnMetadata {
    val builder = ColumnMetadata.Builder()
    // Each descriptor pairs a JSON key with a SerialKind that matches the read call used for it
    // below; for example, LENGTH_DESCRIPTOR is Integer and is read with deserializeInt.
    val COLUMNDEFAULT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("columnDefault"))
    val ISCASESENSITIVE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isCaseSensitive"))
    val ISCURRENCY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isCurrency"))
    val ISSIGNED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("isSigned"))
    val LABEL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("label"))
    val LENGTH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("length"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val NULLABLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("nullable"))
    val PRECISION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("precision"))
    val SCALE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("scale"))
    val SCHEMANAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("schemaName"))
    val TABLENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("tableName"))
    val TYPENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("typeName"))
    // Registering a field here is what gives it the index findNextFieldIndex returns; a descriptor
    // declared but not registered would not be matched, and its key would be skipped as unknown.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COLUMNDEFAULT_DESCRIPTOR)
        field(ISCASESENSITIVE_DESCRIPTOR)
        field(ISCURRENCY_DESCRIPTOR)
        field(ISSIGNED_DESCRIPTOR)
        field(LABEL_DESCRIPTOR)
        field(LENGTH_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(NULLABLE_DESCRIPTOR)
        field(PRECISION_DESCRIPTOR)
        field(SCALE_DESCRIPTOR)
        field(SCHEMANAME_DESCRIPTOR)
        field(TABLENAME_DESCRIPTOR)
        field(TYPENAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each recognized key overwrites its builder property, so if a key appears twice the last
        // value wins; null from findNextFieldIndex marks the end of the object.
        loop@while (true) {
            when (findNextFieldIndex()) {
                COLUMNDEFAULT_DESCRIPTOR.index -> builder.columnDefault = deserializeString()
                ISCASESENSITIVE_DESCRIPTOR.index -> builder.isCaseSensitive = deserializeBoolean()
                ISCURRENCY_DESCRIPTOR.index -> builder.isCurrency = deserializeBoolean()
                ISSIGNED_DESCRIPTOR.index -> builder.isSigned = deserializeBoolean()
                LABEL_DESCRIPTOR.index -> builder.label = deserializeString()
                LENGTH_DESCRIPTOR.index -> builder.length = deserializeInt()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // nullable is read as an integer, not a boolean, so a JSON value of 1 becomes
                // nullable = 1.
                NULLABLE_DESCRIPTOR.index -> builder.nullable = deserializeInt()
                PRECISION_DESCRIPTOR.index -> builder.precision = deserializeInt()
                SCALE_DESCRIPTOR.index -> builder.scale = deserializeInt()
                SCHEMANAME_DESCRIPTOR.index -> builder.schemaName = deserializeString()
                TABLENAME_DESCRIPTOR.index -> builder.tableName = deserializeString()
                TYPENAME_DESCRIPTOR.index -> builder.typeName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Called only after every key has been read, so it acts on the final builder state before
    // build.
    builder.correctErrors()
    return builder.build()
}
