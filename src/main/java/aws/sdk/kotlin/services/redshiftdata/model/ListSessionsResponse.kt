/*
 * Wraps one page of session results together with an optional continuation token, as an immutable
 * value built through a nested Builder. The sessions list is required: build() rejects a builder
 * where it was never set, while correctErrors replaces a missing list with an empty one. toString,
 * hashCode and equals cover both fields.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

public class ListSessionsResponse private constructor(builder: Builder) {
    public val nextToken: String? = builder.nextToken
    /**
     * requireNotNull throws IllegalArgumentException with this message when the builder's sessions
     * is still null.
     */
    public val sessions: List<SessionData> = requireNotNull(builder.sessions) { "A non-null value must be provided for sessions" }

    override fun toString(): String = buildString {
        append("ListSessionsResponse(")
        append("nextToken=$nextToken,")
        append("sessions=$sessions")
        append(")")
    }

    override fun hashCode(): Int {
        var result = nextToken?.hashCode() ?: 0
        // sessions can never be null, so it is hashed directly, and a null nextToken adds 0.
        result = 31 * result + (sessions.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ListSessionsResponse

        if (nextToken != other.nextToken) return false
        if (sessions != other.sessions) return false

        return true
    }

    public fun copy(block: Builder.() -> kotlin.Unit = {}): ListSessionsResponse = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var nextToken: String? = null
        public var sessions: List<SessionData>? = null

        @PublishedApi
        internal constructor(x: ListSessionsResponse) : this() {
            this.nextToken = x.nextToken
            this.sessions = x.sessions
        }

        @PublishedApi
        internal fun build(): ListSessionsResponse = ListSessionsResponse(this)
        // Puts an empty list in place of a missing sessions so that a following build() passes the
        // non-null check.
        internal fun correctErrors(): Builder = apply {
            if (sessions == null) sessions = emptyList<SessionData>()
        }
    }

    public companion object {
        @kotlin.OptIn(ExperimentalContracts::class)
        public operator fun invoke(block: Builder.() -> kotlin.Unit): ListSessionsResponse {
            contract { 
                callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
            }
            return Builder().apply(block).build()
        }
    }
}
