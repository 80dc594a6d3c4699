/*
 * Turns the paged ListStatements, ListSessions and ListTables calls into Kotlin Flows. Each
 * *Paginated function feeds pages a call that copies the caller's request with the current token,
 * plus a reader for the response's nextToken. The item functions collect a page Flow through a
 * collector given the downstream FlowCollector. The flows are cold: no request is sent until they
 * are collected.
 */
package aws.sdk.kotlin.services.redshiftdata.paginators

import aws.sdk.kotlin.services.redshiftdata.RedshiftDataClient
import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListSessionsResponse
import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListStatementsResponse
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesRequest
import aws.sdk.kotlin.services.redshiftdata.model.ListTablesResponse
import aws.sdk.kotlin.services.redshiftdata.model.SessionData
import aws.sdk.kotlin.services.redshiftdata.model.StatementData
import aws.sdk.kotlin.services.redshiftdata.model.TableMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Asks for the pages one after another, each with the nextToken of the one before, until a page
 * comes without one.
 */
private fun <T> pages(call: suspend (String?) -> T, nextToken: (T) -> String?): Flow<T> = flow {
    // Starts at null, so the first call falls back to the initial request's own nextToken.
    var cursor: String? = null
    do {
        // A failing call throws out of the flow, and no later page is requested.
        val page = call(cursor)
        // The token is read before emit, so the loop condition does not depend on what the
        // collector does with the page.
        cursor = nextToken(page)
        // The last page is still emitted. Pages go out in request order, one call per page.
        emit(page)
    } while (!cursor.isNullOrEmpty())
}

/**
 * Tokens flow first call → response.nextToken → next copy. For example, pages with tokens "a", "b"
 * and then null mean three calls with nextToken set to the initial token, then "a", then "b".
 */
public fun RedshiftDataClient.listStatementsPaginated(initialRequest: ListStatementsRequest): Flow<ListStatementsResponse> =
    pages({ token -> listStatements(initialRequest.copy { nextToken = token ?: initialRequest.nextToken }) }, { it.nextToken })

/**
 * Each response page is collected by a StatementsFlowCollector that is given this flow's
 * collector, which downstream items are emitted through.
 */
public fun Flow<ListStatementsResponse>.statements(): Flow<StatementData> = flow { this@statements.collect(StatementsFlowCollector(this)) }

public fun RedshiftDataClient.listSessionsPaginated(initialRequest: ListSessionsRequest): Flow<ListSessionsResponse> =
    pages({ token -> listSessions(initialRequest.copy { nextToken = token ?: initialRequest.nextToken }) }, { it.nextToken })

public fun Flow<ListSessionsResponse>.sessions(): Flow<SessionData> = flow { this@sessions.collect(SessionsFlowCollector(this)) }

public fun RedshiftDataClient.listTablesPaginated(initialRequest: ListTablesRequest): Flow<ListTablesResponse> =
    pages({ token -> listTables(initialRequest.copy { nextToken = token ?: initialRequest.nextToken }) }, { it.nextToken })

public fun Flow<ListTablesResponse>.tables(): Flow<TableMember> = flow { this@tables.collect(TablesFlowCollector(this)) }
