/*
 * Handles both outcomes of a BatchExecuteStatement call. throwBatchExecuteStatementError reads an
 * error response once, parses its code and message, picks a typed exception or the base
 * RedshiftDataException, attaches error metadata and throws.
 * deserializeBatchExecuteStatementOperationBody fills a response builder from the JSON of a
 * success body. The two share no state, and each starts its own parse from the bytes it is given.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Always throws: a known code gives its typed exception, any other the base exception with the
 * server's message, and a body that is not an error object the parse failure as cause.
 */
internal suspend fun throwBatchExecuteStatementError(context: ExecutionContext, response: HttpResponse): Nothing {
    // readAll consumes the body, so from here on only wrappedResponse, which carries these same
    // bytes, is passed to anything that reads it.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // errorDetails supplies the code used to choose an exception and the message used by the
    // fallback.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as an error still gets metadata from the response, with
        // null in place of the parsed details.
        throw RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Codes are compared as exact strings; any code other than the three named falls to else,
    // giving a RedshiftDataException with the server's message.
    val e = when (errorDetails.code) {
        "BatchExecuteStatementException" -> BatchExecuteStatementExceptionDeserializer().deserialize(context, wrappedResponse)
        "ActiveStatementsExceededException" -> ActiveStatementsExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> RedshiftDataException(errorDetails.message)
    }
    // Metadata is attached before throwing, so both typed and fallback exceptions carry the parsed
    // error details.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

/**
 * Sets each recognised key on the builder as it is read. Keys not listed are skipped, and absent
 * ones leave the builder's field unset.
 */
internal fun deserializeBatchExecuteStatementOperationBody(builder: BatchExecuteStatementResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClusterIdentifier"))
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val DBUSER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DbUser"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val SECRETARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretArn"))
    val WORKGROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("WorkgroupName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(CREATEDAT_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(DBUSER_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(SECRETARN_DESCRIPTOR)
        field(WORKGROUPNAME_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                CLUSTERIDENTIFIER_DESCRIPTOR.index -> builder.clusterIdentifier = deserializeString()
                // CreatedAt is numeric seconds since the Unix epoch, so 120 means two minutes past
                // it.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DATABASE_DESCRIPTOR.index -> builder.database = deserializeString()
                DBUSER_DESCRIPTOR.index -> builder.dbUser = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                SECRETARN_DESCRIPTOR.index -> builder.secretArn = deserializeString()
                WORKGROUPNAME_DESCRIPTOR.index -> builder.workgroupName = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
