/*
 * Holds one page of ListTables output. tables and nextToken stay null when absent, and
 * listTablesPaginated asks for another page only while nextToken is neither null nor empty.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of tables.
 */
public class ListTablesResponse private constructor(builder: Builder) {
    public val tables: List<TableMember>? = builder.tables
    public val nextToken: String? = builder.nextToken

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListTablesResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var tables: List<TableMember>? = null
        public var nextToken: String? = null

        @PublishedApi
        internal fun build(): ListTablesResponse = ListTablesResponse(this)
    }
}
