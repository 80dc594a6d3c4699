/*
 * Reads a ListTables HTTP response into a ListTablesResponse. The public deserializer checks the
 * status first and hands error statuses to the package's shared error reader. Otherwise it reads
 * the whole body and passes the bytes to a private function that walks the JSON object key by key,
 * filling a response builder. Keys that are absent leave their builder members null.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ListTablesResponse
import aws.sdk.kotlin.services.redshiftdata.model.TableMember
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * ListTables shares this package's error reader: of its errors, ValidationException comes typed,
 * the others as RedshiftDataException with the server's message.
 */
internal class ListTablesOperationDeserializer : HttpDeserialize<ListTablesResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListTablesResponse {
        if (!response.status.isSuccess()) throwBatchExecuteStatementError(context, response)
        val builder = ListTablesResponse.Builder()
        // A body that reads as null skips parsing, so the built response has both nextToken and
        // tables null.
        response.body.readAll()?.let { deserializeListTablesOperationBody(builder, it) }
        return builder.build()
    }
}

private fun deserializeListTablesOperationBody(builder: ListTablesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val TABLES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tables"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(TABLES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys may come in any order. findNextFieldIndex gives the index of a known descriptor,
        // null once the object ends, and anything else for unknown keys, which skipValue discards
        // along with their nested content. A repeated key overwrites the earlier value.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // An empty "Tables" array gives an empty list, not null.
                TABLES_DESCRIPTOR.index -> builder.tables = deserializer.deserializeList(TABLES_DESCRIPTOR) {
                    val col0 = mutableListOf<TableMember>()
                    while (hasNextElement()) {
                        // A null element fails the whole read instead of being dropped; for
                        // example, "Tables":[null] throws with a message naming 'Tables'.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'Tables'.")
                        col0.add(deserializeTableMemberDocument(deserializer))
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
