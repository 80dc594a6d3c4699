// Stand-in for the SDK runtime's operation types: the two generations of (de)serializer
// interfaces that this project implements, and one operation that runs a round trip with them.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

interface HttpSerializer<I> {
    interface NonStreaming<I> : HttpSerializer<I> {
        fun serialize(context: ExecutionContext, input: I): HttpRequestBuilder
    }
}

interface HttpDeserializer<O> {
    interface NonStreaming<O> : HttpDeserializer<O> {
        fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): O
    }
}

interface HttpSerialize<I> {
    suspend fun serialize(context: ExecutionContext, input: I): HttpRequestBuilder
}

interface HttpDeserialize<O> {
    suspend fun deserialize(context: ExecutionContext, response: HttpResponse): O
}

/**
 * One service operation: how its input is written, how its answer is read, and its name, which
 * the request carries in the X-Amz-Target header.
 */
class SdkHttpOperation<I, O> private constructor(
    internal val operationName: String,
    internal val serialize: suspend (ExecutionContext, I) -> HttpRequestBuilder,
    internal val deserialize: suspend (ExecutionContext, HttpCall) -> O,
) {
    constructor(serializer: HttpSerializer.NonStreaming<I>, deserializer: HttpDeserializer.NonStreaming<O>, operationName: String) :
        this(operationName, { context, input -> serializer.serialize(context, input) }, { context, call -> deserializer.deserialize(context, call, call.response.body.readAll()) })

    constructor(serializer: HttpSerialize<I>, deserializer: HttpDeserialize<O>, operationName: String) :
        this(operationName, { context, input -> serializer.serialize(context, input) }, { context, call -> deserializer.deserialize(context, call.response) })
}

/**
 * Serializes [input], posts it through [client] and reads the answer, or throws what the
 * deserializer makes of an error.
 */
suspend fun <I, O> SdkHttpOperation<I, O>.roundTrip(client: SdkHttpClient, input: I): O {
    val context = ExecutionContext()
    val request = serialize(context, input)
    // The request goes out once, with only this header added. It is never signed or retried, both
    // of which the SDK's operation pipeline does.
    request.headers["X-Amz-Target"] = "RedshiftData.$operationName"
    return deserialize(context, client.call(request))
}
