/*
 * Holds a table's name and its column list, both nullable and set once from a builder.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The columns of a table.
 */
public class DescribeTableResponse private constructor(builder: Builder) {
    public val tableName: String? = builder.tableName
    /**
     * Uses the same ColumnMetadata type as the result responses, whose name Example.kt prints as
     * the column headers.
     */
    public val columnList: List<ColumnMetadata>? = builder.columnList

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): DescribeTableResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var tableName: String? = null
        public var columnList: List<ColumnMetadata>? = null

        @PublishedApi
        internal fun build(): DescribeTableResponse = DescribeTableResponse(this)
    }
}
