// Stand-in for the SDK runtime's timestamp type: seconds and nanoseconds since the epoch.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Only epoch seconds here. The SDK also has ISO_8601 and RFC_5322.
 */
enum class TimestampFormat { EPOCH_SECONDS }

data class Instant(val epochSeconds: Long, val nanosecondsOfSecond: Int) {
    companion object {
        /**
         * Reads seconds with an optional fraction, such as "1700000000.5".
         */
        fun fromEpochSeconds(value: String): Instant {
            val decimal = BigDecimal(value)
            val seconds = decimal.setScale(0, RoundingMode.FLOOR)
            return Instant(seconds.longValueExact(), decimal.subtract(seconds).movePointRight(9).toInt())
        }
    }
}
