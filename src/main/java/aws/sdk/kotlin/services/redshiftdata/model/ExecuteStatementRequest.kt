/*
 * Holds the inputs for running one statement as read-only properties copied once from a mutable
 * builder. Example.kt sets only database, sql and parameters, and leaves the rest null.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Runs one SQL statement, with named `:name` parameters.
 */
public class ExecuteStatementRequest private constructor(builder: Builder) {
    public val sql: String? = builder.sql
    /**
     * Holds the same List object the builder was given, not a copy. Example.kt leaves it null,
     * rather than empty, when there are no parameters.
     */
    public val parameters: List<SqlParameter>? = builder.parameters
    public val database: String? = builder.database
    public val clusterIdentifier: String? = builder.clusterIdentifier
    public val workgroupName: String? = builder.workgroupName
    public val dbUser: String? = builder.dbUser
    public val secretArn: String? = builder.secretArn
    public val statementName: String? = builder.statementName
    public val resultFormat: ResultFormatString? = builder.resultFormat
    /**
     * An Int? with no range check here; null means the builder never set it.
     */
    public val sessionKeepAliveSeconds: Int? = builder.sessionKeepAliveSeconds

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ExecuteStatementRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var sql: String? = null
        public var parameters: List<SqlParameter>? = null
        public var database: String? = null
        public var clusterIdentifier: String? = null
        public var workgroupName: String? = null
        public var dbUser: String? = null
        public var secretArn: String? = null
        public var statementName: String? = null
        public var resultFormat: ResultFormatString? = null
        public var sessionKeepAliveSeconds: Int? = null

        /**
         * Copies each field as is without validation, so even a request with no sql can be built.
         */
        @PublishedApi
        internal fun build(): ExecuteStatementRequest = ExecuteStatementRequest(this)
    }
}
