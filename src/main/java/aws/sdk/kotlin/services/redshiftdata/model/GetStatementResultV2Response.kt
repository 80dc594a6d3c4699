/*
 * Holds a V2 result as read-only properties copied from a builder whose correctErrors step returns
 * it unchanged. DefaultRedshiftDataClient returns it from getStatementResultV2.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The column metadata and the formatted records of a result.
 */
public class GetStatementResultV2Response private constructor(builder: Builder) {
    public val columnMetadata: List<ColumnMetadata>? = builder.columnMetadata
    public val nextToken: String? = builder.nextToken
    /**
     * Holds QueryRecords entries instead of the List<List<Field>> rows of
     * GetStatementResultResponse.
     */
    public val records: List<QueryRecords>? = builder.records
    /**
     * Reports the format of the records as a ResultFormatString, the same type
     * ExecuteStatementRequest can set.
     */
    public val resultFormat: ResultFormatString? = builder.resultFormat
    public val totalNumRows: Long? = builder.totalNumRows

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetStatementResultV2Response = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var columnMetadata: List<ColumnMetadata>? = null
        public var nextToken: String? = null
        public var records: List<QueryRecords>? = null
        public var resultFormat: ResultFormatString? = null
        public var totalNumRows: Long? = null

        @PublishedApi
        internal fun build(): GetStatementResultV2Response = GetStatementResultV2Response(this)

        // No member has a default to put in place.
        internal fun correctErrors(): Builder = this
    }
}
