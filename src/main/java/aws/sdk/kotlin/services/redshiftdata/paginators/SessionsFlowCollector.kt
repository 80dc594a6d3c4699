/*
 * Unpacks each ListSessionsResponse page and passes its sessions one at a time, in list order, to
 * the wrapped SessionData collector.
 */
package aws.sdk.kotlin.services.redshiftdata.paginators

import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsResponse
import aws.sdk.kotlin.services.redshiftdata.model.SessionData
import kotlinx.coroutines.flow.FlowCollector

class SessionsFlowCollector(
    private val collector: FlowCollector<SessionData>,
) : FlowCollector<ListSessionsResponse> {
    override suspend fun emit(value: ListSessionsResponse) {
        // A page whose sessions list is null emits nothing.
        value.sessions?.forEach {
            collector.emit(it)
        }
    }
}
