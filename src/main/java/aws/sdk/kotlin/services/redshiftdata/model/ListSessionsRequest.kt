/*
 * Holds the optional filters and paging values for a session-listing request as an immutable
 * value. Instances come only from the nested Builder, which callers fill in a lambda through the
 * companion invoke or through copy, and every field may stay null. toString, hashCode and equals
 * all cover the same eight fields in the same order, so two requests with matching values compare
 * equal and hash alike.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * The constructor is private, so build() is the only way to create an instance; each property is
 * read once from the builder at construction.
 */
public class ListSessionsRequest private constructor(builder: Builder) {
    public val clusterIdentifier: String? = builder.clusterIdentifier
    public val database: String? = builder.database
    public val maxResults: Int? = builder.maxResults
    public val nextToken: String? = builder.nextToken
    public val roleLevel: Boolean? = builder.roleLevel
    public val sessionId: String? = builder.sessionId
    public val status: SessionStatusString? = builder.status
    public val workgroupName: String? = builder.workgroupName

    override fun toString(): String = buildString {
        append("ListSessionsRequest(")
        append("clusterIdentifier=$clusterIdentifier,")
        append("database=$database,")
        append("maxResults=$maxResults,")
        append("nextToken=$nextToken,")
        append("roleLevel=$roleLevel,")
        append("sessionId=$sessionId,")
        append("status=$status,")
        append("workgroupName=$workgroupName")
        append(")")
    }

    /**
     * Folds each field into the result with multiplier 31, and a null field adds 0; a request with
     * every field null therefore hashes to 0.
     */
    override fun hashCode(): Int {
        var result = clusterIdentifier?.hashCode() ?: 0
        result = 31 * result + (database?.hashCode() ?: 0)
        result = 31 * result + (maxResults?.hashCode() ?: 0)
        result = 31 * result + (nextToken?.hashCode() ?: 0)
        result = 31 * result + (roleLevel?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (workgroupName?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using an is-check, so only another
        // ListSessionsRequest can be equal.
        if (other == null || this::class != other::class) return false

        other as ListSessionsRequest

        if (clusterIdentifier != other.clusterIdentifier) return false
        if (database != other.database) return false
        if (maxResults != other.maxResults) return false
        if (nextToken != other.nextToken) return false
        if (roleLevel != other.roleLevel) return false
        if (sessionId != other.sessionId) return false
        if (status != other.status) return false
        if (workgroupName != other.workgroupName) return false

        return true
    }

    /**
     * Seeds a new Builder with this instance's values, applies block, then builds; this instance
     * is left unchanged, and the default empty block yields an equal request.
     */
    public fun copy(block: Builder.() -> kotlin.Unit = {}): ListSessionsRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var clusterIdentifier: String? = null
        public var database: String? = null
        public var maxResults: Int? = null
        public var nextToken: String? = null
        public var roleLevel: Boolean? = null
        public var sessionId: String? = null
        public var status: SessionStatusString? = null
        public var workgroupName: String? = null

        @PublishedApi
        internal constructor(x: ListSessionsRequest) : this() {
            this.clusterIdentifier = x.clusterIdentifier
            this.database = x.database
            this.maxResults = x.maxResults
            this.nextToken = x.nextToken
            this.roleLevel = x.roleLevel
            this.sessionId = x.sessionId
            this.status = x.status
            this.workgroupName = x.workgroupName
        }

        @PublishedApi
        internal fun build(): ListSessionsRequest = ListSessionsRequest(this)
        // Does nothing here because no field of this request is required.
        internal fun correctErrors(): Builder = apply {
        }
    }

    public companion object {
        @kotlin.OptIn(ExperimentalContracts::class)
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListSessionsRequest {
            // The EXACTLY_ONCE contract tells the compiler that block runs once, in place, so
            // callers may assign outer vals inside it.
            contract { 
                callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
            }
            return Builder().apply(block).build()
        }
    }
}
