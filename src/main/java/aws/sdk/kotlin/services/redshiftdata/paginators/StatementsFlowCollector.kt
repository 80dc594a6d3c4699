/*
 * Unpacks each ListStatementsResponse page and passes its statements one at a time, in list order,
 * to the wrapped StatementData collector.
 */
package aws.sdk.kotlin.services.redshiftdata.paginators

import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsResponse
import aws.sdk.kotlin.services.redshiftdata.model.StatementData
import kotlinx.coroutines.flow.FlowCollector

class StatementsFlowCollector(
    private val collector: FlowCollector<StatementData>,
) : FlowCollector<ListStatementsResponse> {
    override suspend fun emit(value: ListStatementsResponse) {
        // A page whose statements list is null emits nothing.
        value.statements?.forEach {
            collector.emit(it)
        }
    }
}
