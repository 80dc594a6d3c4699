/*
 * Lists the three session states. value returns the constant's name, and fromValue maps a name
 * back through valueOf, throwing IllegalArgumentException for any string that is not an exact,
 * case-sensitive match.
 */
package aws.sdk.kotlin.services.redshiftdata.model

/**
 * The status of a session.
 */
public enum class SessionStatusString {
    AVAILABLE,
    BUSY,
    CLOSED;

    public val value: String get() = name

    public companion object {
        public fun fromValue(value: String): SessionStatusString = valueOf(value)
    }
}
