/*
 * Implements every RedshiftDataClient call over one SdkHttpClient, which is built from the
 * configured endpoint URL when the client is constructed and then shared by all calls. Each call
 * creates a fresh SdkHttpOperation from that operation's serializer, deserializer and name string,
 * so no operation object carries over from one call to the next. Six calls (executeStatement,
 * describeStatement, getStatementResult, cancelStatement, batchExecuteStatement, describeTable)
 * hand the operation, this client and the input to a per-call closure run inside coroutineScope.
 * The other four call roundTrip on the operation with the shared client directly. The serializer
 * pairs for ExecuteStatement, BatchExecuteStatement and ListTables come from the transform
 * package, and the rest from serde.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableResponse
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Request
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Response
import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsResponse
import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsResponse
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesResponse
import aws.sdk.kotlin.services.redshiftdata.serde.CancelStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.CancelStatementOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.DescribeStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.DescribeStatementOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.DescribeTableOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.DescribeTableOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultV2OperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultV2OperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.ListSessionsOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.ListSessionsOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.serde.ListStatementsOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.ListStatementsOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.transform.BatchExecuteStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.transform.BatchExecuteStatementOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.transform.ExecuteStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.transform.ExecuteStatementOperationSerializer
import aws.sdk.kotlin.services.redshiftdata.transform.ListTablesOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.transform.ListTablesOperationSerializer
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.coroutineScope

/**
 * The client that [RedshiftDataClient.invoke] creates: it builds each operation and runs it
 * through [client].
 */
public class DefaultRedshiftDataClient(config: RedshiftDataClient.Config) : RedshiftDataClient {
    /**
     * Created once per client from Config.endpointUrl, which Config has already required to be
     * non-null. Every operation below runs through this one instance rather than a client of its
     * own.
     */
    internal val client: SdkHttpClient = SdkHttpClient(config.endpointUrl)

    /**
     * Starts a statement, and Example.kt passes the response id on to describeStatement and
     * getStatementResult. The closure receives the operation, this client and the request.
     * coroutineScope returns whatever the closure produces and suspends until any child coroutines
     * it launches complete.
     */
    override suspend fun executeStatement(input: ExecuteStatementRequest): ExecuteStatementResponse {
        val op = SdkHttpOperation(ExecuteStatementOperationSerializer(), ExecuteStatementOperationDeserializer(), "ExecuteStatement")
        return coroutineScope(DefaultRedshiftDataClientExecuteStatementInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Example.kt calls this repeatedly while it polls, so each poll builds and sends a new
     * operation.
     */
    override suspend fun describeStatement(input: DescribeStatementRequest): DescribeStatementResponse {
        val op = SdkHttpOperation(DescribeStatementOperationSerializer(), DescribeStatementOperationDeserializer(), "DescribeStatement")
        return coroutineScope(DefaultRedshiftDataClientDescribeStatementInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Returns typed Field rows; formatted records of a statement run with ResultFormat CSV go
     * through getStatementResultV2 instead.
     */
    override suspend fun getStatementResult(input: GetStatementResultRequest): GetStatementResultResponse {
        val op = SdkHttpOperation(GetStatementResultOperationSerializer(), GetStatementResultOperationDeserializer(), "GetStatementResult")
        return coroutineScope(DefaultRedshiftDataClientGetStatementResultInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Uses the same closure-in-coroutineScope pattern as executeStatement; the input carries only
     * a statement id.
     */
    override suspend fun cancelStatement(input: CancelStatementRequest): CancelStatementResponse {
        val op = SdkHttpOperation(CancelStatementOperationSerializer(), CancelStatementOperationDeserializer(), "CancelStatement")
        return coroutineScope(DefaultRedshiftDataClientCancelStatementInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Uses the same pattern as executeStatement, but the response id names the whole batch rather
     * than one statement.
     */
    override suspend fun batchExecuteStatement(input: BatchExecuteStatementRequest): BatchExecuteStatementResponse {
        val op = SdkHttpOperation(BatchExecuteStatementOperationSerializer(), BatchExecuteStatementOperationDeserializer(), "BatchExecuteStatement")
        return coroutineScope(DefaultRedshiftDataClientBatchExecuteStatementInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Calls roundTrip straight on the new operation with the shared client, with no closure or
     * coroutineScope around it. listStatements, listSessions and listTables do the same.
     */
    override suspend fun getStatementResultV2(input: GetStatementResultV2Request): GetStatementResultV2Response =
        SdkHttpOperation(GetStatementResultV2OperationSerializer(), GetStatementResultV2OperationDeserializer(), "GetStatementResultV2").roundTrip(client, input)

    override suspend fun listStatements(input: ListStatementsRequest): ListStatementsResponse =
        SdkHttpOperation(ListStatementsOperationSerializer(), ListStatementsOperationDeserializer(), "ListStatements").roundTrip(client, input)

    /**
     * Takes the same direct roundTrip path as listStatements, with its own serializer pair and
     * name.
     */
    override suspend fun listSessions(input: ListSessionsRequest): ListSessionsResponse =
        SdkHttpOperation(ListSessionsOperationSerializer(), ListSessionsOperationDeserializer(), "ListSessions").roundTrip(client, input)

    /**
     * Follows the closure pattern; the request names a database, schema and table, and the
     * response lists that table's columns.
     */
    override suspend fun describeTable(input: DescribeTableRequest): DescribeTableResponse {
        val op = SdkHttpOperation(DescribeTableOperationSerializer(), DescribeTableOperationDeserializer(), "DescribeTable")
        return coroutineScope(DefaultRedshiftDataClientDescribeTableInlinedWithRootTraceSpanClosure(op, this, input))
    }

    /**
     * Uses roundTrip directly, like listStatements, and takes its serializer pair from the
     * transform package.
     */
    override suspend fun listTables(input: ListTablesRequest): ListTablesResponse =
        SdkHttpOperation(ListTablesOperationSerializer(), ListTablesOperationDeserializer(), "ListTables").roundTrip(client, input)
}
