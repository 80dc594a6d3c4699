/*
 * Reads DescribeStatement responses. After the status check, the JSON body is walked key by key
 * against a descriptor of the fourteen known members. Each match is decoded into the response
 * builder, with nested lists handed to the element readers for SqlParameter and SubStatementData.
 * Keys absent from the body leave their members null, and unknown keys are skipped.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.ResultFormatString
import aws.sdk.kotlin.services.redshiftdata.model.SqlParameter
import aws.sdk.kotlin.services.redshiftdata.model.StatusString
import aws.sdk.kotlin.services.redshiftdata.model.SubStatementData
import aws.sdk.kotlin.services.redshiftdata.transform.deserializeSqlParameterDocument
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
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * DescribeStatement answers with errors that CancelStatement's error reader knows, so it shares it.
 */
internal class DescribeStatementOperationDeserializer : HttpDeserializer.NonStreaming<DescribeStatementResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeStatementResponse {
        // A non-success status is handed to the CancelStatement error reader before any builder is
        // made.
        if (!call.response.status.isSuccess()) throwCancelStatementError(context, call, payload)
        val builder = DescribeStatementResponse.Builder()
        // A missing body leaves every member of the response null.
        if (payload != null) deserializeDescribeStatementOperationBody(builder, payload)
        return builder.build()
    }
}

/**
 * Descriptors are rebuilt on each call, and each field's index comes from the order it is added to
 * OBJ_DESCRIPTOR. The when below matches on those indices, so a field must be both added there and
 * handled there to be read.
 */
private fun deserializeDescribeStatementOperationBody(builder: DescribeStatementResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The JSON names are matched exactly as written, so a body key spelled "createdAt" would not
    // match and would be skipped.
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val DURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("Duration"))
    val ERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Error"))
    val HASRESULTSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasResultSet"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val QUERYPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("QueryParameters"))
    val QUERYSTRING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("QueryString"))
    val RESULTFORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResultFormat"))
    val RESULTROWS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("ResultRows"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SessionId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val SUBSTATEMENTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SubStatements"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("UpdatedAt"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CREATEDAT_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(DURATION_DESCRIPTOR)
        field(ERROR_DESCRIPTOR)
        field(HASRESULTSET_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(QUERYPARAMETERS_DESCRIPTOR)
        field(QUERYSTRING_DESCRIPTOR)
        field(RESULTFORMAT_DESCRIPTOR)
        field(RESULTROWS_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(SUBSTATEMENTS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }
    // Fields may arrive in any order: each loop asks for the next key's index and decodes only
    // that value.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Returns the index of the descriptor whose serial name matches the next key, or null
            // once the object ends.
            when (findNextFieldIndex()) {
                // CreatedAt and UpdatedAt are read as epoch seconds, not as ISO text.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DATABASE_DESCRIPTOR.index -> builder.database = deserializeString()
                DURATION_DESCRIPTOR.index -> builder.duration = deserializeLong()
                ERROR_DESCRIPTOR.index -> builder.error = deserializeString()
                HASRESULTSET_DESCRIPTOR.index -> builder.hasResultSet = deserializeBoolean()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                // Builds a fresh list each time the key appears, so a repeated key replaces the
                // earlier list rather than extending it. An empty JSON array gives an empty list,
                // not null.
                QUERYPARAMETERS_DESCRIPTOR.index -> builder.queryParameters = deserializer.deserializeList(QUERYPARAMETERS_DESCRIPTOR) {
                    val col0 = mutableListOf<SqlParameter>()
                    while (hasNextElement()) {
                        // A null element fails the whole response with DeserializationException;
                        // it is not dropped from the list.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'QueryParameters'.")
                        col0.add(deserializeSqlParameterDocument(deserializer))
                    }
                    col0
                }
                QUERYSTRING_DESCRIPTOR.index -> builder.queryString = deserializeString()
                // ResultFormat goes through valueOf, so any value other than exactly JSON or CSV
                // throws IllegalArgumentException and aborts the read.
                RESULTFORMAT_DESCRIPTOR.index -> builder.resultFormat = ResultFormatString.fromValue(deserializeString())
                RESULTROWS_DESCRIPTOR.index -> builder.resultRows = deserializeLong()
                SESSIONID_DESCRIPTOR.index -> builder.sessionId = deserializeString()
                // Read as StatusString, whose constants include ALL, and any unlisted value throws
                // IllegalArgumentException in the same way.
                STATUS_DESCRIPTOR.index -> builder.status = StatusString.fromValue(deserializeString())
                // Each element is decoded by deserializeSubStatementDataDocument on the same
                // deserializer, so it consumes exactly one element before hasNextElement is
                // checked again.
                SUBSTATEMENTS_DESCRIPTOR.index -> builder.subStatements = deserializer.deserializeList(SUBSTATEMENTS_DESCRIPTOR) {
                    val col0 = mutableListOf<SubStatementData>()
                    while (hasNextElement()) {
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'SubStatements'.")
                        col0.add(deserializeSubStatementDataDocument(deserializer))
                    }
                    col0
                }
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                // End of object: leaves the loop. The else branch below skips values of unknown
                // keys, so new members in a response do not break parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
