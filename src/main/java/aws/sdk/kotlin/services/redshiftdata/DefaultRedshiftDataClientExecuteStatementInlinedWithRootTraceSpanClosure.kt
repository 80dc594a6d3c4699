/*
 * Turns one ExecuteStatement call into a callable value: the stored op, client and request are
 * fixed at construction and used when invoke runs.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.ExecuteStatementResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

class DefaultRedshiftDataClientExecuteStatementInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<ExecuteStatementRequest, ExecuteStatementResponse>, private val client: DefaultRedshiftDataClient, private val input: ExecuteStatementRequest) : suspend (CoroutineScope) -> ExecuteStatementResponse {
    /**
     * Calling invoke twice sends the same request twice, since nothing is cached.
     */
    override suspend fun invoke(scope: CoroutineScope): ExecuteStatementResponse = op.roundTrip(client.client, input)
}
