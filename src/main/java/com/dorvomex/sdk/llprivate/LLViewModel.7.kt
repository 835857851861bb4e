package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.dorvomex.sdk.R

internal class LLViewModel : ViewModel() {

    private val llSharedPreferences = LLSharedPreferences()

    private fun recordShowNavigationInput(
        automaticallyGetDirections: Boolean,
        isShowDirectionsAPICall: Boolean
    ) {
        // Clearing the paths and segments here stops the previous route from showing while the new
        // one is calculated.
        llState.value!!.navigationInputDisplayed = true
        llState.value!!.navPathsByNavAccessibilityType = emptyMap()
        llState.value!!.navSegmentsByNavAccessibilityType = emptyMap()
        llState.value!!.navSegmentIndex = -123456789 // sentinel value for the segment index
        llState.value!!.automaticallyGetDirections = automaticallyGetDirections
        llState.value!!.showDirectionsAPICall = isShowDirectionsAPICall
    }

    private fun removeMapboxFeatureCollectionForCurrentOrdinal() {
        val ordinalToRemoveFeatureCollectionFor = renderedOrdinal
        val updatedMapboxFeatureCollectionForLevel = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()
        // Iterate the original map's keys and remove from the copy, so the loop never changes the
        // map it walks. Every level sharing the ordinal is dropped, not just the first.
        llState.value!!.mapboxFeatureCollectionForLevel.keys.forEach { levelWithMapboxFeatureCollection ->
            if (ordinalToRemoveFeatureCollectionFor == levelWithMapboxFeatureCollection.ordinal) {
                updatedMapboxFeatureCollectionForLevel.remove(levelWithMapboxFeatureCollection)
            }
        }
        llState.value!!.mapboxFeatureCollectionForLevel = updatedMapboxFeatureCollectionForLevel
    }

    private suspend fun renderOrdinal(ordinal: Int) {
        // Progress is reported in order 0.0, 0.5, 1.0 around the level load.
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.0, "Started level change"))

        val customBadges =
            provideCustomBadgesIfShouldBeShown(
                areCustomBadgesShown = llState.value!!.areCustomBadgesShown,
                customBadgeById = llState.value!!.customBadges
            )
        loadAllLevelsForOrdinal(
            llState.value!!.venue!!,
            ordinal,
            llState.value!!.pois!!,
            customBadges
        )
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.5, "Level FeatureCollection loaded"))
        dispatchAction(LLAction.RenderCurrentOrdinalStart)
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(1.0, "Level changed"))
    }

    // ------------------------------------------------------------------------------
    // START: Side effects
    // ------------------------------------------------------------------------------
    private fun saveNavAccessibilityTypeSideEffect() {
        // Stored as a boolean that is true only for Accessible. Every other type reads back as
        // false.
        LLSharedPreferences().saveBooleanSharedPreference(R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation, llState.value!!.navAccessibilityType == NavAccessibilityType.Accessible)
    }

    private fun saveRecentSearchesSideEffect() {
        val recentSearchesJSON = recentSearchesObjToJSON(llState.value!!.recentSearches)
        // Recent searches are kept per venue id, so a venue must already be loaded.
        llSharedPreferences.saveSearchResults_RecentSearchResults_Data_json(llState.value!!.venue!!.id, recentSearchesJSON)
    }

    private fun saveSelectedQueueSubtypesSideEffect() {
        llState.value!!.selectedQueueSubtypes.keys.forEach { queueType ->
            val selectedQueueSubtypesJSON = queueSubtypesObjToJSON(llState.value!!.selectedQueueSubtypes.getValue(queueType))
            // One preference entry per queue type, keyed by its id.
            llSharedPreferences.saveQueueSubtypesSelected_json(queueType.id, selectedQueueSubtypesJSON)
        }
    }

    private fun setNavPathAndMaybeToggleNavAccessibilityType(llAction: LLAction.CalculateNavPathFinish) {
        llState.value!!.navPathsByNavAccessibilityType = llAction.navPathsByNavAccessibilityType
        llState.value!!.navSegmentsByNavAccessibilityType = llAction.navSegmentsByNavAccessibilityType

        val navAccessibilityType = llState.value!!.navAccessibilityType
        val oppositeNavAccessibilityType = NavAccessibilityType.getOppositeNavAccessibilityType(navAccessibilityType)
        val someNavSegmentsInCurrentNavAccessibilityType = navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[navAccessibilityType])
        val someNavSegmentsInOppositeNavAccessibilityType = navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[oppositeNavAccessibilityType])

        // Switch only when the current type has no segments and the opposite type has some. If
        // both are empty, the user's chosen type is kept.
        if (!someNavSegmentsInCurrentNavAccessibilityType && someNavSegmentsInOppositeNavAccessibilityType)
            llState.value!!.navAccessibilityType = oppositeNavAccessibilityType
    }

    @VisibleForTesting
    internal fun updatePOIsWithSecurityLanesForSecurityPOIs(pois: List<POI>, poisByID: Map<String, POI>) {
        // Venues without queue types skip the derivation, and SetPOIs is not dispatched at all.
        if (llState.value!!.venue!!.queueTypes.isNotEmpty()) {
            deriveSecurityLanesForSecurityPOIs(pois, poisByID, llState.value!!.venue!!.queueTypes)
            dispatchAction(LLAction.SetPOIs(pois))
        }
    }

    fun bitmapForPOICategory(category: String): Bitmap? {
        if (category.isBlank()) {
            return null
        } else {
            val categoryToBitmap = llState.value!!.categoryToBitmap!!
            val bitmap = categoryToBitmap[category]
            if (bitmap != null) {
                return bitmap
            } else {
                // On a miss, retry with the super category. The recursion stops once no non-blank
                // super category remains, and then returns null.
                val superCategory = extractSuperCategoryFromCategory(category)
                return if (superCategory.isNullOrBlank())
                    null
                else
                    bitmapForPOICategory(superCategory)
            }
        }
    }
}
