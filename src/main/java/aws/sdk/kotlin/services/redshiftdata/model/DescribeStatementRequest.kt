package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Input for looking up one SQL statement by id. Both fields are nullable, and null means the field
 * was not set.
 */
public class DescribeStatementRequest private constructor(builder: Builder) {
    /**
     * The identifier of the SQL statement whose results are to be fetched. This identifier is
     * returned by <code> ExecuteStatement</code>.
     */
    public val id: kotlin.String? = builder.id

    /**
     * The maximum time in seconds to wait before timing out the request.
     */
    public val waitTimeSeconds: kotlin.Int? = builder.waitTimeSeconds

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest = Builder().apply(block).build()
    }

    override fun toString(): kotlin.String = buildString {
        append("DescribeStatementRequest(")
        append("id=$id,")
        append("waitTimeSeconds=$waitTimeSeconds")
        append(")")
    }

    override fun hashCode(): kotlin.Int {
        var result = id?.hashCode() ?: 0
        // A null waitTimeSeconds adds 0, the same as an explicit 0. For example, id "a" with no
        // wait and id "a" with wait 0 hash alike, yet equals tells them apart because null != 0.
        result = 31 * result + (waitTimeSeconds ?: 0)
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DescribeStatementRequest

        if (id != other.id) return false
        if (waitTimeSeconds != other.waitTimeSeconds) return false

        return true
    }

    /**
     * The copy keeps id and waitTimeSeconds unless the block sets them, and this request is left
     * unchanged.
     */
    public inline fun copy(block: Builder.() -> Unit = {}): aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The identifier of the SQL statement whose results are to be fetched. This identifier is
         * returned by <code> ExecuteStatement</code>.
         */
        public var id: kotlin.String? = null

        /**
         * The maximum time in seconds to wait before timing out the request.
         */
        public var waitTimeSeconds: kotlin.Int? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest) : this() {
            this.id = x.id
            this.waitTimeSeconds = x.waitTimeSeconds
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest = aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest(this)

        // Neither field is given a default, so an unset id stays null after this call.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
