/*
 * Captures a DescribeTable operation, client and request so that invoking the object performs
 * exactly one roundTrip and yields its response.
 */
package aws.sdk.kotlin.services.redshiftdata

import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableRequest
import aws.sdk.kotlin.services.redshiftdata.model.DescribeTableResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

class DefaultRedshiftDataClientDescribeTableInlinedWithRootTraceSpanClosure(private val op: SdkHttpOperation<DescribeTableRequest, DescribeTableResponse>, private val client: DefaultRedshiftDataClient, private val input: DescribeTableRequest) : suspend (CoroutineScope) -> DescribeTableResponse {
    /**
     * Exceptions from roundTrip are not caught here, so they reach whoever invokes the closure;
     * scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): DescribeTableResponse = op.roundTrip(client.client, input)
}
