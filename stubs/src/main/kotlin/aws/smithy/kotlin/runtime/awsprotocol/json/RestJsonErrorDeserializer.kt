// Stand-in for the SDK runtime's JSON error reader; hands the parsing on to jackson-core.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.serde.DeserializationException
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

object RestJsonErrorDeserializer {
    /**
     * The code comes from the X-Amzn-ErrorType header, else from the body's "__type" or "code",
     * cut at ':' and after '#'; the message from the body's "message" or "Message". A body that is
     * not a JSON object throws.
     */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        var code = headers["X-Amzn-ErrorType"]
        var message: String? = null
        if (payload != null) {
            JsonFactory().createParser(payload).use { parser ->
                if (parser.nextToken() != JsonToken.START_OBJECT) throw DeserializationException("error body is not a JSON object")
                while (parser.nextToken() == JsonToken.FIELD_NAME) {
                    val name = parser.currentName()
                    parser.nextToken()
                    when (name) {
                        "__type", "code" -> code = code ?: parser.valueAsString
                        "message", "Message" -> message = parser.valueAsString
                        else -> parser.skipChildren()
                    }
                }
            }
        }
        return ErrorDetails(code?.substringBefore(':')?.substringAfter('#'), message)
    }
}
