/*
 * Holds one member statement of a batch as nullable values read once from the Builder. It gives
 * that statement's own status, timing, error text and result size, and is what DescribeStatement
 * fills its subStatements list with. correctErrors leaves the builder as it is.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * One SQL statement of a batch.
 */
public class SubStatementData private constructor(builder: Builder) {
    public val createdAt: Instant? = builder.createdAt
    /**
     * A Long with no unit stated in the type.
     */
    public val duration: Long? = builder.duration
    public val error: String? = builder.error
    public val hasResultSet: Boolean? = builder.hasResultSet
    public val id: String? = builder.id
    public val queryString: String? = builder.queryString
    public val redshiftQueryId: Long? = builder.redshiftQueryId
    /**
     * resultRows and resultSize are separate Longs, and either may be null even when hasResultSet
     * is true.
     */
    public val resultRows: Long? = builder.resultRows
    public val resultSize: Long? = builder.resultSize
    /**
     * Uses StatementStatusString, so ALL, which StatusString has, cannot occur here.
     */
    public val status: StatementStatusString? = builder.status
    public val updatedAt: Instant? = builder.updatedAt

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): SubStatementData = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var createdAt: Instant? = null
        public var duration: Long? = null
        public var error: String? = null
        public var hasResultSet: Boolean? = null
        public var id: String? = null
        public var queryString: String? = null
        public var redshiftQueryId: Long? = null
        public var resultRows: Long? = null
        public var resultSize: Long? = null
        public var status: StatementStatusString? = null
        public var updatedAt: Instant? = null

        @PublishedApi
        internal fun build(): SubStatementData = SubStatementData(this)

        // No member has a default to put in place.
        internal fun correctErrors(): Builder = this
    }
}
