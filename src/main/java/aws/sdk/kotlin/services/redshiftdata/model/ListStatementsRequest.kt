/*
 * Holds the ListStatements input as immutable values taken from a Builder. invoke builds a fresh
 * request. copy starts a Builder from an existing request, applies changes and builds a new one,
 * leaving the original as it was.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Lists statements, newest first, filtered by name prefix and status.
 */
public class ListStatementsRequest private constructor(builder: Builder) {
    public val maxResults: Int? = builder.maxResults
    public val nextToken: String? = builder.nextToken
    public val statementName: String? = builder.statementName
    public val status: StatusString? = builder.status

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListStatementsRequest = Builder().apply(block).build()
    }

    /**
     * The paginators use this to swap in each page's nextToken. For example, copy { nextToken =
     * "t2" } changes only the token and keeps maxResults, statementName and status.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): ListStatementsRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var maxResults: Int? = null
        public var nextToken: String? = null
        public var statementName: String? = null
        public var status: StatusString? = null

        @PublishedApi
        internal constructor(x: ListStatementsRequest) : this() {
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
            this.statementName = x.statementName
            this.status = x.status
        }

        @PublishedApi
        internal fun build(): ListStatementsRequest = ListStatementsRequest(this)
    }
}
