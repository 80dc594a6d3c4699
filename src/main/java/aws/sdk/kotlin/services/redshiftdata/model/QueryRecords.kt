package aws.sdk.kotlin.services.redshiftdata.model

/**
 * The records of a result in the format that the statement asked for.
 */
public sealed class QueryRecords {
    /**
     * Holds the CSV output as a single string that has not been parsed.
     */
    public class CsvRecords(public val value: String) : QueryRecords()
}
