/*
 * Tests the generated readers and writers directly, without a server. result runs the
 * GetStatementResult body reader on a JSON string, and errorCall wraps a body and headers in an
 * HttpCall with status 400 for the error paths. The cases cover key order and unknown keys, every
 * Field variant, null list elements, and mapping error codes to typed exceptions. They also check
 * that unset request members are omitted and that the serde and transform packages'
 * SubStatementData readers read the same timestamps.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementException
import aws.sdk.kotlin.services.redshiftdata.model.BlobValue
import aws.sdk.kotlin.services.redshiftdata.model.BooleanValue
import aws.sdk.kotlin.services.redshiftdata.model.DoubleValue
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementException
import aws.sdk.kotlin.services.redshiftdata.model.Field
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.sdk.kotlin.services.redshiftdata.model.IsNull
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesRequest
import aws.sdk.kotlin.services.redshiftdata.model.LongValue
import aws.sdk.kotlin.services.redshiftdata.model.RedshiftDataException
import aws.sdk.kotlin.services.redshiftdata.model.ResourceNotFoundException
import aws.sdk.kotlin.services.redshiftdata.model.StringValue
import aws.sdk.kotlin.services.redshiftdata.model.ValidationException
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.GetStatementResultV2OperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.serde.deserializeGetStatementResultOperationBody
import aws.sdk.kotlin.services.redshiftdata.serde.throwCancelStatementError
import aws.sdk.kotlin.services.redshiftdata.transform.BatchExecuteStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.transform.ExecuteStatementOperationDeserializer
import aws.sdk.kotlin.services.redshiftdata.transform.serializeListTablesOperationBody
import aws.smithy.kotlin.runtime.ServiceErrorMetadata
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import aws.sdk.kotlin.services.redshiftdata.serde.deserializeSubStatementDataDocument as serdeSubStatement
import aws.sdk.kotlin.services.redshiftdata.transform.deserializeSubStatementDataDocument as transformSubStatement

class SerdeTest {
    private val context = ExecutionContext()

    /**
     * Fills a fresh builder from the JSON bytes and builds it; any read error propagates to the
     * caller.
     */
    private fun result(json: String) = GetStatementResultResponse.Builder().also {
        deserializeGetStatementResultOperationBody(it, json.toByteArray())
    }.build()

    /**
     * Status is always 400 and the request is empty. The body is wrapped as bytes, and callers
     * that take the payload separately pass the same bytes again.
     */
    private fun errorCall(body: String, headers: Map<String, String> = emptyMap()) = HttpCall(
        HttpRequestBuilder(),
        HttpResponse(HttpStatusCode(400), Headers().apply { putAll(headers) }, HttpBody.fromBytes(body.toByteArray())),
    )

    @Test
    fun keyOrderAndUnknownKeysDoNotChangeWhatIsRead() {
        val plain = result(
            """{"ColumnMetadata":[{"name":"id","typeName":"int4","isCaseSensitive":true,"isSigned":true,"length":10}],
               "Records":[[{"longValue":1}],[{"longValue":2}]],"TotalNumRows":2}""",
        )
        // Holds the same data with keys reordered plus unknown keys, including nested objects and
        // arrays, which the reader must skip without changing the result.
        val shuffled = result(
            """{"TotalNumRows":2,"Unknown":{"a":[1,{"b":null}],"c":"d"},"Records":[[{"longValue":1}],[{"longValue":2}]],
               "ColumnMetadata":[{"length":10,"isSigned":true,"extra":[1,2],"typeName":"int4","isCaseSensitive":true,"name":"id"}]}""",
        )
        for (read in listOf(plain, shuffled)) {
            assertEquals(plain.columnMetadata, read.columnMetadata)
            val column = read.columnMetadata!!.single()
            assertEquals(true, column.isCaseSensitive)
            assertEquals(true, column.isSigned)
            // isCurrency is absent from both bodies and still reads as false, not null.
            assertEquals(false, column.isCurrency)
            assertEquals(listOf(1L, 2L), read.records!!.map { it.single().LongValue })
            assertEquals(2L, read.totalNumRows)
        }
    }

    @Test
    fun fieldVariantsAndNullsInLists() {
        val row = result(
            """{"Records":[[{"blobValue":"AQI="},{"booleanValue":true},{"doubleValue":1.5},{"isNull":true},
               {"longValue":7},{"stringValue":"x"}]]}""",
        ).records!!.single()
        // blobValue is base64 text, and the assertion expects the bytes 1 and 2.
        assertContentEquals(byteArrayOf(1, 2), row[0].BlobValue)
        assertEquals(true, row[1].BooleanValue)
        assertEquals(1.5, row[2].DoubleValue)
        assertEquals(true, row[3].IsNull)
        assertEquals(7L, row[4].LongValue)
        assertEquals("x", row[5].StringValue)
        assertIs<Field.StringValue>(row[5])

        // A null element in either list throws, and the message names the list it was found in.
        val inColumns = assertFailsWith<DeserializationException> { result("""{"ColumnMetadata":[null]}""") }
        assertContains(inColumns.message!!, "'ColumnMetadata'")
        val inRecords = assertFailsWith<DeserializationException> { result("""{"Records":[[{"longValue":1},null]]}""") }
        assertContains(inRecords.message!!, "'Records'")
    }

    @Test
    fun errorsMapByCodeToTypedExceptions() {
        val notFound = """{"Message":"no such statement","ResourceId":"abc"}"""
        val cancel = assertFailsWith<ResourceNotFoundException> {
            // The code comes from the header here. The part from ':' on is cut, leaving
            // "ResourceNotFoundException", which also becomes the ErrorCode metadata. The body
            // supplies Message and ResourceId.
            throwCancelStatementError(context, errorCall(notFound, mapOf("x-amzn-errortype" to "ResourceNotFoundException:http://internal/")), notFound.toByteArray())
        }
        assertEquals("no such statement", cancel.message)
        assertEquals("abc", cancel.resourceId)
        assertEquals("ResourceNotFoundException", cancel.sdkErrorMetadata.attributes[ServiceErrorMetadata.ErrorCode])

        val body = """{"__type":"ns#ValidationException","Message":"Id is required"}"""
        val result = assertFailsWith<ValidationException> {
            // With no header, the code is taken from "__type": "ns#ValidationException" is cut
            // after '#' to "ValidationException".
            GetStatementResultOperationDeserializer().deserialize(context, errorCall(body), body.toByteArray())
        }
        assertEquals("Id is required", result.message)

        // An unknown code maps to the base RedshiftDataException itself, not a subclass, and the
        // message is read from the lowercase "message" key.
        val unknownBody = """{"code":"SomethingNew","message":"it broke"}"""
        val unknown = assertFailsWith<RedshiftDataException> {
            GetStatementResultV2OperationDeserializer().deserialize(context, errorCall(unknownBody), unknownBody.toByteArray())
        }
        assertEquals(RedshiftDataException::class, unknown::class)
        assertEquals("it broke", unknown.message)
        assertFailsWith<ValidationException> {
            // The payload passed is null and the body empty, so the code can come only from the
            // X-Amzn-ErrorType header.
            GetStatementResultV2OperationDeserializer().deserialize(context, errorCall("", mapOf("X-Amzn-ErrorType" to "ValidationException")), null)
        }

        // These deserialize calls take only the response, reading the body from it, and run inside
        // runBlocking.
        runBlocking {
            val execute = assertFailsWith<ExecuteStatementException> {
                ExecuteStatementOperationDeserializer().deserialize(context, errorCall("""{"__type":"ExecuteStatementException","Message":"disk full","StatementId":"s1"}""").response)
            }
            assertEquals("disk full", execute.message)
            assertEquals("s1", execute.statementId)

            // A body that is not a JSON object is wrapped in RedshiftDataException, with a fixed
            // message and the parse failure as its cause.
            val notJson = assertFailsWith<RedshiftDataException> {
                ExecuteStatementOperationDeserializer().deserialize(context, errorCall("<html>bad gateway</html>").response)
            }
            assertEquals("Failed to parse response as 'awsJson1_1' error", notJson.message)
            assertNotNull(notJson.cause)

            val batch = assertFailsWith<BatchExecuteStatementException> {
                BatchExecuteStatementOperationDeserializer().deserialize(context, errorCall("""{"__type":"BatchExecuteStatementException","Message":"lost","StatementId":"b1"}""").response)
            }
            assertEquals("lost", batch.message)
            assertEquals("b1", batch.statementId)
        }
    }

    @Test
    fun listTablesWritesOnlyWhatIsSet() {
        // Only the set database is written, and unset maxResults and tablePattern leave no keys.
        // Once set, they follow in the order shown.
        val unset = serializeListTablesOperationBody(context, ListTablesRequest { database = "dev" })
        assertEquals("""{"Database":"dev"}""", unset.decodeToString())
        val set = serializeListTablesOperationBody(context, ListTablesRequest { database = "dev"; maxResults = 5; tablePattern = "t%" })
        assertEquals("""{"Database":"dev","MaxResults":5,"TablePattern":"t%"}""", set.decodeToString())
    }

    @Test
    fun fractionalEpochSecondsReadAlikeInBothGenerations() {
        // 1700000000.5 reads as 1700000000 seconds and 500000000 nanoseconds, and the whole number
        // 1700000001 as zero nanoseconds.
        val json = """{"CreatedAt":1700000000.5,"UpdatedAt":1700000001}""".toByteArray()
        // Each reader gets its own JsonDeserializer because reading consumes the input.
        val serde = serdeSubStatement(JsonDeserializer(json))
        val transform = transformSubStatement(JsonDeserializer(json))
        assertEquals(Instant(1700000000, 500_000_000), serde.createdAt)
        assertEquals(serde.createdAt, transform.createdAt)
        assertEquals(Instant(1700000001, 0), transform.updatedAt)
        assertEquals(serde.updatedAt, transform.updatedAt)
    }
}
