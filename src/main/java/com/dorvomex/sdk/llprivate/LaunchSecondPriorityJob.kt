/*
 * Launches security POI and asset preparation under the fault-tolerant handler and appends its job
 * to secondPriorityJobs, returning that add's result.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchSecondPriorityJob(model: LLViewModel, secondPriorityJobs: MutableList<Job>): Boolean {
    return secondPriorityJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) { model.prepareSecurityPOIsAndAssets() })
}
