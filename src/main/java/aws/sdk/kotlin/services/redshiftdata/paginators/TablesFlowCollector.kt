/*
 * Unpacks each ListTablesResponse page and passes its tables one at a time, in list order, to the
 * wrapped TableMember collector.
 */
package aws.sdk.kotlin.services.redshiftdata.paginators

import aws.sdk.kotlin.services.redshiftdata.model.ListTablesResponse
import aws.sdk.kotlin.services.redshiftdata.model.TableMember
import kotlinx.coroutines.flow.FlowCollector

class TablesFlowCollector(
    private val collector: FlowCollector<TableMember>,
) : FlowCollector<ListTablesResponse> {
    override suspend fun emit(value: ListTablesResponse) {
        // A page whose tables list is null emits nothing.
        value.tables?.forEach {
            collector.emit(it)
        }
    }
}
