/*
 * Adds security lane data to security POIs first, then may download assets.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun LLViewModel.prepareSecurityPOIsAndAssets() {
    updatePOIsWithSecurityLanesForSecurityPOIs(llState.value!!.pois!!, llState.value!!.poisByID!!)
    llFaultTolerantMaybeDownloadAssetsInBackground()
}
