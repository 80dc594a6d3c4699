/*
 * Turns an HTTP error response into an ActiveStatementsExceededException. It reads the whole body
 * and hands the bytes to deserializeActiveStatementsExceededExceptionError, which fills the
 * builder that is then built.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ActiveStatementsExceededException
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ActiveStatementsExceededExceptionDeserializer : HttpDeserialize<ActiveStatementsExceededException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ActiveStatementsExceededException {
        val builder = ActiveStatementsExceededException.Builder()
        // If readAll yields null, the parser is skipped and the exception is built from an
        // untouched builder, with no message set.
        response.body.readAll()?.let { deserializeActiveStatementsExceededExceptionError(builder, it) }
        return builder.build()
    }
}
