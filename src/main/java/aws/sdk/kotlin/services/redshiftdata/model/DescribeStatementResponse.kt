/*
 * Holds the fields a describe call returns, as read-only nullable properties copied once from a
 * mutable builder through the companion invoke.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The state of one statement or batch: status, error, row count and sub-statements.
 */
public class DescribeStatementResponse private constructor(builder: Builder) {
    public val id: String? = builder.id
    /**
     * Example.kt polls until this is FINISHED, FAILED or ABORTED. Any other value, null included,
     * sends it back to wait 50 ms and ask again.
     */
    public val status: StatusString? = builder.status
    public val queryString: String? = builder.queryString
    /**
     * Uses the same SqlParameter type that ExecuteStatementRequest sends, so the parameters given
     * can be compared with those reported back.
     */
    public val queryParameters: List<SqlParameter>? = builder.queryParameters
    public val database: String? = builder.database
    public val createdAt: Instant? = builder.createdAt
    public val updatedAt: Instant? = builder.updatedAt
    public val duration: Long? = builder.duration
    /**
     * Goes into Example.kt's error message next to the status when the statement failed or was
     * aborted; it may be null there too.
     */
    public val error: String? = builder.error
    public val hasResultSet: Boolean? = builder.hasResultSet
    /**
     * A separate nullable field from hasResultSet; the value of one is not derived from the other
     * here.
     */
    public val resultRows: Long? = builder.resultRows
    public val resultFormat: ResultFormatString? = builder.resultFormat
    public val sessionId: String? = builder.sessionId
    public val subStatements: List<SubStatementData>? = builder.subStatements

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): DescribeStatementResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var id: String? = null
        public var status: StatusString? = null
        public var queryString: String? = null
        public var queryParameters: List<SqlParameter>? = null
        public var database: String? = null
        public var createdAt: Instant? = null
        public var updatedAt: Instant? = null
        public var duration: Long? = null
        public var error: String? = null
        public var hasResultSet: Boolean? = null
        public var resultRows: Long? = null
        public var resultFormat: ResultFormatString? = null
        public var sessionId: String? = null
        public var subStatements: List<SubStatementData>? = null

        @PublishedApi
        internal fun build(): DescribeStatementResponse = DescribeStatementResponse(this)
    }
}
