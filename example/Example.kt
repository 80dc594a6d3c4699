// The README's example: creates a table on the service at the URL given as the first argument,
// inserts two rows with parameters and prints what a SELECT gives back.
package example

import aws.sdk.kotlin.services.redshiftdata.RedshiftDataClient
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.sdk.kotlin.services.redshiftdata.model.SqlParameter
import aws.sdk.kotlin.services.redshiftdata.model.StatusString
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) = runBlocking {
    // With no argument the client talks to a service on the local machine at port 8080.
    val client = RedshiftDataClient { endpointUrl = args.firstOrNull() ?: "http://127.0.0.1:8080" }

    // Returns the statement id only once the statement reports FINISHED. FAILED or ABORTED throws
    // with the SQL, the status and the error text. Any other status waits 50 ms and asks again,
    // with no limit on attempts.
    suspend fun run(sql: String, vararg parameters: Pair<String, String>): String {
        // The id!! throws a NullPointerException if the response carries no id.
        val id = client.executeStatement(
            ExecuteStatementRequest {
                database = "example"
                this.sql = sql
                // With no parameters, the list stays null rather than being sent empty.
                if (parameters.isNotEmpty()) this.parameters = parameters.map { (n, v) -> SqlParameter { name = n; value = v } }
            },
        ).id!!
        while (true) {
            val described = client.describeStatement(DescribeStatementRequest { this.id = id })
            when (described.status) {
                StatusString.FINISHED -> return id
                StatusString.FAILED, StatusString.ABORTED -> error("$sql: ${described.status} ${described.error}")
                else -> delay(50)
            }
        }
    }

    // Dropping first lets a second run start from an empty table rather than the one the last run
    // left.
    run("DROP TABLE IF EXISTS people")
    run("CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(40))")
    run("INSERT INTO people VALUES (:id, :name)", "id" to "1", "name" to "Ada")
    run("INSERT INTO people VALUES (:id, :name)", "id" to "2", "name" to "Grace")
    // ORDER BY id makes the rows print in the order 1, then 2.
    val select = run("SELECT id, name FROM people ORDER BY id")
    val result = client.getStatementResult(GetStatementResultRequest { id = select })
    println(result.columnMetadata!!.joinToString(" | ") { it.name!! })
    // Fields other than Long and String print through toString.
    for (row in result.records!!) println(row.joinToString(" | ") { field ->
        when (field) {
            is Field.LongValue -> field.value.toString()
            is Field.StringValue -> field.value
            else -> field.toString()
        }
    })
}
