/*
 * Turns a ListSessions HTTP response into a ListSessionsResponse. The deserializer class first
 * routes failed statuses to throwCancelStatementError, then parses the JSON body. In that body
 * NextToken is copied, and each entry of Sessions is decoded by deserializeSessionDataDocument
 * into a SessionData. These functions fill the builder in place, and it is built once at the end,
 * after correctErrors.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsResponse
import aws.sdk.kotlin.services.redshiftdata.model.SessionData
import aws.sdk.kotlin.services.redshiftdata.model.SessionStatusString
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * ListSessions answers with errors that CancelStatement's error reader knows, so it shares it.
 */
internal class ListSessionsOperationDeserializer : HttpDeserializer.NonStreaming<ListSessionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListSessionsResponse {
        // A status outside the success range goes to the shared error reader before the body is
        // looked at.
        if (!call.response.status.isSuccess()) throwCancelStatementError(context, call, payload)
        val builder = ListSessionsResponse.Builder()
        // With no payload the body is skipped, and the response is built from an empty builder.
        if (payload != null) deserializeListSessionsOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

private fun deserializeListSessionsOperationBody(builder: ListSessionsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SESSIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Sessions"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(SESSIONS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // If Sessions is absent, builder.sessions stays unset, while "Sessions":[] sets an
                // empty list.
                SESSIONS_DESCRIPTOR.index -> builder.sessions = deserializer.deserializeList(SESSIONS_DESCRIPTOR) {
                    val col0 = mutableListOf<SessionData>()
                    while (hasNextElement()) {
                        // A JSON null inside the array throws instead of adding a null entry, so
                        // [{...}, null] fails the whole response.
                        if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'Sessions'.")
                        // Each element goes to deserializeSessionDataDocument through the same
                        // deserializer, which reads that element's object before hasNextElement
                        // checks for the next one.
                        col0.add(deserializeSessionDataDocument(deserializer))
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * Builds one SessionData from the object at the deserializer's current position. Keys not listed
 * here are skipped, and missing ones stay unset on the builder.
 */
internal fun deserializeSessionDataDocument(deserializer: Deserializer): SessionData {
    val builder = SessionData.Builder()
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SessionId"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CREATEDAT_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // CreatedAt is a number of seconds since the Unix epoch, so 60 means one minute
                // past it.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DATABASE_DESCRIPTOR.index -> builder.database = deserializeString()
                SESSIONID_DESCRIPTOR.index -> builder.sessionId = deserializeString()
                // Status is stored as the SessionStatusString that fromValue returns for the
                // string read.
                STATUS_DESCRIPTOR.index -> builder.status = SessionStatusString.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return builder.build()
}
