/*
 * Runs the body of a debounced proximity search on a given coroutine scope. The controller's
 * previous background job is cancelled, and the new query and job are recorded on the controller.
 * After the debounce, the query goes to one of three controller handlers.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cancels any search still running, then launches a new one that waits a query-dependent debounce time
 * before searching. ProximitySearchFinish is dispatched however the search ends.
 */
internal class SearchControllerProximitySearchClosure2(
    private val proximitySearchQuery: ProximitySearchQuery,
    private val controller: SearchController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val query = proximitySearchQuery.query
        Log.d("dorvomex", "Search requested for |$query|")
        // This must run before the job field is reassigned below, or the cancel would reach the
        // new job instead of the one it replaces.
        controller.maybeCancelBackgroundSearchJobInProgress()
        controller.backgroundSearchInProgress = query
        // Keeping the job lets the next request cancel it; a cancel during delay skips the search
        // but still runs the finally block.
        controller.backgroundSearchJobInProgress = scope.launch {
            try {
                val searchTimeInMilliseconds = debounceTimeForQuery(query)
                Log.d("dorvomex", "Will search |$query| in |$searchTimeInMilliseconds| milliseconds")
                delay(searchTimeInMilliseconds)
                val maybeHiddenPOIID: String? = maybeExtractHiddenPOIIDFromQuery(query)
                // The about-colon check takes precedence, so a query that passes it is never
                // treated as a hidden POI.
                if (tryExtractAboutColon(query)) {
                    controller.handleAboutColon()
                } else if (maybeHiddenPOIID == null) {
                    controller.handleQueryOnBackgroundThread(proximitySearchQuery)
                } else {
                    // Reached only when a hidden POI ID was extracted from the query.
                    controller.handleHiddenPOI(query!!)
                }
            } finally {
                controller.llViewModel.dispatchAction(LLAction.ProximitySearchFinish)
            }
        }
    }
}
