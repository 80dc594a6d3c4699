/*
 * Holds the inputs of a batch run as read-only properties, filled once from a mutable builder
 * through the companion invoke.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Runs several SQL statements as one transaction.
 */
public class BatchExecuteStatementRequest private constructor(builder: Builder) {
    /**
     * Gives the statements in list order. The property holds the same List object the builder was
     * given, and build does not check that it is set or non-empty.
     */
    public val sqls: List<String>? = builder.sqls
    public val database: String? = builder.database
    public val clusterIdentifier: String? = builder.clusterIdentifier
    public val workgroupName: String? = builder.workgroupName
    public val dbUser: String? = builder.dbUser
    public val secretArn: String? = builder.secretArn
    public val statementName: String? = builder.statementName

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): BatchExecuteStatementRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var sqls: List<String>? = null
        public var database: String? = null
        public var clusterIdentifier: String? = null
        public var workgroupName: String? = null
        public var dbUser: String? = null
        public var secretArn: String? = null
        public var statementName: String? = null

        /**
         * Copies each builder field as is and validates nothing, so a request with every field
         * null can still be built.
         */
        @PublishedApi
        internal fun build(): BatchExecuteStatementRequest = BatchExecuteStatementRequest(this)
    }
}
