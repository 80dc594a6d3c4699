/*
 * Holds one page of ListStatements output. Both members stay null when the response carries none,
 * and listStatementsPaginated stops once nextToken is null or empty.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of statements.
 */
public class ListStatementsResponse private constructor(builder: Builder) {
    public val statements: List<StatementData>? = builder.statements
    public val nextToken: String? = builder.nextToken

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListStatementsResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var statements: List<StatementData>? = null
        public var nextToken: String? = null

        @PublishedApi
        internal fun build(): ListStatementsResponse = ListStatementsResponse(this)
    }
}
