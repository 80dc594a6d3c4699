package aws.sdk.kotlin.services.redshiftdata.model

/**
 * A statement status to filter statements by; ALL matches every status.
 */
public enum class StatusString {
    ABORTED,
    ALL,
    FAILED,
    FINISHED,
    PICKED,
    STARTED,
    SUBMITTED;

    public val value: String get() = name

    public companion object {
        /**
         * valueOf throws IllegalArgumentException for any name that is not listed, matching case
         * exactly.
         */
        public fun fromValue(value: String): StatusString = valueOf(value)
    }
}
