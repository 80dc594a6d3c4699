/*
 * Holds one result response as read-only properties copied from a builder. Its builder also has a
 * correctErrors step that returns it unchanged.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The column metadata and the typed rows of a result.
 */
public class GetStatementResultResponse private constructor(builder: Builder) {
    public val columnMetadata: List<ColumnMetadata>? = builder.columnMetadata
    /**
     * Example.kt does not read this, so it prints only the rows of this one response.
     */
    public val nextToken: String? = builder.nextToken
    /**
     * Each inner List is one row. Example.kt prints each row with " | " between its fields, under
     * a header made from the columnMetadata names.
     */
    public val records: List<List<Field>>? = builder.records
    public val totalNumRows: Long? = builder.totalNumRows

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): GetStatementResultResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var columnMetadata: List<ColumnMetadata>? = null
        public var nextToken: String? = null
        public var records: List<List<Field>>? = null
        public var totalNumRows: Long? = null

        @PublishedApi
        internal fun build(): GetStatementResultResponse = GetStatementResultResponse(this)

        // No member has a default to put in place.
        internal fun correctErrors(): Builder = this
    }
}
