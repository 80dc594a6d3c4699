/*
 * Reads a StatementData object from a JSON deserializer. Each JSON key gets a field descriptor,
 * and all of them are registered in one object descriptor. deserializeStruct then reports which
 * key comes next, and a when branch matches its index to set one builder property. The two list
 * fields are read element by element, and QueryParameters entries are handed to
 * deserializeSqlParameterDocument on the same deserializer. When no keys are left, the builder is
 * corrected and built.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ResultFormatString
import aws.sdk.kotlin.services.redshiftdata.model.SqlParameter
import aws.sdk.kotlin.services.redshiftdata.model.StatusString
import aws.sdk.kotlin.services.redshiftdata.transform.deserializeSqlParameterDocument
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal fun deserializeStatementDataDocument(deserializer: aws.smithy.kotlin.runtime.serde.Deserializer): aws.sdk.kotlin.services.redshiftdata.model.StatementData {
    // The builder takes fields in whatever order the keys arrive. A key that never appears leaves
    // its property at the builder's default.
    val builder = aws.sdk.kotlin.services.redshiftdata.model.StatementData.Builder()
    // CreatedAt and UpdatedAt are typed Timestamp here and are read as epoch seconds in the loop
    // below.
    val createdAtDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.Timestamp, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("CreatedAt"))
    val idDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("Id"))
    val isBatchStatementDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.Boolean, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("IsBatchStatement"))
    val queryParametersDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.List, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("QueryParameters"))
    val queryStringDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("QueryString"))
    val queryStringsDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.List, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("QueryStrings"))
    val resultFormatDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("ResultFormat"))
    val secretArnDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("SecretArn"))
    val sessionIdDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("SessionId"))
    val statementNameDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("StatementName"))
    val statusDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.String, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("Status"))
    val updatedAtDescriptor = aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor(aws.smithy.kotlin.runtime.serde.SerialKind.Timestamp, aws.smithy.kotlin.runtime.serde.json.JsonSerialName("UpdatedAt"))
    // The indexes compared in the when branches belong to the descriptors registered here. A
    // descriptor left out of this block could not be matched by findNextFieldIndex.
    val objDescriptor = aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor.build {
        field(createdAtDescriptor)
        field(idDescriptor)
        field(isBatchStatementDescriptor)
        field(queryParametersDescriptor)
        field(queryStringDescriptor)
        field(queryStringsDescriptor)
        field(resultFormatDescriptor)
        field(secretArnDescriptor)
        field(sessionIdDescriptor)
        field(statementNameDescriptor)
        field(statusDescriptor)
        field(updatedAtDescriptor)
    }

    deserializer.deserializeStruct(objDescriptor) {
        loop@ while (true) {
            // findNextFieldIndex gives the index of the next recognised key, or null at the end of
            // the object. For a key not in objDescriptor it gives a value no branch matches, so
            // the else branch skips that value.
            when (findNextFieldIndex()) {
                // EPOCH_SECONDS reads a number of seconds since the Unix epoch, so a value of 12.5
                // means twelve and a half seconds after it.
                createdAtDescriptor.index -> builder.createdAt = deserializeInstant(aws.smithy.kotlin.runtime.time.TimestampFormat.EPOCH_SECONDS)
                idDescriptor.index -> builder.id = deserializeString()
                isBatchStatementDescriptor.index -> builder.isBatchStatement = deserializeBoolean()
                // hasNextElement and nextHasValue come from the list iterator, while each element
                // is read by handing the outer deserializer to deserializeSqlParameterDocument.
                queryParametersDescriptor.index -> builder.queryParameters = deserializer.deserializeList(queryParametersDescriptor) {
                    val col0 = mutableListOf<SqlParameter>()
                    while (hasNextElement()) {
                        // A null element, as in [ {...}, null ], fails the whole response with
                        // DeserializationException; it is neither dropped nor stored. An empty
                        // array yields an empty list.
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'QueryParameters'.")
                        }
                        val el0 = deserializeSqlParameterDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                queryStringDescriptor.index -> builder.queryString = deserializeString()
                // QueryStrings follows the same pattern with plain string elements. If a key
                // appears twice, the later list replaces the earlier one, because each match
                // assigns the property anew.
                queryStringsDescriptor.index -> builder.queryStrings = deserializer.deserializeList(queryStringsDescriptor) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        if (!nextHasValue()) {
                            throw DeserializationException("Invalid server response, missing required field from 'QueryStrings'.")
                        }
                        val el0 = deserializeString()
                        col0.add(el0)
                    }
                    col0
                }
                // The wire string is converted with ResultFormatString.fromValue before it is
                // stored, so the builder holds the typed value and not the raw string.
                resultFormatDescriptor.index -> builder.resultFormat = ResultFormatString.fromValue(deserializeString())
                secretArnDescriptor.index -> builder.secretArn = deserializeString()
                sessionIdDescriptor.index -> builder.sessionId = deserializeString()
                statementNameDescriptor.index -> builder.statementName = deserializeString()
                statusDescriptor.index -> builder.status = StatusString.fromValue(deserializeString())
                updatedAtDescriptor.index -> builder.updatedAt = deserializeInstant(aws.smithy.kotlin.runtime.time.TimestampFormat.EPOCH_SECONDS)
                // Reaching the end of the object is the only way out of this loop. Keys the
                // descriptors do not name are skipped by else, so extra keys do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs after the loop, so it sees every field the response set, and it runs
    // before build turns the builder into the result.
    builder.correctErrors()
    return builder.build()
}
