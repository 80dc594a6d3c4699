/*
 * Builds a ResourceNotFoundException from an error response by passing the raw body bytes and the
 * builder to deserializeResourceNotFoundExceptionError.
 */
package aws.sdk.kotlin.services.redshiftdata.serde

import aws.sdk.kotlin.services.redshiftdata.model.ResourceNotFoundException
import aws.sdk.kotlin.services.redshiftdata.transform.deserializeResourceNotFoundExceptionError
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceNotFoundExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceNotFoundException {
        val builder = ResourceNotFoundException.Builder()
        // A null payload skips that call, so the exception is built from an empty builder after
        // correctErrors.
        if (payload != null) deserializeResourceNotFoundExceptionError(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}
