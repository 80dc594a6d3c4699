/*
 * Builds the BatchExecuteStatement HTTP request. The suspend serialize method writes the request
 * as JSON through serializeBatchExecuteStatementOperationBody and wraps the bytes with
 * jsonRequest. Scalar members are written as strings under their JSON keys, and Sqls as a JSON
 * array of strings, all in a fixed order.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.serde.jsonRequest
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class BatchExecuteStatementOperationSerializer : HttpSerialize<BatchExecuteStatementRequest> {
    override suspend fun serialize(context: ExecutionContext, input: BatchExecuteStatementRequest): HttpRequestBuilder =
        jsonRequest(serializeBatchExecuteStatementOperationBody(context, input))
}

/**
 * Writes a BatchExecuteStatementRequest as one JSON object, with only the members that are set.
 */
internal fun serializeBatchExecuteStatementOperationBody(context: ExecutionContext, input: BatchExecuteStatementRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLUSTERIDENTIFIER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClusterIdentifier"))
    val DATABASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Database"))
    val DBUSER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DbUser"))
    val SECRETARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretArn"))
    // Sqls is the only list member; its elements are written as plain strings inside listField.
    val SQLS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Sqls"))
    val STATEMENTNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatementName"))
    val WORKGROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("WorkgroupName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLUSTERIDENTIFIER_DESCRIPTOR)
        field(DATABASE_DESCRIPTOR)
        field(DBUSER_DESCRIPTOR)
        field(SECRETARN_DESCRIPTOR)
        field(SQLS_DESCRIPTOR)
        field(STATEMENTNAME_DESCRIPTOR)
        field(WORKGROUPNAME_DESCRIPTOR)
    }
    // Fields go out in call order, so with clusterIdentifier = "c" and sqls = ["x"] set, the body
    // is {"ClusterIdentifier":"c","Sqls":["x"]}.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.clusterIdentifier?.let { field(CLUSTERIDENTIFIER_DESCRIPTOR, it) }
        input.database?.let { field(DATABASE_DESCRIPTOR, it) }
        input.dbUser?.let { field(DBUSER_DESCRIPTOR, it) }
        input.secretArn?.let { field(SECRETARN_DESCRIPTOR, it) }
        // A null sqls leaves the key out, but an empty list is still written, as "Sqls":[].
        input.sqls?.let { sqls ->
            listField(SQLS_DESCRIPTOR) {
                // Elements keep their list order, so listOf("a", "b") becomes ["a","b"], and
                // duplicates are written as they are.
                for (el0 in sqls) serializeString(el0)
            }
        }
        input.statementName?.let { field(STATEMENTNAME_DESCRIPTOR, it) }
        input.workgroupName?.let { field(WORKGROUPNAME_DESCRIPTOR, it) }
    }
    // Returns the complete JSON object as bytes for jsonRequest to send.
    return serializer.toByteArray()
}
