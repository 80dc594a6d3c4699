/*
 * Holds the ListTables input, covering the target (cluster or workgroup), database, credentials,
 * name patterns and paging, as immutable values read once from a Builder. invoke builds a fresh
 * request. copy clones an existing one into a Builder, applies the block and builds a new one, so
 * the paginator can change only nextToken between pages.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Lists the tables of a database that match the schema and table patterns.
 */
public class ListTablesRequest private constructor(builder: Builder) {
    public val clusterIdentifier: String? = builder.clusterIdentifier
    public val connectedDatabase: String? = builder.connectedDatabase
    public val database: String? = builder.database
    public val dbUser: String? = builder.dbUser
    /**
     * Unlike the other members this is not nullable: a Builder that never sets it yields 0, not
     * null.
     */
    public val maxResults: Int = builder.maxResults
    public val nextToken: String? = builder.nextToken
    public val schemaPattern: String? = builder.schemaPattern
    public val secretArn: String? = builder.secretArn
    public val tablePattern: String? = builder.tablePattern
    public val workgroupName: String? = builder.workgroupName

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListTablesRequest = Builder().apply(block).build()
    }

    /**
     * Starts a Builder with every member of this request, runs the block over it and builds. For
     * example, copy { nextToken = "p2" } keeps clusterIdentifier, database, the patterns and
     * maxResults as they were.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): ListTablesRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var clusterIdentifier: String? = null
        public var connectedDatabase: String? = null
        public var database: String? = null
        public var dbUser: String? = null
        public var maxResults: Int = 0
        public var nextToken: String? = null
        public var schemaPattern: String? = null
        public var secretArn: String? = null
        public var tablePattern: String? = null
        public var workgroupName: String? = null

        @PublishedApi
        internal constructor(x: ListTablesRequest) : this() {
            this.clusterIdentifier = x.clusterIdentifier
            this.connectedDatabase = x.connectedDatabase
            this.database = x.database
            this.dbUser = x.dbUser
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
            this.schemaPattern = x.schemaPattern
            this.secretArn = x.secretArn
            this.tablePattern = x.tablePattern
            this.workgroupName = x.workgroupName
        }

        @PublishedApi
        internal fun build(): ListTablesRequest = ListTablesRequest(this)
    }
}
