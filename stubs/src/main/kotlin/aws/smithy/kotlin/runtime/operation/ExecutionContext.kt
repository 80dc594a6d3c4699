// Stand-in for the SDK runtime's per-call context: the project's code only passes it along.
package aws.smithy.kotlin.runtime.operation

/**
 * Holds nothing here, unlike the SDK's context, which carries attributes.
 */
class ExecutionContext
