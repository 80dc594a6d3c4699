/*
 * Holds the two helpers that the deserializer class calls. One reads a failed reply's body, picks
 * an exception type by the error code parsed from the headers and body, attaches error metadata
 * and throws it. The other walks the JSON object of a successful reply key by key into the
 * response builder. Column metadata and records are lists, and records is a list of rows, each a
 * list of fields. Null list items are dropped, unknown keys are skipped, and the walk stops when
 * no key is left.
 */
@file:JvmName("GetStatementResultOperationDeserializerKt")

package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata
import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * The return type Nothing lets the caller use this as a dead end after the status check, since
 * every path here ends in a throw.
 */
internal suspend fun throwGetStatementResultError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    // The body stream is read once here, so the call is copied with those bytes as its payload,
    // letting the per-code deserializers below read the body again.
    val callWithBody = call.copy(response = call.response.withPayload(payload))
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed becomes a generic service exception carrying the cause,
        // with metadata from the response but no parsed error details.
        throw RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex)
            .also { setAseErrorMetadata(it, callWithBody.response, null) }
    }

    // Example: code "ValidationException" selects ValidationExceptionDeserializer, while an
    // unrecognised code gives a plain RedshiftDataException holding only the parsed message.
    val exception = when (errorDetails.code) {
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, callWithBody)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, callWithBody)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, callWithBody)
        else -> RedshiftDataException(errorDetails.message)
    }

    // Metadata is attached to whichever exception was chosen, the fallback included.
    setAseErrorMetadata(exception, callWithBody.response, errorDetails)

    throw exception
}

internal fun deserializeGetStatementResultOperationBody(
    builder: GetStatementResultResponse.Builder,
    payload: ByteArray
) {
    val deserializer = JsonDeserializer(payload)
    // Descriptors are rebuilt on each call, and findNextFieldIndex reports each key as the index
    // of the matching registered descriptor, which the branches below compare against.
    val COLUMNMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ColumnMetadata"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val RECORDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Records"))
    // Element descriptor for one row inside Records; it has no serial name because list items are
    // unnamed.
    val RECORDS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val TOTALNUMROWS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("TotalNumRows"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(COLUMNMETADATA_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(RECORDS_DESCRIPTOR)
        field(TOTALNUMROWS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys may come in any order, so the loop keeps asking for the next one until
        // findNextFieldIndex returns null at the end of the object.
        loop@ while (true) {
            when (findNextFieldIndex()) {
                COLUMNMETADATA_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<ColumnMetadata>()
                    deserializer.deserializeList(COLUMNMETADATA_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // null elements are consumed and left out of the list
                            val el0 = if (nextHasValue()) {
                                deserializeColumnMetadataDocument(deserializer)
                            } else {
                                deserializeNull()
                                continue
                            }
                            col0.add(el0)
                        }
                    }
                    // The list is assigned only after it is fully read, so a repeated key replaces
                    // the earlier list.
                    builder.columnMetadata = col0
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                RECORDS_DESCRIPTOR.index -> {
                    val col1 = mutableListOf<List<Field>>()
                    deserializer.deserializeList(RECORDS_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // Each row gets a fresh list that is added even if every item was
                            // null, so such a row appears as an empty list.
                            val el0 = mutableListOf<Field>()
                            deserializer.deserializeList(RECORDS_C0_DESCRIPTOR) {
                                while (hasNextElement()) {
                                    val el1 = if (nextHasValue()) {
                                        deserializeFieldDocument(deserializer)
                                    } else {
                                        deserializeNull()
                                        continue
                                    }
                                    el0.add(el1)
                                }
                            }

                            col1.add(el0)
                        }
                    }
                    builder.records = col1
                }
                TOTALNUMROWS_DESCRIPTOR.index -> builder.totalNumRows = deserializeLong()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
