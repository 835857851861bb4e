package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import com.dorvomex.sdk.llpublic.LLVenueFiles

/**
 * Sealed, so an exhaustive when over these actions must handle every subclass; adding one breaks
 * compilation of any exhaustive when that lacks an else branch.
 */
internal sealed class LLAction {

    data class SetVenueData(val venueIDToLoad: String, val venueFiles: LLVenueFiles, val venue: Venue) : LLAction()

    /**
     * Theme rules are keyed by Boolean, so at most two entries exist; inner maps and their values
     * may be null.
     */
    data class SetMapboxStylingAndThemeRules(val mapboxStyleJSON: String, val mapBoxLayerPropertySelectionRules: Map<String, Set<MapboxLayerPropertySelectionRule>>, val mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any?>?>?>) : LLAction()
    data class SetMapboxSpriteSheetIsAvailableOnDisk(val mapboxSpriteSheetIsAvailableOnDisk: Boolean) : LLAction()
    data class SetMapboxFeatureCollectionForBackground(val mapboxFeatureCollectionForBackground: String) : LLAction()
    data class SetMapboxFeatureCollectionForLevel(val level: Level, val mapboxFeatureCollectionForLevel: String) : LLAction()

    data class SetCategoryToBitmap(val categoryToBitmap: Map<String, Bitmap>) : LLAction()

    data class SetPOIs(val pois: List<POI>) : LLAction()
    data class SetSearchIndices(val searchIndices: SearchIndices) : LLAction()

    data class SetNavGraph(val navNodes : List<NavNode>, val navEdges : List<NavEdge>) : LLAction()
    data class SetNavEdgesFiltered(val navEdgesFiltered : Map<String, List<NavEdge>>) : LLAction()
}
