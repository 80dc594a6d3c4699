/*
 * Holds one session as plain nullable values, each read once from the Builder at construction.
 * Reassigning a builder var after build does not change the built object, but a list passed in is
 * still held by reference.
 */
package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * A session that keeps a database connection between statements.
 */
public class SessionData private constructor(builder: Builder) {
    public val sessionId: String? = builder.sessionId
    public val status: SessionStatusString? = builder.status
    public val database: String? = builder.database
    /**
     * A timestamp rather than text, so callers compare or format it through Instant.
     */
    public val createdAt: Instant? = builder.createdAt

    public companion object {
        public operator fun invoke(block: Builder.() -> kotlin.Unit): SessionData = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder @PublishedApi internal constructor() {
        public var sessionId: String? = null
        public var status: SessionStatusString? = null
        public var database: String? = null
        public var createdAt: Instant? = null

        @PublishedApi
        internal fun build(): SessionData = SessionData(this)
    }
}
