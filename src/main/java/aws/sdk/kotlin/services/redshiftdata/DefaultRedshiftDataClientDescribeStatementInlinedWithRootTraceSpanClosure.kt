/*
 * Defers one DescribeStatement request: construction only stores its three values, and nothing is
 * sent until invoke runs.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeStatementResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements suspend (CoroutineScope) -> DescribeStatementResponse, an instance can
 * stand wherever such a lambda is accepted.
 */
class DefaultRedshiftDataClientDescribeStatementInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<DescribeStatementRequest, DescribeStatementResponse>, private val client: DefaultRedshiftDataClient, private val input: DescribeStatementRequest) : suspend (CoroutineScope) -> DescribeStatementResponse {
    override suspend fun invoke(scope: CoroutineScope): DescribeStatementResponse = op.roundTrip(client.client, input)
}
