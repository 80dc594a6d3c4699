/*
 * Builds an ExecuteStatementException from an error response. The class reads the whole body and,
 * when bytes come back, hands them with the builder to a private parser that fills Message and
 * StatementId from the JSON object. The builder is shared between the two and built once after
 * parsing.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementException
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Builds an ExecuteStatementException from an error response body, leaving unset fields null.
 */
internal class ExecuteStatementExceptionDeserializer : HttpDeserialize<ExecuteStatementException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ExecuteStatementException {
        val builder = ExecuteStatementException.Builder()
        // When readAll returns null, the parser is not called and the exception is built with
        // nothing set.
        response.body.readAll()?.let { deserializeExecuteStatementExceptionError(builder, it) }
        return builder.build()
    }
}

/**
 * Sets a builder field for each of the two keys it finds. Other keys are skipped, and a repeated
 * key keeps its later value.
 */
private fun deserializeExecuteStatementExceptionError(builder: ExecuteStatementException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val STATEMENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatementId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
        field(STATEMENTID_DESCRIPTOR)
    }
    // The loop ends when findNextFieldIndex returns null at the close of the object.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                STATEMENTID_DESCRIPTOR.index -> builder.statementId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
