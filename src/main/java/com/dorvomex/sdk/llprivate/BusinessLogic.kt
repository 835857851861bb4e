package com.dorvomex.sdk.llprivate

/**
 * Gives the POI the map badge image mapboxImageID in place of its own, replacing a custom badge it
 * had; the badges are drawn on the next ShowCustomBadgesStart. An unknown POI id does nothing.
 */
fun overrideMapBadgeInternal(llViewModel: LLViewModel, poiID: String, mapboxImageID: String) {
    val llState = llViewModel.llState.value!!
    val poi = llState.poisByID?.get(poiID) ?: return
    val customBadges = llState.customBadges.filter { it.poi.id != poiID } + CustomBadge(poi, mapboxImageID)
    llViewModel.dispatchAction(LLAction.SetCustomBadges(customBadges))
}
