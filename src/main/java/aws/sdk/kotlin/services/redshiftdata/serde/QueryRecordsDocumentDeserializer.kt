/*
 * Decodes one JSON object into the QueryRecords union. Its only recognised member here,
 * CSVRecords, becomes a CsvRecords holding that member's string.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.QueryRecords
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads one entry of GetStatementResultV2's Records: an object whose member names the format.
 */
internal fun deserializeQueryRecordsDocument(deserializer: Deserializer): QueryRecords {
    val CSVRECORDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CSVRecords"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CSVRECORDS_DESCRIPTOR)
    }
    // value stays null unless CSVRecords is read; a repeated CSVRecords key keeps the later value.
    var value: QueryRecords? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // The CSV text is kept as a single string; it is not split into rows here.
                CSVRECORDS_DESCRIPTOR.index -> value = QueryRecords.CsvRecords(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // An object such as {}, or one with only unknown keys, reaches here with value null and throws
    // DeserializationException.
    return value ?: throw DeserializationException("Invalid server response, a QueryRecords has none of its members set.")
}
