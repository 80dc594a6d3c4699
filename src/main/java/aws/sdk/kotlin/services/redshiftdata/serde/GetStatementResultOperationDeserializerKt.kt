/*
 * Holds the JSON handling for GetStatementResult responses. throwGetStatementResultError reads the
 * error code from the headers and body, picks a typed exception deserializer by that code or falls
 * back to RedshiftDataException, attaches error metadata and throws.
 * deserializeGetStatementResultOperationBody walks the success body key by key and fills the
 * response builder, including the nested Records list of rows. The operation deserializer calls
 * both, taking the error path only for non-success statuses.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata
import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun throwGetStatementResultError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is reattached to a copy of the response so that the call passed to the exception
    // deserializers carries the payload bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error envelope itself cannot be parsed, a generic RedshiftDataException wrapping the
    // cause is thrown, with null error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // Each known code maps to its own exception type. Every branch builds the exception from the
    // same payload, attaches metadata with the parsed details, then throws.
    when (errorDetails.code) {
        "InternalServerException" -> {
            val e = InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        "ActiveWaitingRequestsExceededException" -> {
            val e = ActiveWaitingRequestsExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        "ValidationException" -> {
            val e = ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        "ResourceNotFoundException" -> {
            val e = ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        else -> {
            // An unrecognised or null code still throws, using the message parsed from the error
            // body.
            val e = RedshiftDataException(errorDetails.message)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
    }
}

/**
 * Reads one JSON object and assigns the recognised keys on the builder. Unknown keys are skipped,
 * and keys absent from the body leave their builder fields unset.
 */
internal fun deserializeGetStatementResultOperationBody(builder: GetStatementResultResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val COLUMNMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ColumnMetadata"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val RECORDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Records"))
    // Descriptor for each inner row list, which has no JSON name because it is an unnamed array
    // element.
    val RECORDS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val TOTALNUMROWS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("TotalNumRows"))
    // Only these four top-level fields are registered, so findNextFieldIndex can match only their
    // keys and treats any other key as unknown.
    val OBJ_DESCRIPTOR: SdkObjectDescriptor = SdkObjectDescriptor.build {
        field(COLUMNMETADATA_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(RECORDS_DESCRIPTOR)
        field(TOTALNUMROWS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Loops until findNextFieldIndex returns null at the end of the object, dispatching each
        // key to the branch for its descriptor.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                COLUMNMETADATA_DESCRIPTOR.index -> builder.columnMetadata =
                    deserializer.deserializeList(COLUMNMETADATA_DESCRIPTOR) {
                        val col0 = mutableListOf<ColumnMetadata>()
                        while (hasNextElement()) {
                            // A null element inside ColumnMetadata throws instead of being stored,
                            // so the list never holds nulls.
                            if (nextHasValue()) {
                                val el0 = deserializeColumnMetadataDocument(deserializer)
                                col0.add(el0)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'ColumnMetadata'.")
                            }
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                RECORDS_DESCRIPTOR.index -> builder.records =
                    deserializer.deserializeList(RECORDS_DESCRIPTOR) {
                        // Records is a list of rows, each row a list of Field objects. For
                        // example, [[{…},{…}],[{…}]] yields one row of two Fields and one row of
                        // one Field.
                        val col0 = mutableListOf<List<Field>>()
                        while (hasNextElement()) {
                            val el0 = deserializer.deserializeList(RECORDS_C0_DESCRIPTOR) {
                                val col1 = mutableListOf<Field>()
                                while (hasNextElement()) {
                                    // As with ColumnMetadata, a null cell fails the whole response
                                    // instead of leaving a gap in the row.
                                    if (nextHasValue()) {
                                        val el1 = deserializeFieldDocument(deserializer)
                                        col1.add(el1)
                                    } else {
                                        throw DeserializationException("Invalid server response, missing required field from 'Records'.")
                                    }
                                }
                                col1
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                TOTALNUMROWS_DESCRIPTOR.index -> builder.totalNumRows = deserializeLong()
                null -> break@loop // found end of the current object
                else -> skipValue()
            }
        }
    }
}
