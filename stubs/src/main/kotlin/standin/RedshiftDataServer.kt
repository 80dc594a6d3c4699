// Stand-in for the Redshift Data API service, for running and testing the client on this machine:
// a small HTTP server that speaks the service's JSON protocol and runs the SQL for real on H2
// in-memory databases in PostgreSQL mode, one per Database name.
package standin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException
import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Listens on 127.0.0.1 at [port] (0 takes a free one) until [close]; [url] is the client's endpoint.
 */
class RedshiftDataServer(port: Int = 0) : AutoCloseable {
    private val json = ObjectMapper()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val worker = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    private val databases = ConcurrentHashMap<String, String>()
    /**
     * Statements, with their rows, stay here until the server stops and never expire, whereas the
     * service keeps a statement's results for 24 hours only.
     */
    private val statements = ConcurrentHashMap<String, Statement>()
    private val sessions = ConcurrentHashMap<String, Session>()

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        http.createContext("/") { handle(it) }
        http.start()
    }

    override fun close() {
        http.stop(0)
        worker.shutdownNow()
    }

    private class ApiError(val status: Int, val code: String, message: String, val extra: Map<String, String> = emptyMap()) : Exception(message)

    private fun invalid(message: String) = ApiError(400, "ValidationException", message)

    /**
     * Any request is served: no signature or credentials are checked, whereas the service rejects
     * requests without a valid AWS Signature Version 4. The operation is taken only from the
     * X-Amz-Target header, and the Content-Type of the request is not read.
     */
    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            val input = json.readTree(exchange.requestBody) as? ObjectNode ?: throw invalid("The request body must be a JSON object")
            200 to when (val operation = exchange.requestHeaders.getFirst("X-Amz-Target")?.substringAfter("RedshiftData.")) {
                "ExecuteStatement" -> execute(input)
                "BatchExecuteStatement" -> batch(input)
                "DescribeStatement" -> describe(find(input))
                "GetStatementResult" -> result(find(input), csv = false)
                "GetStatementResultV2" -> result(find(input), csv = true)
                "ListStatements" -> listStatements(input)
                "ListSessions" -> listSessions(input)
                "DescribeTable" -> describeTable(input)
                "ListTables" -> listTables(input)
                "CancelStatement" -> cancel(find(input))
                else -> throw ApiError(400, "UnknownOperationException", "Unknown operation $operation")
            }
        } catch (e: ApiError) {
            e.status to json.createObjectNode().put("__type", e.code).put("Message", e.message).apply { for ((k, v) in e.extra) put(k, v) }
        } catch (e: Exception) {
            500 to json.createObjectNode().put("__type", "InternalServerException").put("Message", e.toString())
        }
        val bytes = json.writeValueAsBytes(answer)
        exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ObjectNode.requireText(name: String): String = get(name)?.textValue() ?: throw invalid("$name is required")

    private fun connect(database: String): Connection = DriverManager.getConnection(
        databases.computeIfAbsent(database) { "jdbc:h2:mem:${UUID.randomUUID()};MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1" },
    )

    private fun find(input: ObjectNode): Statement {
        val id = input.requireText("Id")
        return statements[id] ?: throw ApiError(400, "ResourceNotFoundException", "Query $id does not exist", mapOf("ResourceId" to id))
    }

    private fun seconds(instant: Instant) = BigDecimal.valueOf(instant.epochSecond).add(BigDecimal.valueOf(instant.nano.toLong(), 9))

    /**
     * One SQL statement, or a batch whose [subs] run in one transaction.
     */
    private inner class Statement(val id: String, val sql: String, val input: ObjectNode, val subs: List<Statement> = emptyList(), val session: Session? = null) {
        val createdAt: Instant = Instant.now()
        var updatedAt: Instant = createdAt
        @Volatile var status = "SUBMITTED"
        var error: String? = null
        var columns: List<ObjectNode>? = null
        var rows: List<List<Any?>> = emptyList()
        var resultRows = -1L
        @Volatile var running: java.sql.Statement? = null
        val format: String get() = input.get("ResultFormat")?.textValue() ?: "JSON"

        @Synchronized
        fun finish(to: String, message: String? = null) {
            if (status == "ABORTED") return
            status = to
            error = message
            updatedAt = Instant.now()
        }

        @Synchronized
        fun cancel(): Boolean {
            if (status !in listOf("SUBMITTED", "PICKED", "STARTED")) return false
            finish("ABORTED")
            running?.cancel()
            return true
        }

        fun toJson(): ObjectNode = json.createObjectNode().apply {
            put("Id", id)
            put("Status", status)
            put("QueryString", sql)
            put("CreatedAt", seconds(createdAt))
            put("UpdatedAt", seconds(updatedAt))
            put("Duration", if (status in listOf("FINISHED", "FAILED", "ABORTED")) Duration.between(createdAt, updatedAt).toNanos() else -1)
            put("HasResultSet", columns != null)
            put("ResultRows", resultRows)
            error?.let { put("Error", it) }
        }
    }

    /**
     * A session keeps its database for [keepAlive] seconds after its last statement.
     */
    private inner class Session(val id: String, val database: String, val keepAlive: Long) {
        val createdAt: Instant = Instant.now()
        @Volatile var busy = false
        @Volatile var lastUsed: Instant = createdAt
        val status: String
            get() = if (busy) "BUSY" else if (Instant.now().isAfter(lastUsed.plusSeconds(keepAlive))) "CLOSED" else "AVAILABLE"
    }

    /**
     * A SessionId in the input is not read, and Database is always required. Each call that
     * carries SessionKeepAliveSeconds makes a new session, whereas the service can run a statement
     * in an existing session named by its SessionId.
     */
    private fun execute(input: ObjectNode): ObjectNode {
        val database = input.requireText("Database")
        val session = input.get("SessionKeepAliveSeconds")?.let { Session(UUID.randomUUID().toString(), database, it.asLong()) }
        session?.let { sessions[it.id] = it }
        return start(Statement(UUID.randomUUID().toString(), input.requireText("Sql"), input, session = session))
    }

    private fun batch(input: ObjectNode): ObjectNode {
        val sqls = input.get("Sqls")?.map { it.asText() }.orEmpty().ifEmpty { throw invalid("Sqls is required") }
        input.requireText("Database")
        val id = UUID.randomUUID().toString()
        return start(Statement(id, sqls.joinToString("; "), input, sqls.mapIndexed { i, sql -> Statement("$id:${i + 1}", sql, input) }))
    }

    private fun start(statement: Statement): ObjectNode {
        statements[statement.id] = statement
        statement.subs.forEach { statements[it.id] = it }
        worker.execute { run(statement) }
        return json.createObjectNode().put("Id", statement.id).put("CreatedAt", seconds(statement.createdAt)).apply {
            statement.session?.let { put("SessionId", it.id) }
            for (name in listOf("ClusterIdentifier", "Database", "DbUser", "SecretArn", "WorkgroupName")) statement.input.get(name)?.let { set<JsonNode>(name, it) }
        }
    }

    private fun run(statement: Statement) {
        val jobs = statement.subs.ifEmpty { listOf(statement) }
        var current = statement
        statement.session?.busy = true
        try {
            connect(statement.input.requireText("Database")).use { connection ->
                connection.autoCommit = false
                synchronized(statement) { if (statement.status == "SUBMITTED") statement.status = "STARTED" else return }
                for (job in jobs) {
                    if (statement.status == "ABORTED") return
                    current = job
                    job.status = "STARTED"
                    runOne(job, statement, connection)
                    if (job !== statement) job.finish("FINISHED")
                }
                connection.commit()
                statement.finish("FINISHED")
            }
        } catch (e: SQLException) {
            current.finish("FAILED", e.message)
            statement.finish("FAILED", e.message)
        } finally {
            statement.session?.apply {
                lastUsed = Instant.now()
                busy = false
            }
        }
    }

    /**
     * Runs [job] with its `:name` parameters bound as JDBC parameters; [owner] is what a cancel
     * reaches.
     */
    private fun runOne(job: Statement, owner: Statement, connection: Connection) {
        val values = job.input.get("Parameters")?.associate { it.get("name").asText() to it.get("value").asText() } ?: emptyMap()
        val order = mutableListOf<String>()
        val sql = if (values.isEmpty()) job.sql else PARAMETER.replace(job.sql) { match ->
            val name = match.groupValues[1]
            if (name in values) "?".also { order += name } else match.value
        }
        connection.prepareStatement(sql).use { prepared ->
            owner.running = prepared
            order.forEachIndexed { i, name -> prepared.setString(i + 1, values[name]) }
            if (!prepared.execute()) {
                job.resultRows = prepared.updateCount.toLong()
                return
            }
            prepared.resultSet.use { rs ->
                val meta = rs.metaData
                job.columns = (1..meta.columnCount).map { i ->
                    json.createObjectNode().put("name", meta.getColumnName(i)).put("label", meta.getColumnLabel(i))
                        .put("typeName", meta.getColumnTypeName(i)).put("isCaseSensitive", meta.isCaseSensitive(i))
                        .put("isCurrency", meta.isCurrency(i)).put("isSigned", meta.isSigned(i))
                        .put("length", meta.getColumnDisplaySize(i)).put("precision", meta.getPrecision(i)).put("scale", meta.getScale(i))
                        .put("nullable", meta.isNullable(i)).put("schemaName", meta.getSchemaName(i)).put("tableName", meta.getTableName(i))
                }
                val rows = mutableListOf<List<Any?>>()
                while (rs.next()) rows += (1..meta.columnCount).map { rs.getObject(it) }
                job.rows = rows
                job.resultRows = rows.size.toLong()
            }
        }
    }

    /**
     * The answer has no RedshiftPid, RedshiftQueryId or ResultSize, which the service's
     * DescribeStatement returns.
     */
    private fun describe(statement: Statement): ObjectNode = statement.toJson().apply {
        put("Database", statement.input.requireText("Database"))
        put("ResultFormat", statement.format)
        statement.session?.let { put("SessionId", it.id) }
        statement.input.get("Parameters")?.let { set<JsonNode>("QueryParameters", it) }
        if (statement.subs.isNotEmpty()) putArray("SubStatements").addAll(statement.subs.map { it.toJson() })
    }

    /**
     * NextToken is not read and no NextToken is returned, so every record comes in one answer,
     * whereas the service pages large results of GetStatementResult with NextToken.
     */
    private fun result(statement: Statement, csv: Boolean): ObjectNode {
        if (statement.status != "FINISHED") throw invalid("Query ${statement.id} has status ${statement.status}, not FINISHED")
        val columns = statement.columns ?: throw invalid("Query ${statement.id} does not have a result")
        if ((statement.format == "CSV") != csv) throw invalid("Query ${statement.id} has ResultFormat ${statement.format}")
        return json.createObjectNode().apply {
            putArray("ColumnMetadata").addAll(columns)
            put("TotalNumRows", statement.rows.size)
            val records = putArray("Records")
            if (csv) {
                put("ResultFormat", "CSV")
                val lines = listOf(columns.map { it.get("name").asText() }) + statement.rows.map { row -> row.map { it?.toString() ?: "" } }
                records.addObject().put("CSVRecords", lines.joinToString("") { line -> line.joinToString(",", postfix = "\n") { csvValue(it) } })
            } else {
                for (row in statement.rows) records.addArray().addAll(row.map { field(it) })
            }
        }
    }

    private fun csvValue(value: String) = if (value.any { it in ",\"\r\n" }) "\"" + value.replace("\"", "\"\"") + "\"" else value

    private fun field(value: Any?): ObjectNode = json.createObjectNode().apply {
        when (value) {
            null -> put("isNull", true)
            is Boolean -> put("booleanValue", value)
            is Byte, is Short, is Int, is Long -> put("longValue", (value as Number).toLong())
            is Float, is Double -> put("doubleValue", (value as Number).toDouble())
            is ByteArray -> put("blobValue", value)
            else -> put("stringValue", value.toString())
        }
    }

    /**
     * Puts one page of [items] under [name], from the offset that NextToken holds, and the token
     * of the next page when there is one.
     */
    private fun <T> page(input: ObjectNode, items: List<T>, name: String, toJson: (T) -> JsonNode): ObjectNode {
        val from = input.get("NextToken")?.asText()?.let { it.toIntOrNull() ?: throw invalid("NextToken $it is not valid") } ?: 0
        val size = input.get("MaxResults")?.asInt()?.takeIf { it > 0 } ?: 100
        return json.createObjectNode().apply {
            putArray(name).addAll(items.drop(from).take(size).map(toJson))
            if (from + size < items.size) put("NextToken", (from + size).toString())
        }
    }

    private fun listStatements(input: ObjectNode): ObjectNode {
        val status = input.get("Status")?.asText()?.takeIf { it != "ALL" }
        val prefix = input.get("StatementName")?.asText() ?: ""
        val found = statements.values.filter { ':' !in it.id && (status == null || it.status == status) }
            .filter { (it.input.get("StatementName")?.asText() ?: "").startsWith(prefix) }.sortedByDescending { it.createdAt }
        return page(input, found, "Statements") { statement ->
            val full = statement.toJson()
            json.createObjectNode().apply {
                for (name in listOf("Id", "Status", "CreatedAt", "UpdatedAt")) set<JsonNode>(name, full.get(name))
                put("IsBatchStatement", statement.subs.isNotEmpty())
                if (statement.subs.isEmpty()) put("QueryString", statement.sql) else putArray("QueryStrings").addAll(statement.subs.map { json.valueToTree(it.sql) })
                put("ResultFormat", statement.format)
                for (name in listOf("StatementName", "SecretArn")) statement.input.get(name)?.let { set<JsonNode>(name, it) }
                statement.input.get("Parameters")?.let { set<JsonNode>("QueryParameters", it) }
                statement.session?.let { put("SessionId", it.id) }
            }
        }
    }

    private fun listSessions(input: ObjectNode): ObjectNode {
        val status = input.get("Status")?.asText()
        val database = input.get("Database")?.asText()
        val id = input.get("SessionId")?.asText()
        val found = sessions.values.filter { (status == null || it.status == status) && (database == null || it.database == database) && (id == null || it.id == id) }
            .sortedByDescending { it.createdAt }
        return page(input, found, "Sessions") { session ->
            json.createObjectNode().put("SessionId", session.id).put("Status", session.status).put("Database", session.database)
                .put("CreatedAt", seconds(session.createdAt))
        }
    }

    /**
     * Runs a catalogue [sql] with [values] as its parameters and gives each row as a name-value map.
     */
    private fun catalogue(database: String, sql: String, vararg values: String): List<Map<String, Any?>> = connect(database).use { connection ->
        connection.prepareStatement(sql).use { prepared ->
            values.forEachIndexed { i, value -> prepared.setString(i + 1, value) }
            prepared.executeQuery().use { rs ->
                val names = (1..rs.metaData.columnCount).map { rs.metaData.getColumnLabel(it).lowercase() }
                generateSequence { if (rs.next()) names.associateWith { rs.getObject(it) } else null }.toList()
            }
        }
    }

    /**
     * MaxResults and NextToken are not read, so every column of the table comes in one answer,
     * whereas the service pages DescribeTable with them.
     */
    private fun describeTable(input: ObjectNode): ObjectNode {
        val schema = input.get("Schema")?.asText() ?: "public"
        val table = input.requireText("Table")
        val columns = catalogue(
            input.requireText("Database"),
            "SELECT column_name, data_type, character_maximum_length, numeric_precision, numeric_scale, is_nullable, column_default " +
                "FROM information_schema.columns WHERE table_schema = ? AND table_name = ? ORDER BY ordinal_position",
            schema, table,
        ).ifEmpty { throw ApiError(400, "ResourceNotFoundException", "Table $schema.$table does not exist", mapOf("ResourceId" to "$schema.$table")) }
        return json.createObjectNode().put("TableName", table).apply {
            putArray("ColumnList").addAll(
                columns.map { column ->
                    json.createObjectNode().put("name", column["column_name"] as String).put("typeName", column["data_type"] as String)
                        .put("length", (column["character_maximum_length"] as Number?)?.toInt() ?: 0)
                        .put("precision", (column["numeric_precision"] as Number?)?.toInt() ?: 0)
                        .put("scale", (column["numeric_scale"] as Number?)?.toInt() ?: 0)
                        .put("nullable", if (column["is_nullable"] == "YES") 1 else 0)
                        .put("columnDefault", column["column_default"] as String?).put("schemaName", schema).put("tableName", table)
                },
            )
        }
    }

    private fun listTables(input: ObjectNode): ObjectNode {
        val tables = catalogue(
            input.requireText("Database"),
            "SELECT table_schema, table_name, table_type FROM information_schema.tables " +
                "WHERE table_schema LIKE ? AND table_name LIKE ? AND table_schema NOT IN (?, ?) ORDER BY table_schema, table_name",
            input.get("SchemaPattern")?.asText() ?: "%", input.get("TablePattern")?.asText() ?: "%", "information_schema", "pg_catalog",
        )
        return page(input, tables, "Tables") { table ->
            json.createObjectNode().put("name", table["table_name"] as String).put("schema", table["table_schema"] as String)
                .put("type", if (table["table_type"] == "BASE TABLE") "TABLE" else table["table_type"] as String)
        }
    }

    private fun cancel(statement: Statement): ObjectNode {
        if (!statement.cancel()) throw invalid("Could not cancel a query that is already in ${statement.status} state")
        return json.createObjectNode().put("Status", true)
    }

    companion object {
        private val PARAMETER = Regex("""'[^']*'|::|:([A-Za-z_][A-Za-z0-9_]*)""")

        /**
         * Starts the server on the port given as the first argument (0 or none: a free one) and
         * prints its URL.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            println(RedshiftDataServer(args.firstOrNull()?.toInt() ?: 0).url)
        }
    }
}
