// Stand-in for the SDK runtime's exception base: written from this project's callers, with only
// the members they use.
package aws.smithy.kotlin.runtime

/**
 * Marks the model builders as one DSL scope.
 */
@DslMarker
annotation class SdkDsl

/**
 * Base of every exception that the service answers with. The protocol code fills
 * [sdkErrorMetadata] with the error's type and code.
 */
open class ServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    constructor(message: String?) : this(message, null)

    enum class ErrorType { Client, Server, Unknown }

    val sdkErrorMetadata: ServiceErrorMetadata = ServiceErrorMetadata()
}

class ServiceErrorMetadata {
    /**
     * Keys here are plain strings; the runtime uses typed attribute keys.
     */
    val attributes: MutableMap<String, Any> = mutableMapOf()

    companion object {
        const val ErrorType = "ErrorType"
        const val ErrorCode = "ErrorCode"
    }
}
