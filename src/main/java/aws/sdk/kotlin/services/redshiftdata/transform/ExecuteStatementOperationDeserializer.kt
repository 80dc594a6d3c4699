/*
 * Turns the HTTP response of an ExecuteStatement call into an ExecuteStatementResponse, or throws
 * a typed exception when the status is not a success. On success, the JSON body, if present, is
 * read field by field into a builder, and that builder produces the result. On failure, the error
 * code is parsed from the headers and payload and chosen among three named exceptions or a generic
 * RedshiftDataException, and error metadata is attached before throwing.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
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
import aws.smithy.kotlin.runtime.time.Instant

internal class ExecuteStatementOperationDeserializer : HttpDeserialize<ExecuteStatementResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ExecuteStatementResponse {
        // A non-success status never returns here, because throwExecuteStatementError is typed
        // Nothing, so the builder below is only reached for successful responses.
        if (!response.status.isSuccess()) throwExecuteStatementError(context, response)
        val builder = ExecuteStatementResponse.Builder()
        // When readAll yields null, no fields are set and build() runs on an empty builder.
        response.body.readAll()?.let { deserializeExecuteStatementOperationBody(builder, it) }
        return builder.build()
    }
}

private suspend fun throwExecuteStatementError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // Reading consumes the body, so the error deserializers and the metadata get a response
    // carrying the bytes already read.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        // If the error shape itself cannot be parsed, the parse failure becomes the cause and the
        // metadata is set with null details.
        throw RedshiftDataException("Failed to parse response as 'awsJson1_1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // For example, code "ValidationException" goes to ValidationExceptionDeserializer, while any
    // unlisted code yields a plain RedshiftDataException with only the parsed message.
    val e = when (errorDetails.code) {
        "ExecuteStatementException" -> ExecuteStatementExceptionDeserializer().deserialize(context, wrappedResponse)
        "ActiveStatementsExceededException" -> ActiveStatementsExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> RedshiftDataException(errorDetails.message)
    }

    // Metadata is attached on both the typed and the fallback path before the exception leaves.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}
private fun deserializeExecuteStatementOperationBody(builder: ExecuteStatementResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on every call, and the when below matches on the index each one
    // holds within OBJ_DESCRIPTOR.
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
            // Each pass reads one key, stores its value and moves on, so JSON keys may arrive in
            // any order.
            when (findNextFieldIndex()) {
                CLUSTERIDENTIFIER_DESCRIPTOR.index -> builder.clusterIdentifier = deserializeString()
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeString().let { Instant.fromEpochSeconds(it) }
                DATABASE_DESCRIPTOR.index -> builder.database = deserializeString()
                DBUSER_DESCRIPTOR.index -> builder.dbUser = deserializeString()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                SECRETARN_DESCRIPTOR.index -> builder.secretArn = deserializeString()
                WORKGROUPNAME_DESCRIPTOR.index -> builder.workgroupName = deserializeString()
                // Null marks the end of the object, and any key not listed is skipped so that
                // unknown fields don't fail the parse.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
