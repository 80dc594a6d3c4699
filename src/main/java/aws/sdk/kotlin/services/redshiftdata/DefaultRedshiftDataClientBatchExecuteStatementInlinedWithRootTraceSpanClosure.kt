/*
 * Packages a BatchExecuteStatement call as a suspend function object. It captures the operation,
 * the owning client and the request, and performs one round trip when it is invoked.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.BatchExecuteStatementResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

class DefaultRedshiftDataClientBatchExecuteStatementInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<BatchExecuteStatementRequest, BatchExecuteStatementResponse>, private val client: DefaultRedshiftDataClient, private val input: BatchExecuteStatementRequest) : suspend (CoroutineScope) -> BatchExecuteStatementResponse {
    /**
     * The scope argument is ignored, and any result or exception from roundTrip returns unchanged
     * to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): BatchExecuteStatementResponse = op.roundTrip(client.client, input)
}
