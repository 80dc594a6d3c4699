package aws.sdk.kotlin.services.redshiftdata.model

/**
 * One value of a result row; exactly one variant is set.
 */
public sealed class Field {
    public class BlobValue(public val value: ByteArray) : Field()
    public class BooleanValue(public val value: Boolean) : Field()
    public class DoubleValue(public val value: Double) : Field()
    /**
     * IsNull is the variant with no typed value of its own. The example prints it through
     * toString.
     */
    public class IsNull(public val value: Boolean) : Field()
    public class LongValue(public val value: Long) : Field()
    public class StringValue(public val value: String) : Field()
}
