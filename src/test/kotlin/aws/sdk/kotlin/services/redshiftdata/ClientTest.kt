/*
 * Drives RedshiftDataClient end to end against a RedshiftDataServer whose url is the client's
 * endpoint; the server is closed after each test. Statements run asynchronously. execute submits
 * one and returns its id, await polls describeStatement until the status is terminal, and run
 * chains both and asserts success, so result calls only follow run or await. Each test checks one
 * operation's visible behaviour: parameter binding, typed result fields, cancelling, batches as
 * transactions, CSV results, and paginated listing with filters.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementResponse
import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableRequest
import aws.sdk.kotlin.services.redshiftdata.model.DoubleValue
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultV2Request
import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesRequest
import aws.sdk.kotlin.services.redshiftdata.model.QueryRecords
import aws.sdk.kotlin.services.redshiftdata.model.ResultFormatString
import aws.sdk.kotlin.services.redshiftdata.model.LongValue
import aws.sdk.kotlin.services.redshiftdata.model.ResourceNotFoundException
import aws.sdk.kotlin.services.redshiftdata.model.SessionStatusString
import aws.sdk.kotlin.services.redshiftdata.model.SqlParameter
import aws.sdk.kotlin.services.redshiftdata.model.StatusString
import aws.sdk.kotlin.services.redshiftdata.model.StringValue
import aws.sdk.kotlin.services.redshiftdata.model.ValidationException
import aws.sdk.kotlin.services.redshiftdata.paginators.listSessionsPaginated
import aws.sdk.kotlin.services.redshiftdata.paginators.listStatementsPaginated
import aws.sdk.kotlin.services.redshiftdata.paginators.listTablesPaginated
import aws.sdk.kotlin.services.redshiftdata.paginators.sessions
import aws.sdk.kotlin.services.redshiftdata.paginators.statements
import aws.sdk.kotlin.services.redshiftdata.paginators.tables
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import standin.RedshiftDataServer
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class ClientTest {
    private val server = RedshiftDataServer()
    private val client = RedshiftDataClient { endpointUrl = server.url }

    /**
     * Closes the server after every test so no server outlives its test.
     */
    @AfterTest
    fun stop() = server.close()

    /**
     * Submits sql and returns the new statement's id, failing with a NullPointerException if the
     * response has none. database defaults to "dev", and passing null leaves it unset. block runs
     * before the parameters are applied, so vararg parameters replace any that block set. For
     * example, execute("SELECT :a", "a" to "1") sends one parameter named a with value 1.
     */
    private suspend fun execute(sql: String, vararg parameters: Pair<String, String>, database: String? = "dev", block: ExecuteStatementRequest.Builder.() -> Unit = {}): String =
        client.executeStatement(
            ExecuteStatementRequest {
                this.sql = sql
                this.database = database
                block()
                // An empty vararg leaves parameters null, so the request carries no Parameters key
                // rather than an empty array.
                if (parameters.isNotEmpty()) this.parameters = parameters.map { (n, v) -> SqlParameter { name = n; value = v } }
            },
        ).id!!

    private suspend fun await(id: String): DescribeStatementResponse {
        // Polls at most 400 times with 25 ms pauses, about 10 seconds of waiting. It returns at
        // the first FINISHED, FAILED or ABORTED status, and any other status keeps it polling.
        repeat(400) {
            val described = client.describeStatement(DescribeStatementRequest { this.id = id })
            if (described.status in listOf(StatusString.FINISHED, StatusString.FAILED, StatusString.ABORTED)) return described
            delay(25)
        }
        error("statement $id did not end")
    }

    /**
     * The SQL text is the assertion message, so a failing setup statement names itself.
     */
    private suspend fun run(sql: String, vararg parameters: Pair<String, String>): String =
        execute(sql, *parameters).also { assertEquals(StatusString.FINISHED, await(it).status, sql) }

    @Test
    fun executeStatementRunsWithNamedParameters(): Unit = runBlocking {
        run("CREATE TABLE t (id INT, name VARCHAR(20), note VARCHAR(20))")
        val response = client.executeStatement(
            ExecuteStatementRequest {
                database = "dev"
                // The quoted ':id' is a string literal and must come back unchanged. Meanwhile :id
                // + 1 and :name || '2' use the bound values, giving rows (7, ann, :id) and (8,
                // ann2, x).
                sql = "INSERT INTO t VALUES (:id, :name, ':id'), (:id + 1, :name || '2', 'x')"
                parameters = listOf(SqlParameter { name = "id"; value = "7" }, SqlParameter { name = "name"; value = "ann" })
            },
        )
        assertEquals("dev", response.database)
        assertNotNull(response.createdAt)
        assertEquals(2L, await(response.id!!).resultRows)
        val select = run("SELECT id, name, note FROM t ORDER BY id")
        val rows = client.getStatementResult(GetStatementResultRequest { id = select }).records!!
        // Long fields are compared as their decimal text and all others through StringValue, so
        // both rows become lists of strings.
        assertEquals(listOf(listOf("7", "ann", ":id"), listOf("8", "ann2", "x")), rows.map { row -> row.map { (it as? Field.LongValue)?.value?.toString() ?: it.StringValue } })
    }

    @Test
    fun describeStatementReportsTheFinishedStatement(): Unit = runBlocking {
        val id = execute("SELECT :a AS a", "a" to "1")
        val described = await(id)
        assertEquals(id, described.id)
        assertEquals(StatusString.FINISHED, described.status)
        assertEquals("SELECT :a AS a", described.queryString)
        assertEquals(listOf("a" to "1"), described.queryParameters!!.map { it.name to it.value })
        assertEquals("dev", described.database)
        assertEquals(true, described.hasResultSet)
        assertEquals(1L, described.resultRows)
        // Times are compared at whole seconds, so a statement that starts and ends within one
        // second still passes.
        assertTrue(described.duration!! >= 0 && described.updatedAt!!.epochSeconds >= described.createdAt!!.epochSeconds)
    }

    @Test
    fun getStatementResultGivesColumnsAndTypedRows(): Unit = runBlocking {
        // Each column type maps to one Field variant: BIGINT to LongValue, text to StringValue,
        // DOUBLE PRECISION to DoubleValue, TRUE to BooleanValue and NULL to IsNull. The UNION ALL
        // adds a second row, so totalNumRows is 2.
        val id = run("SELECT CAST(1 AS BIGINT) AS n, 'x' AS s, CAST(2.5 AS DOUBLE PRECISION) AS d, TRUE AS b, NULL AS z UNION ALL SELECT 2, 'y', CAST(0.5 AS DOUBLE PRECISION), FALSE, NULL")
        val result = client.getStatementResult(GetStatementResultRequest { this.id = id })
        assertEquals(listOf("n", "s", "d", "b", "z"), result.columnMetadata!!.map { it.name })
        assertEquals(2L, result.totalNumRows)
        val first = result.records!!.first()
        assertEquals(1L, first[0].LongValue)
        assertEquals("x", first[1].StringValue)
        assertEquals(2.5, first[2].DoubleValue)
        assertIs<Field.BooleanValue>(first[3])
        assertIs<Field.IsNull>(first[4])
        assertEquals(2L, result.records!![1][0].LongValue)
    }

    @Test
    fun cancelStatementAbortsARunningStatementOnly(): Unit = runBlocking {
        // Summing a very large range keeps the statement running long enough to be cancelled. The
        // 200 ms pause lets it start, and asking for its result while it runs is refused.
        val id = execute("SELECT SUM(\"X\") FROM SYSTEM_RANGE(1, 10000000000)")
        delay(200)
        assertFailsWith<ValidationException> { client.getStatementResult(GetStatementResultRequest { this.id = id }) }
        assertEquals(true, client.cancelStatement(CancelStatementRequest { this.id = id }).status)
        assertEquals(StatusString.ABORTED, await(id).status)
        val finished = run("SELECT 1")
        // Cancelling a statement that already finished is refused, with a message naming its
        // FINISHED status.
        val refused = assertFailsWith<ValidationException> { client.cancelStatement(CancelStatementRequest { this.id = finished }) }
        assertContains(refused.message!!, "FINISHED")
    }

    @Test
    fun errorsOfTheStatementCalls(): Unit = runBlocking {
        // An unknown id raises ResourceNotFoundException carrying that id. A statement with a bad
        // table is accepted and only later reported as FAILED, with an error naming the table.
        val missing = assertFailsWith<ResourceNotFoundException> { client.describeStatement(DescribeStatementRequest { id = "nope" }) }
        assertEquals("nope", missing.resourceId)
        val failed = await(execute("SELECT * FROM no_such_table"))
        assertEquals(StatusString.FAILED, failed.status)
        assertContains(failed.error!!, "no_such_table")
        // A missing database or missing sql is rejected at submission, with the message naming the
        // missing member.
        assertContains(assertFailsWith<ValidationException> { execute("SELECT 1", database = null) }.message!!, "Database")
        assertContains(assertFailsWith<ValidationException> { client.executeStatement(ExecuteStatementRequest { database = "dev" }) }.message!!, "Sql")
    }

    /**
     * Submits all sqls as one batch in database "dev" under the name "batch" and returns the batch
     * id.
     */
    private suspend fun batch(vararg sqls: String): String =
        client.batchExecuteStatement(BatchExecuteStatementRequest { database = "dev"; statementName = "batch"; this.sqls = sqls.toList() }).id!!

    @Test
    fun batchExecuteStatementRunsAsOneTransaction(): Unit = runBlocking {
        run("CREATE TABLE t (id INT)")
        val id = batch("INSERT INTO t VALUES (1)", "INSERT INTO t VALUES (2)", "SELECT id FROM t ORDER BY id")
        val described = await(id)
        assertEquals(StatusString.FINISHED, described.status)
        // Sub-statements get the batch id plus ":" and their 1-based position, and each can be
        // fetched by that id; the third one's rows are 1 and 2.
        assertEquals(listOf("$id:1", "$id:2", "$id:3"), described.subStatements!!.map { it.id })
        assertEquals(listOf(1L, 2L), client.getStatementResult(GetStatementResultRequest { this.id = "$id:3" }).records!!.map { it[0].LongValue })

        // Inserting 'three' into an INT column fails the second sub-statement. The first has no
        // error of its own, yet the count stays 2, showing that its insert of 3 was rolled back
        // with the batch.
        val failed = await(batch("INSERT INTO t VALUES (3)", "INSERT INTO t VALUES ('three')"))
        assertEquals(StatusString.FAILED, failed.status)
        assertEquals(listOf(null, true), failed.subStatements!!.map { it.error?.contains("three") })
        val count = run("SELECT COUNT(*) FROM t")
        assertEquals(2L, client.getStatementResult(GetStatementResultRequest { this.id = count }).records!![0][0].LongValue)
    }

    @Test
    fun getStatementResultV2GivesCsvOfCsvStatementsOnly(): Unit = runBlocking {
        // resultFormat is set in block. The CSV text has a header row, quotes the value that
        // contains a comma, and ends with a newline. All rows come back as one CsvRecords entry.
        val csv = execute("SELECT 1 AS n, 'a,b' AS s UNION ALL SELECT 2, 'c'") { resultFormat = ResultFormatString.CSV }
        await(csv)
        val result = client.getStatementResultV2(GetStatementResultV2Request { id = csv })
        assertEquals(ResultFormatString.CSV, result.resultFormat)
        assertEquals(2L, result.totalNumRows)
        assertEquals("n,s\n1,\"a,b\"\n2,c\n", (result.records!!.single() as QueryRecords.CsvRecords).value)
        // Each result call accepts only its own format: the older call refuses a CSV statement,
        // and the V2 call refuses a default-format one.
        assertFailsWith<ValidationException> { client.getStatementResult(GetStatementResultRequest { id = csv }) }
        val json = run("SELECT 1")
        assertFailsWith<ValidationException> { client.getStatementResultV2(GetStatementResultV2Request { id = json }) }
    }

    @Test
    fun listStatementsFiltersAndPages(): Unit = runBlocking {
        // Four named statements run in order; "load-bad" fails because its table is missing.
        for (name in listOf("load-a", "load-b", "report")) await(execute("SELECT 1") { statementName = name })
        await(execute("SELECT * FROM missing") { statementName = "load-bad" })
        // maxResults = 1 forces one page per statement, and the flattened list comes back newest
        // first.
        val all = client.listStatementsPaginated(ListStatementsRequest { maxResults = 1 }).statements().toList()
        assertEquals(listOf("load-bad", "report", "load-b", "load-a"), all.map { it.statementName })
        // The name acts as a prefix here, and the FINISHED filter drops the failed "load-bad".
        val loads = client.listStatements(ListStatementsRequest { statementName = "load-"; status = StatusString.FINISHED })
        assertEquals(listOf("load-b", "load-a"), loads.statements!!.map { it.statementName })
    }

    @Test
    fun listSessionsPagesAndClosesAfterKeepAlive(): Unit = runBlocking {
        // Creates three sessions: two in "dev" with 1 and 60 second keep-alive, and one in
        // "other". Paging by one and filtering on "dev" must find just the first two, both
        // AVAILABLE.
        await(execute("SELECT 1") { sessionKeepAliveSeconds = 1 })
        await(execute("SELECT 1") { sessionKeepAliveSeconds = 60 })
        await(execute("SELECT 1", database = "other") { sessionKeepAliveSeconds = 60 })
        val sessions = client.listSessionsPaginated(ListSessionsRequest { maxResults = 1; database = "dev" }).sessions().toList()
        assertEquals(2, sessions.size)
        assertTrue(sessions.all { it.database == "dev" && it.status == SessionStatusString.AVAILABLE })
        // Waiting 1.2 seconds outlives the 1-second keep-alive, so exactly one session is CLOSED.
        delay(1200)
        assertEquals(1, client.listSessions(ListSessionsRequest { status = SessionStatusString.CLOSED }).sessions.size)
    }

    @Test
    fun describeTableGivesTheColumnsOfAnExistingTable(): Unit = runBlocking {
        run("CREATE TABLE book (id INT NOT NULL, title VARCHAR(80) DEFAULT 'none')")
        val table = client.describeTable(DescribeTableRequest { database = "dev"; table = "book" })
        assertEquals("book", table.tableName)
        val (id, title) = table.columnList!!
        assertEquals(listOf("id", "title"), listOf(id.name, title.name))
        // NOT NULL shows as nullable 0, and the column default keeps its SQL quotes.
        assertEquals(0, id.nullable)
        assertEquals(80, title.length)
        assertEquals("'none'", title.columnDefault)
        assertEquals("public", title.schemaName)
        val missing = assertFailsWith<ResourceNotFoundException> { client.describeTable(DescribeTableRequest { database = "dev"; this.table = "nope" }) }
        // The reported resource id is schema-qualified with public.
        assertEquals("public.nope", missing.resourceId)
    }

    @Test
    fun listTablesPagesAndFiltersByPattern(): Unit = runBlocking {
        for (table in listOf("a_one", "a_two", "b_three")) run("CREATE TABLE $table (id INT)")
        // Three tables with maxResults = 2 need two pages, which tables() joins into one list in
        // name order.
        val all = client.listTablesPaginated(ListTablesRequest { database = "dev"; maxResults = 2 }).tables().toList()
        assertEquals(listOf("a_one", "a_two", "b_three"), all.map { it.name })
        assertTrue(all.all { it.schema == "public" && it.type == "TABLE" })
        // The Kotlin literal holds a\_%, a LIKE-style pattern; only the tables beginning with "a_"
        // are expected back.
        val matching = client.listTables(ListTablesRequest { database = "dev"; tablePattern = "a\\_%" })
        assertEquals(listOf("a_one", "a_two"), matching.tables!!.map { it.name })
    }
}
