/*
 * Holds one statement entry from ListStatements as nullable values read once from a Builder at
 * construction. Single and batch statements share this shape: queryString carries one SQL text,
 * and queryStrings carries a list of them. The builder's correctErrors returns it unchanged,
 * because no member needs a default.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * One SQL statement, or one batch of them, as ListStatements reports it.
 */
public class StatementData private constructor(builder: Builder) {
    /**
     * createdAt and updatedAt are Instants, so callers can compare them directly.
     */
    public val createdAt: Instant? = builder.createdAt
    public val id: String? = builder.id
    /**
     * Nullable, so absent is a third case next to true and false.
     */
    public val isBatchStatement: Boolean? = builder.isBatchStatement
    public val queryParameters: List<SqlParameter>? = builder.queryParameters
    public val queryString: String? = builder.queryString
    /**
     * The list is kept by reference, so a list the caller mutates after build shows through here.
     */
    public val queryStrings: List<String>? = builder.queryStrings
    /**
     * Typed by ResultFormatString, so only JSON or CSV can appear.
     */
    public val resultFormat: ResultFormatString? = builder.resultFormat
    public val secretArn: String? = builder.secretArn
    public val sessionId: String? = builder.sessionId
    public val statementName: String? = builder.statementName
    /**
     * Uses StatusString, which also has ALL, rather than StatementStatusString.
     */
    public val status: StatusString? = builder.status
    public val updatedAt: Instant? = builder.updatedAt

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): StatementData = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var createdAt: Instant? = null
        public var id: String? = null
        public var isBatchStatement: Boolean? = null
        public var queryParameters: List<SqlParameter>? = null
        public var queryString: String? = null
        public var queryStrings: List<String>? = null
        public var resultFormat: ResultFormatString? = null
        public var secretArn: String? = null
        public var sessionId: String? = null
        public var statementName: String? = null
        public var status: StatusString? = null
        public var updatedAt: Instant? = null

        @PublishedApi
        internal fun build(): StatementData = StatementData(this)

        // No member has a default to put in place.
        internal fun correctErrors(): Builder = this
    }
}
