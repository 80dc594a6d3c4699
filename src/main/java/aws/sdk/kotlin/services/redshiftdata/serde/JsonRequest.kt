package aws.sdk.kotlin.services.redshiftdata.serde

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder

/**
 * The request that every operation sends: its JSON [payload] POSTed to the root path.
 */
internal fun jsonRequest(payload: ByteArray): HttpRequestBuilder {
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.POST
    builder.url.path.encoded = "/"
    builder.body = HttpBody.fromBytes(payload)
    // setMissing keeps any Content-Type already set; the header is only added when the body is not
    // empty.
    if (builder.body !is HttpBody.Empty) builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
    return builder
}
