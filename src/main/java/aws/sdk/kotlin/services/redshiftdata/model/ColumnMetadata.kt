package aws.sdk.kotlin.services.redshiftdata.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Metadata for a column.
 */
public class ColumnMetadata private constructor(builder: Builder) {
    /**
     * The default value of the column.
     */
    public val columnDefault: kotlin.String? = builder.columnDefault

    /**
     * A value that indicates whether the column is case-sensitive.
     */
    public val isCaseSensitive: kotlin.Boolean = builder.isCaseSensitive

    /**
     * A value that indicates whether the column contains currency values.
     */
    public val isCurrency: kotlin.Boolean = builder.isCurrency

    /**
     * A value that indicates whether an integer column is signed.
     */
    public val isSigned: kotlin.Boolean = builder.isSigned

    /**
     * A column label, if applicable.
     */
    public val label: kotlin.String? = builder.label

    /**
     * The length of the column.
     */
    public val length: kotlin.Int = builder.length

    /**
     * The name of the column.
     */
    public val name: kotlin.String? = builder.name

    /**
     * A value that indicates whether the column is nullable.
     */
    public val nullable: kotlin.Int = builder.nullable

    /**
     * The precision value of a decimal number column.
     */
    public val precision: kotlin.Int = builder.precision

    /**
     * The scale value of a decimal number column.
     */
    public val scale: kotlin.Int = builder.scale

    /**
     * The schema name that contains the table that includes the column.
     */
    public val schemaName: kotlin.String? = builder.schemaName

    /**
     * The name of the table that includes the column.
     */
    public val tableName: kotlin.String? = builder.tableName

    /**
     * The database-specific data type of the column.
     */
    public val typeName: kotlin.String? = builder.typeName

    /**
     * Unset fields keep the Builder defaults: false for the flags, 0 for the Int fields and null
     * for the strings.
     */
    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata = Builder().apply(block).build()
    }

    /**
     * Inside buildString the receiver is a StringBuilder, which has its own length, so the column
     * length has to be read through this@ColumnMetadata.
     */
    override fun toString(): kotlin.String = buildString {
        append("ColumnMetadata(")
        append("columnDefault=$columnDefault,")
        append("isCaseSensitive=$isCaseSensitive,")
        append("isCurrency=$isCurrency,")
        append("isSigned=$isSigned,")
        append("label=$label,")
        append("length=${this@ColumnMetadata.length},")
        append("name=$name,")
        append("nullable=$nullable,")
        append("precision=$precision,")
        append("scale=$scale,")
        append("schemaName=$schemaName,")
        append("tableName=$tableName,")
        append("typeName=$typeName")
        append(")")
    }

    /**
     * Combines the same thirteen fields that equals compares, so objects that are equal always
     * hash alike. A null string adds 0, Int fields are added as they are, and the arithmetic wraps
     * on overflow without error.
     */
    override fun hashCode(): kotlin.Int {
        var result = columnDefault?.hashCode() ?: 0
        result = 31 * result + (isCaseSensitive.hashCode())
        result = 31 * result + (isCurrency.hashCode())
        result = 31 * result + (isSigned.hashCode())
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (length)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nullable)
        result = 31 * result + (precision)
        result = 31 * result + (scale)
        result = 31 * result + (schemaName?.hashCode() ?: 0)
        result = 31 * result + (tableName?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        return result
    }

    /**
     * Any field added to the class must be compared here and also mixed into hashCode, or equal
     * objects could hash differently.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ColumnMetadata

        if (columnDefault != other.columnDefault) return false
        if (isCaseSensitive != other.isCaseSensitive) return false
        if (isCurrency != other.isCurrency) return false
        if (isSigned != other.isSigned) return false
        if (label != other.label) return false
        if (length != other.length) return false
        if (name != other.name) return false
        if (nullable != other.nullable) return false
        if (precision != other.precision) return false
        if (scale != other.scale) return false
        if (schemaName != other.schemaName) return false
        if (tableName != other.tableName) return false
        if (typeName != other.typeName) return false

        return true
    }

    public inline fun copy(block: Builder.() -> Unit = {}): aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata = Builder(this).apply(block).build()

    @SdkDsl
    public class Builder {
        /**
         * The default value of the column.
         */
        public var columnDefault: kotlin.String? = null

        /**
         * A value that indicates whether the column is case-sensitive.
         */
        public var isCaseSensitive: kotlin.Boolean = false

        /**
         * A value that indicates whether the column contains currency values.
         */
        public var isCurrency: kotlin.Boolean = false

        /**
         * A value that indicates whether an integer column is signed.
         */
        public var isSigned: kotlin.Boolean = false

        /**
         * A column label, if applicable.
         */
        public var label: kotlin.String? = null

        /**
         * The length of the column.
         */
        public var length: kotlin.Int = 0

        /**
         * The name of the column.
         */
        public var name: kotlin.String? = null

        /**
         * A value that indicates whether the column is nullable.
         */
        public var nullable: kotlin.Int = 0

        /**
         * The precision value of a decimal number column.
         */
        public var precision: kotlin.Int = 0

        /**
         * The scale value of a decimal number column.
         */
        public var scale: kotlin.Int = 0

        /**
         * The schema name that contains the table that includes the column.
         */
        public var schemaName: kotlin.String? = null

        /**
         * The name of the table that includes the column.
         */
        public var tableName: kotlin.String? = null

        /**
         * The database-specific data type of the column.
         */
        public var typeName: kotlin.String? = null

        // @PublishedApi lets the public inline invoke and copy call this internal constructor from
        // callers' code.
        @PublishedApi
        internal constructor()

        // Copies all thirteen fields. A new field must be added here too, or copy silently resets
        // it to its default.
        @PublishedApi
        internal constructor(x: aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata) : this() {
            this.columnDefault = x.columnDefault
            this.isCaseSensitive = x.isCaseSensitive
            this.isCurrency = x.isCurrency
            this.isSigned = x.isSigned
            this.label = x.label
            this.length = x.length
            this.name = x.name
            this.nullable = x.nullable
            this.precision = x.precision
            this.scale = x.scale
            this.schemaName = x.schemaName
            this.tableName = x.tableName
            this.typeName = x.typeName
        }

        @PublishedApi
        internal fun build(): aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata = aws.sdk.kotlin.services.redshiftdata.model.ColumnMetadata(this)

        // No field needs a placeholder here, so this returns the same builder unchanged.
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
