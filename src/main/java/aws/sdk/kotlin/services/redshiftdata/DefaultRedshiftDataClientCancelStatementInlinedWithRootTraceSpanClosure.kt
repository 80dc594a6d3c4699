/*
 * Holds a CancelStatement operation, the client and its request so the call can run later as a
 * value of suspend function type.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.CancelStatementResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

class DefaultRedshiftDataClientCancelStatementInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<CancelStatementRequest, CancelStatementResponse>, private val client: DefaultRedshiftDataClient, private val input: CancelStatementRequest) : suspend (CoroutineScope) -> CancelStatementResponse {
    /**
     * Sends input through op using the client's client property; the passed scope plays no part.
     */
    override suspend fun invoke(scope: CoroutineScope): CancelStatementResponse = op.roundTrip(client.client, input)
}
