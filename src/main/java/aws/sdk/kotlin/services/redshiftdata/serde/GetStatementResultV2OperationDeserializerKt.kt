/*
 * Turns a GetStatementResultV2 HTTP response into either a thrown typed exception or filled fields
 * on a response builder. The error path reads the error code from the headers and the JSON body
 * and picks a matching exception deserializer. It attaches the wrapped response and the parsed
 * error details to the exception, then throws it. The success path walks the JSON object one key
 * at a time and writes each known key into the builder.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Response
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.sdk.kotlin.services.redshiftdata.model.ResultFormatString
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

/**
 * Return type Nothing means every path throws. The payload may be null and is passed unchanged to
 * whichever exception deserializer is chosen.
 */
internal fun throwGetStatementResultV2Error(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Puts the already-read payload back into the response, and copies the call with that
    // response, so metadata and deserializers see the same body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error code cannot be parsed, a generic exception is thrown with the parse failure as
    // cause and null error details, and no code-specific branch runs.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex).also {
            it.setAseErrorMetadata(wrappedCall.response, errorDetails = null)
        }
    }

    // Each known code builds its typed exception from the same payload and throws inside its
    // branch, so a matched code never reaches the generic throw below.
    when (errorDetails.code) {
        "InternalServerException" -> {
            val deserializer = InternalServerExceptionDeserializer()
            val baseException = deserializer.deserialize(context, wrappedCall, payload)
            // The metadata is set on the exception before it is thrown, so the caller receives it
            // already attached.
            throw baseException.also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        }
        "ActiveWaitingRequestsExceededException" -> {
            val deserializer = ActiveWaitingRequestsExceededExceptionDeserializer()
            val baseException = deserializer.deserialize(context, wrappedCall, payload)
            throw baseException.also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        }
        "ValidationException" -> {
            val deserializer = ValidationExceptionDeserializer()
            val baseException = deserializer.deserialize(context, wrappedCall, payload)
            throw baseException.also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        }
        "ResourceNotFoundException" -> {
            val deserializer = ResourceNotFoundExceptionDeserializer()
            val baseException = deserializer.deserialize(context, wrappedCall, payload)
            throw baseException.also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        }
    }

    // Codes not listed above, including a null code, end up here as a generic exception carrying
    // the parsed message.
    throw RedshiftDataException(
        errorDetails
            .message,
    )
        .also {
            it.setAseErrorMetadata(wrappedResponse, errorDetails)
        }
}

@Suppress("UNUSED_PARAMETER")
internal fun GetStatementResultV2Response.Builder.deserializeGetStatementResultV2OperationBody(payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val COLUMNMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ColumnMetadata"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val RECORDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Records"))
    val RESULTFORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResultFormat"))
    val TOTALNUMROWS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("TotalNumRows"))
    // Registering each field descriptor here lets findNextFieldIndex report a JSON key as that
    // descriptor's index.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COLUMNMETADATA_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(RECORDS_DESCRIPTOR)
        field(RESULTFORMAT_DESCRIPTOR)
        field(TOTALNUMROWS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass consumes one key. A null index means the object has ended, and keys that are
        // not recognised are skipped instead of causing a failure.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // A null element throws rather than being added, so the resulting list never holds
                // nulls. An empty JSON array yields an empty list.
                COLUMNMETADATA_DESCRIPTOR.index -> columnMetadata = deserializer.deserializeList(COLUMNMETADATA_DESCRIPTOR) {
                    buildList {
                        while (hasNextElement()) {
                            val item0 = if (nextHasValue()) {
                                deserializeColumnMetadataDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'ColumnMetadata'.")
                            }
                            add(item0)
                        }
                    }
                }
                NEXTTOKEN_DESCRIPTOR.index -> nextToken = deserializeString()
                // Records follow the same rule as ColumnMetadata: each element is decoded by
                // deserializeQueryRecordsDocument, and a null element aborts parsing.
                RECORDS_DESCRIPTOR.index -> records = deserializer.deserializeList(RECORDS_DESCRIPTOR) {
                    buildList {
                        while (hasNextElement()) {
                            val item0 = if (nextHasValue()) {
                                deserializeQueryRecordsDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'Records'.")
                            }
                            add(item0)
                        }
                    }
                }
                // A null string leaves resultFormat null. Any other string is mapped through
                // ResultFormatString.fromValue.
                RESULTFORMAT_DESCRIPTOR.index -> resultFormat = deserializeString()?.let { ResultFormatString.fromValue(it) }
                TOTALNUMROWS_DESCRIPTOR.index -> totalNumRows = deserializeLong()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
