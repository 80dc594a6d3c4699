package aws.sdk.kotlin.services.redshiftdata.model

/**
 * Coerce the [Field] to the expected variant value [Boolean]; throws [ClassCastException] if it holds another variant
 */
val Field.BooleanValue: Boolean
    get() = (this as Field.BooleanValue).value

/**
 * Coerce the [Field] to the expected variant value [Long]; throws [ClassCastException] if it holds another variant
 */
val Field.LongValue: Long
    get() = (this as Field.LongValue).value

/**
 * Coerce the [Field] to the expected variant value [Boolean]; throws [ClassCastException] if it holds another variant
 */
val Field.IsNull: Boolean
    get() = (this as Field.IsNull).value

/**
 * Coerce the [Field] to the expected variant value [Double]; throws [ClassCastException] if it holds another variant
 */
val Field.DoubleValue: Double
    get() = (this as Field.DoubleValue).value

/**
 * Coerce the [Field] to the expected variant value [String]; throws [ClassCastException] if it holds another variant
 */
val Field.StringValue: String
    get() = (this as Field.StringValue).value

/**
 * Coerce the [Field] to the expected variant value [ByteArray]; throws [ClassCastException] if it holds another variant
 */
val Field.BlobValue: ByteArray
    get() = (this as Field.BlobValue).value
