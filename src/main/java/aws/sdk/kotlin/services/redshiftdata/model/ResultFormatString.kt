package aws.sdk.kotlin.services.redshiftdata.model

/**
 * The format of the result data of a statement.
 */
public enum class ResultFormatString {
    JSON,
    CSV;

    public val value: String get() = name

    public companion object {
        /**
         * valueOf throws IllegalArgumentException for any name not listed or cased differently,
         * such as "json".
         */
        public fun fromValue(value: String): ResultFormatString = valueOf(value)
    }
}
