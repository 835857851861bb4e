package com.dorvomex.sdk.llprivate

/**
 * SetPOIs is dispatched before the POI view refresh, in one batch, so the refresh sees the polled
 * list.
 */
internal fun LLViewModel.applyPolledPOIs(list: List<POI>) {
    val actions = mutableListOf<LLAction>(LLAction.SetPOIs(list))
    // Refresh the open POI view with the selected POI
    if (llState.value!!.isPOIViewDisplayed) {
        // Throws if the POI view is displayed while selectedPOI is null.
        actions += LLAction.PopulatePOIViewStart(llState.value!!.selectedPOI!!, null, true)
    }
    dispatchMultipleActions(actions)
}
