/*
 * Turns an ExecuteStatementRequest into the bytes of a JSON request body. On every call it builds
 * one field descriptor per JSON key and groups them into an object descriptor. A single pass over
 * the request then writes members through those descriptors, and the finished buffer is returned.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.serde.serializeSqlParameterDocument
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes an ExecuteStatementRequest as one JSON object, with only the members that are set; each
 * parameter is an object of "name" and "value".
 */
internal fun serializeExecuteStatementOperationBody(context: ExecutionContext, input: ExecuteStatementRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClusterIdentifier"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val DBUSER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DbUser"))
    val PARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Parameters"))
    val RESULTFORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResultFormat"))
    val SECRETARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretArn"))
    val SESSIONKEEPALIVESECONDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("SessionKeepAliveSeconds"))
    val SQL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Sql"))
    val STATEMENTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatementName"))
    val WORKGROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("WorkgroupName"))
    // Groups the ten field descriptors into the object descriptor that the struct writer below is
    // opened with.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(DBUSER_DESCRIPTOR)
        field(PARAMETERS_DESCRIPTOR)
        field(RESULTFORMAT_DESCRIPTOR)
        field(SECRETARN_DESCRIPTOR)
        field(SESSIONKEEPALIVESECONDS_DESCRIPTOR)
        field(SQL_DESCRIPTOR)
        field(STATEMENTNAME_DESCRIPTOR)
        field(WORKGROUPNAME_DESCRIPTOR)
    }
    // Keys come out in the order of the calls in this block, not alphabetically. For example, a
    // request with only database "dev" and sql "SELECT 1" gives {"Database":"dev","Sql":"SELECT
    // 1"}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.clusterIdentifier?.let { field(CLUSTERIDENTIFIER_DESCRIPTOR, it) }
        input.database?.let { field(DATABASE_DESCRIPTOR, it) }
        input.dbUser?.let { field(DBUSER_DESCRIPTOR, it) }
        // Only a null list is skipped, so an empty list still writes "Parameters":[]. Each element
        // goes through the shared parameter writer with this same serializer, so its object lands
        // inside the array opened here.
        input.parameters?.let { parameters ->
            listField(PARAMETERS_DESCRIPTOR) {
                for (el0 in parameters) serializeSqlParameterDocument(serializer, el0)
            }
        }
        // The enum is written as its value string, not as the Kotlin constant name.
        input.resultFormat?.let { field(RESULTFORMAT_DESCRIPTOR, it.value) }
        input.secretArn?.let { field(SECRETARN_DESCRIPTOR, it) }
        // Written as a JSON integer, matching the Integer kind of its descriptor.
        input.sessionKeepAliveSeconds?.let { field(SESSIONKEEPALIVESECONDS_DESCRIPTOR, it) }
        input.sql?.let { field(SQL_DESCRIPTOR, it) }
        input.statementName?.let { field(STATEMENTNAME_DESCRIPTOR, it) }
        input.workgroupName?.let { field(WORKGROUPNAME_DESCRIPTOR, it) }
    }
    // The bytes are taken only after serializeStruct has returned, since the object's closing
    // brace is written when its block ends.
    return serializer.toByteArray()
}
