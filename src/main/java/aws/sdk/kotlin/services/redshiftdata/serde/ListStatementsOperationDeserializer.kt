/*
 * Turns a ListStatements HTTP response into a ListStatementsResponse. Failed statuses go to
 * throwCancelStatementError. A successful body is parsed for NextToken and the Statements array,
 * whose entries deserializeStatementDataDocument decodes one by one into StatementData. The
 * response builder is filled in place and built once at the end.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsResponse
import aws.sdk.kotlin.services.redshiftdata.model.StatementData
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
 * ListStatements answers with errors that CancelStatement's error reader knows, so it shares it.
 */
internal class ListStatementsOperationDeserializer : HttpDeserializer.NonStreaming<ListStatementsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListStatementsResponse {
        // This check runs before the builder is made, so for any status outside the success range
        // the body is handed to throwCancelStatementError instead.
        if (!call.response.status.isSuccess()) throwCancelStatementError(context, call, payload)
        val builder = ListStatementsResponse.Builder()
        // A null payload yields a response with nextToken and statements unset.
        if (payload != null) deserializeListStatementsOperationBody(builder, payload)
        return builder.build()
    }
}

private fun deserializeListStatementsOperationBody(builder: ListStatementsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val STATEMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Statements"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(STATEMENTS_DESCRIPTOR)
    }
    // Keys other than NextToken and Statements fall to else and their values are skipped, so extra
    // keys in the body don't stop parsing.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // If Statements is absent, builder.statements stays unset; [] gives an empty list.
                STATEMENTS_DESCRIPTOR.index -> builder.statements = deserializer.deserializeList(STATEMENTS_DESCRIPTOR) {
                    val col0 = mutableListOf<StatementData>()
                    while (hasNextElement()) {
                        // A JSON null entry makes the whole response fail rather than leaving a
                        // gap in the list.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'Statements'.")
                        col0.add(deserializeStatementDataDocument(deserializer))
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
