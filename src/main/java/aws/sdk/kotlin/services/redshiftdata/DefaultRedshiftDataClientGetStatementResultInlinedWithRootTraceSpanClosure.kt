/*
 * Stores a GetStatementResult operation, the owning client and a request, and runs them as one
 * round trip when called as a suspend function.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultRequest
import aws.sdk.kotlin.services.redshiftdata.model.GetStatementResultResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend (CoroutineScope) function type; the scope passed to invoke is accepted
 * but never read.
 */
class DefaultRedshiftDataClientGetStatementResultInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<GetStatementResultRequest, GetStatementResultResponse>, private val client: DefaultRedshiftDataClient, private val input: GetStatementResultRequest) : suspend (CoroutineScope) -> GetStatementResultResponse {
    override suspend fun invoke(scope: CoroutineScope): GetStatementResultResponse = op.roundTrip(client.client, input)
}
