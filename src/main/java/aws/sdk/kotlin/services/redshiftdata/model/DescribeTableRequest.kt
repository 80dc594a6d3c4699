/*
 * Holds the three names that select one table for a describe call, set once from a builder.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks for the columns of one table.
 */
public class DescribeTableRequest private constructor(builder: Builder) {
    /**
     * All three are nullable and build checks none of them, so a request naming no table can still
     * be built.
     */
    public val database: String? = builder.database
    public val schema: String? = builder.schema
    public val table: String? = builder.table

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): DescribeTableRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var database: String? = null
        public var schema: String? = null
        public var table: String? = null

        @PublishedApi
        internal fun build(): DescribeTableRequest = DescribeTableRequest(this)
    }
}
