/*
 * Holds what was reported for a started batch, as nullable read-only properties set once from a
 * builder.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The batch that BatchExecuteStatement started; [id] identifies it in later calls.
 */
public class BatchExecuteStatementResponse private constructor(builder: Builder) {
    public val clusterIdentifier: String? = builder.clusterIdentifier
    /**
     * Uses the Instant type from the smithy runtime time package, not java.time.
     */
    public val createdAt: Instant? = builder.createdAt
    public val database: String? = builder.database
    public val dbUser: String? = builder.dbUser
    /**
     * Null when absent. A caller that dereferences it with !!, as Example.kt does with the
     * single-statement id, throws NullPointerException in that case.
     */
    public val id: String? = builder.id
    public val secretArn: String? = builder.secretArn
    public val workgroupName: String? = builder.workgroupName

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): BatchExecuteStatementResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var clusterIdentifier: String? = null
        public var createdAt: Instant? = null
        public var database: String? = null
        public var dbUser: String? = null
        public var id: String? = null
        public var secretArn: String? = null
        public var workgroupName: String? = null

        @PublishedApi
        internal fun build(): BatchExecuteStatementResponse = BatchExecuteStatementResponse(this)
    }
}
