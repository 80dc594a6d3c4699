/*
 * Builds a ResourceNotFoundException from an error response by reading the whole body and passing
 * it to deserializeResourceNotFoundExceptionError, which fills the builder.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceNotFoundExceptionDeserializer : HttpDeserialize<ResourceNotFoundException> {
    override suspend fun deserialize(
        context: ExecutionContext,
        response: HttpResponse
    ): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()

        val payload = response.body.readAll()
        // When readAll yields null, parsing is skipped and the exception is built with no fields
        // set.
        payload?.let { deserializeResourceNotFoundExceptionError(builder, it) }
        return builder.build()
    }
}
