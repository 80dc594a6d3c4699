/*
 * Builds a QueryTimeoutException from an error response body, taking its message from the body's
 * Message member through deserializeErrorMessage.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.QueryTimeoutException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class QueryTimeoutExceptionDeserializer : HttpDeserializer.NonStreaming<QueryTimeoutException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): QueryTimeoutException {
        val builder = QueryTimeoutException.Builder()
        // Without a payload the message stays unset; correctErrors then runs on the builder in
        // both cases.
        if (payload != null) builder.message = deserializeErrorMessage(payload)
        builder.correctErrors()
        return builder.build()
    }
}
