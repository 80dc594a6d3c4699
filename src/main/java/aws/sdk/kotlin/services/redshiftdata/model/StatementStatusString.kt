/*
 * Lists the six statement states. value returns the name, and fromValue maps an exact,
 * case-sensitive name back through valueOf, throwing IllegalArgumentException on anything else.
 */
package aws.sdk.kotlin.services.redshiftdata.model

/**
 * The status of one SQL statement.
 */
public enum class StatementStatusString {
    ABORTED,
    FAILED,
    FINISHED,
    PICKED,
    STARTED,
    SUBMITTED;

    public val value: String get() = name

    public companion object {
        public fun fromValue(value: String): StatementStatusString = valueOf(value)
    }
}
