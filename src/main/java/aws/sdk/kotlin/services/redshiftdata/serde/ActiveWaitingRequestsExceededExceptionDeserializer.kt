/*
 * Builds ActiveWaitingRequestsExceededException from an error response body, whatever the HTTP
 * status. The message is read from the payload when there is one, and the exception always ends up
 * with a non-null message.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ActiveWaitingRequestsExceededException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ActiveWaitingRequestsExceededExceptionDeserializer : HttpDeserializer.NonStreaming<ActiveWaitingRequestsExceededException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ActiveWaitingRequestsExceededException {
        val builder = ActiveWaitingRequestsExceededException.Builder()
        if (payload != null) builder.message = deserializeErrorMessage(payload)
        // Must run before build, because build copies message into the exception. With no payload
        // this turns a null message into an empty one.
        builder.correctErrors()
        return builder.build()
    }
}
