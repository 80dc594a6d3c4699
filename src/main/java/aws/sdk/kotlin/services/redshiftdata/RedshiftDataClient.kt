/*
 * Declares the ten suspend calls of the Redshift Data client and the way to obtain one. A caller
 * writes RedshiftDataClient { endpointUrl = ... }. The companion invoke fills a fresh
 * Config.Builder with that block, builds a Config and returns a DefaultRedshiftDataClient over it.
 * Config checks at construction that endpointUrl was set, so no Config, and hence no client built
 * from one, lacks an endpoint.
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
import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A client for the Redshift Data API: each call sends one request to the service at the
 * configured endpoint and answers with its response, or throws a [aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException].
 */
public interface RedshiftDataClient {
    /**
     * The interface keeps no per-statement state, so callers carry ids from one response into the
     * next request themselves.
     */
    public suspend fun executeStatement(input: ExecuteStatementRequest): ExecuteStatementResponse
    public suspend fun describeStatement(input: DescribeStatementRequest): DescribeStatementResponse
    public suspend fun getStatementResult(input: GetStatementResultRequest): GetStatementResultResponse
    public suspend fun cancelStatement(input: CancelStatementRequest): CancelStatementResponse
    public suspend fun batchExecuteStatement(input: BatchExecuteStatementRequest): BatchExecuteStatementResponse
    public suspend fun getStatementResultV2(input: GetStatementResultV2Request): GetStatementResultV2Response
    public suspend fun listStatements(input: ListStatementsRequest): ListStatementsResponse
    public suspend fun listSessions(input: ListSessionsRequest): ListSessionsResponse
    public suspend fun describeTable(input: DescribeTableRequest): DescribeTableResponse
    public suspend fun listTables(input: ListTablesRequest): ListTablesResponse

    /**
     * Holds immutable settings and is built only through Builder.build. The constructor reads
     * endpointUrl and throws IllegalArgumentException with "endpointUrl must be set" if it is
     * still null.
     */
    public class Config private constructor(builder: Builder) {
        /**
         * Where the service listens, such as "http://127.0.0.1:8080".
         */
        public val endpointUrl: String = requireNotNull(builder.endpointUrl) { "endpointUrl must be set" }

        /**
         * Mutable, but invoke creates a new one for each client, so settings made for one client
         * never reach another.
         */
        @SdkDsl
        public class Builder @PublishedApi internal constructor() {
            /**
             * Nullable, so an unset value can be told apart from a set one and rejected by Config.
             */
            public var endpointUrl: String? = null

            @PublishedApi
            internal fun build(): Config = Config(this)
        }
    }

    public companion object {
        /**
         * The block runs on the builder before build. An exception from the block or from the null
         * check therefore surfaces here, and no client is created.
         */
        public operator fun invoke(block: Config.Builder.() -> Unit): RedshiftDataClient = DefaultRedshiftDataClient(Config.Builder().apply(block).build())
    }
}
