/*
 * Reads DescribeTable responses. A non-success status goes to the CancelStatement error reader.
 * Otherwise the JSON body is walked key by key: ColumnList is decoded element by element through
 * deserializeColumnMetadataDocument, TableName is read as text, and any other key is skipped.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata
import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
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
 * DescribeTable answers with errors that CancelStatement's error reader knows, so it shares it.
 */
internal class DescribeTableOperationDeserializer : HttpDeserializer.NonStreaming<DescribeTableResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeTableResponse {
        // Checked before the builder exists, so an error body is never read as a table
        // description.
        if (!call.response.status.isSuccess()) throwCancelStatementError(context, call, payload)
        val builder = DescribeTableResponse.Builder()
        // With no payload, columnList and tableName both stay null.
        if (payload != null) deserializeDescribeTableOperationBody(builder, payload)
        return builder.build()
    }
}

/**
 * The descriptor indices come from the order of the field calls in OBJ_DESCRIPTOR, and the when
 * below compares against those same descriptor objects.
 */
private fun deserializeDescribeTableOperationBody(builder: DescribeTableResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val COLUMNLIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ColumnList"))
    val TABLENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TableName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COLUMNLIST_DESCRIPTOR)
        field(TABLENAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Keys may come in either order, and each is decoded only when it is reached.
            when (findNextFieldIndex()) {
                // A fresh list is built per occurrence of the key. An empty array gives an empty
                // list, while a missing key leaves null.
                COLUMNLIST_DESCRIPTOR.index -> builder.columnList = deserializer.deserializeList(COLUMNLIST_DESCRIPTOR) {
                    val col0 = mutableListOf<ColumnMetadata>()
                    while (hasNextElement()) {
                        // One null element fails the whole response with DeserializationException
                        // instead of being skipped.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'ColumnList'.")
                        col0.add(deserializeColumnMetadataDocument(deserializer))
                    }
                    col0
                }
                TABLENAME_DESCRIPTOR.index -> builder.tableName = deserializeString()
                // Stops at the end of the object. Unknown keys fall to skipValue, so extra members
                // in a response are ignored.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
