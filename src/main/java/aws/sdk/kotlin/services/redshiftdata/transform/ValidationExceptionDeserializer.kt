/*
 * Builds a ValidationException from an HTTP error response by reading the whole body and handing
 * the bytes to deserializeValidationExceptionError, which fills the builder in place.
 */
package aws.sdk.kotlin.services.redshiftdata.transform

import aws.sdk.kotlin.services.redshiftdata.model.ValidationException
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class ValidationExceptionDeserializer : HttpDeserialize<ValidationException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ValidationException {
        val builder = ValidationException.Builder()
        // When readAll yields null, no parsing happens and the exception is built with nothing
        // set.
        response.body.readAll()?.let { payload ->
            deserializeValidationExceptionError(builder, payload)
        }
        return builder.build()
    }
}
