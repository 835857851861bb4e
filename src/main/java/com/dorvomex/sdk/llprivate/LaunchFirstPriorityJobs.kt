/*
 * Starts two coroutines in the receiver scope, one loading recent searches and one priming search
 * results, and appends both jobs to firstPriorityJobs.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchFirstPriorityJobs(model: LLViewModel, llViewModel: LLViewModel, firstPriorityJobs: MutableList<Job>): Boolean {
    firstPriorityJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) { model.loadRecentSearchesForVenue() })
    // Returns only the second add's result.
    return firstPriorityJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) { model.primeSearchResults(llViewModel) })
}
