// Stand-in for the SDK runtime's request builder: method, path, headers and body.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.POST
    val url: UrlBuilder = UrlBuilder()
    val headers: Headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

class UrlBuilder {
    val path: PathBuilder = PathBuilder()
}

class PathBuilder {
    var encoded: String = "/"
}

fun HttpRequestBuilder.url(block: UrlBuilder.() -> Unit) {
    url.apply(block)
}
