/*
 * Turns a CancelStatement HTTP response into either a thrown exception or values on a response
 * builder. For error responses, throwCancelStatementError reads the error code from the headers
 * and payload, picks the matching per-error deserializer, attaches error metadata and throws; it
 * never returns normally. For success responses, deserializeCancelStatementOperationBody reads the
 * JSON body and copies its boolean "Status" field into the builder, skipping any other key.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwCancelStatementError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The already-read payload is attached to the response so the exception deserializers and the
    // metadata step below see the same body bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(
        response = wrappedResponse
    )
    // If the error envelope itself cannot be parsed, a generic RedshiftDataException wrapping the
    // cause is thrown, with metadata taken from the response alone and null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }
    // Codes are matched exactly; an unlisted code, such as "ThrottlingException", falls through to
    // a generic exception that carries only the parsed message.
    val exception = when (errorDetails.code) {
        "QueryTimeoutException" -> QueryTimeoutExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "DatabaseConnectionException" -> DatabaseConnectionExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> RedshiftDataException(errorDetails.message)
    }
    // Runs after whichever branch built the exception, so every case, including the generic one,
    // gets the response and the parsed error details.
    setAseErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

internal fun deserializeCancelStatementOperationBody(builder: CancelStatementResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Descriptors are built on each call; registering STATUS_DESCRIPTOR in the object descriptor
    // gives it the index that findNextFieldIndex reports.
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("Status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(STATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads keys until findNextFieldIndex returns null at the end of the object; unknown keys
        // are skipped, and a missing "Status" leaves builder.status untouched.
        loop@while (true) {
            when (findNextFieldIndex()) {
                STATUS_DESCRIPTOR.index -> builder.status = deserializeBoolean()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
