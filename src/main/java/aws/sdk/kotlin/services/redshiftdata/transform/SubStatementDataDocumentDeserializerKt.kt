/*
 * Turns one serialized sub-statement object into a SubStatementData value. Field descriptors pair
 * each JSON key with a serial kind, and an object descriptor groups them. A loop inside
 * deserializeStruct copies each recognized value onto a builder, which is built once the object
 * ends. Unregistered keys are skipped.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.StatementStatusString
import aws.sdk.kotlin.services.redshiftdata.model.SubStatementData
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

/**
 * Reads exactly one object from the deserializer's current position; all descriptors are local, so
 * nothing is shared between calls.
 */
fun deserializeSubStatementDataDocument(deserializer: Deserializer): SubStatementData {
    val builder = SubStatementData.Builder()
    val CREATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedAt"))
    val DURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("Duration"))
    val ERROR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Error"))
    val HASRESULTSET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("HasResultSet"))
    val ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Id"))
    val QUERYSTRING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("QueryString"))
    val REDSHIFTQUERYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("RedshiftQueryId"))
    val RESULTROWS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("ResultRows"))
    val RESULTSIZE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("ResultSize"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val UPDATEDAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("UpdatedAt"))
    // Registering a descriptor here is what gives it the index compared in the when below.
    val objDescriptor = SdkObjectDescriptor.build {
        field(CREATEDAT_DESCRIPTOR)
        field(DURATION_DESCRIPTOR)
        field(ERROR_DESCRIPTOR)
        field(HASRESULTSET_DESCRIPTOR)
        field(ID_DESCRIPTOR)
        field(QUERYSTRING_DESCRIPTOR)
        field(REDSHIFTQUERYID_DESCRIPTOR)
        field(RESULTROWS_DESCRIPTOR)
        field(RESULTSIZE_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(UPDATEDAT_DESCRIPTOR)
    }

    deserializer.deserializeStruct(objDescriptor) {
        // Each pass consumes one key and its value; a repeated key overwrites the earlier value on
        // the builder.
        loop@while (true) {
            when(findNextFieldIndex()) {
                // Timestamps are read as strings and converted with Instant.fromEpochSeconds, as
                // is UpdatedAt.
                CREATEDAT_DESCRIPTOR.index -> builder.createdAt = Instant.fromEpochSeconds(deserializeString())
                DURATION_DESCRIPTOR.index -> builder.duration = deserializeLong()
                ERROR_DESCRIPTOR.index -> builder.error = deserializeString()
                HASRESULTSET_DESCRIPTOR.index -> builder.hasResultSet = deserializeBoolean()
                ID_DESCRIPTOR.index -> builder.id = deserializeString()
                QUERYSTRING_DESCRIPTOR.index -> builder.queryString = deserializeString()
                REDSHIFTQUERYID_DESCRIPTOR.index -> builder.redshiftQueryId = deserializeLong()
                RESULTROWS_DESCRIPTOR.index -> builder.resultRows = deserializeLong()
                RESULTSIZE_DESCRIPTOR.index -> builder.resultSize = deserializeLong()
                // Status text is mapped to StatementStatusString through fromValue rather than
                // stored as a raw string.
                STATUS_DESCRIPTOR.index -> builder.status = StatementStatusString.fromValue(deserializeString())
                UPDATEDAT_DESCRIPTOR.index -> builder.updatedAt = Instant.fromEpochSeconds(deserializeString())
                // A null index ends the object and the loop; any unlisted index goes to skipValue,
                // which consumes that value so the next key can be read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Keys that never appeared leave their builder properties untouched.
    return builder.build()
}
