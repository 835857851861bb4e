package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import com.dorvomex.sdk.llpublic.LLVenueFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LLViewModel: ViewModel() {

    // Dispatches each action of a batch in order
    private val dispatchMultipleActions: (List<LLAction>) -> Unit = { actions ->
        actions.forEach { dispatchAction(it) }
    }

    private suspend fun loadCustomActions() {
        // Only the fetch runs on IO; the dispatch below runs back in the caller's context.
        val customActions = withContext(Dispatchers.IO) {
            fetchCustomActions()
        }
        dispatchAction(LLAction.SetCustomActionsStart(customActions))
    }

    internal suspend fun loadLLUITheme() {
        val llUITheme = withContext(Dispatchers.IO) {
            fetchLLUITheme()
        }
        // One theme yields several actions, applied in list order.
        dispatchMultipleActions(actionsForSettingLLUITheme(llUITheme))
    }

    internal suspend fun loadLevelFeatureCollectionAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        levelID: String,
        venueFiles: LLVenueFiles
    ): String {
        // Level feature collections use the level ID as their asset key.
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, levelID, venueFiles)
    }

    internal suspend fun loadMapBoxStylingAndThemeRules(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val rawMapboxStyle = withContext(Dispatchers.IO) {
            loadMapboxStyleAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        // asJsonObject throws if the style text is not a JSON object, so nothing is dispatched for
        // a malformed style.
        val rawMapboxStyleJSONObject = JsonParser.parseString(rawMapboxStyle).asJsonObject
        val theme = loadMapboxThemeAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        val themeJSONObject = JsonParser.parseString(theme).asJsonObject
        val layerPropertySelectionRules = deriveMapBoxLayerPropertySelectionRules(rawMapboxStyleJSONObject)
        val activeLevelThemeRules = deriveMapBoxThemeRules(themeJSONObject)
        // The raw style string is dispatched together with the rules derived from it, so both
        // always come from the same load.
        dispatchAction(LLAction.SetMapboxStylingAndThemeRules(rawMapboxStyle, layerPropertySelectionRules, activeLevelThemeRules))
    }

    internal suspend fun loadMapboxBackground(venueID: String, assetVersion: String) {
        val mapboxBackgroundJSON = withContext(Dispatchers.IO) {
            // Reads venueFiles from llState inside the IO block, so llState must already hold them
            // when this is called; the !! throws otherwise.
            val venueFiles = llState.value!!.venueFiles!!
            loadMapboxBackgroundAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        dispatchAction(LLAction.SetMapboxFeatureCollectionForBackground(mapboxBackgroundJSON))
    }

    // The background asset is keyed by the venue ID
    private suspend fun loadMapboxBackgroundAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, venueID, venueFiles)
    }

    private suspend fun loadMapboxStyleAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "style", venueFiles)
    }

    private suspend fun loadMapboxThemeAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "theme", venueFiles)
    }

    private suspend fun loadNavGraphIntoLLState(allPOIs: List<POI>): Pair<List<*>,List<*>>  {
        // Requires llState to hold a venue and venueFiles; each !! throws if either is unset.
        val venueID = llState.value!!.venue!!.id
        val assetVersion = llState.value!!.venue!!.assetVersion
        val venueFiles = llState.value!!.venueFiles!!
        val buildings = llState.value!!.venue!!.buildings
        val navGraph = loadNavGraphAndMaybeCacheToDisk(venueID, assetVersion, venueFiles, allPOIs, buildings)
        val (graph, descriptions) = navGraph
        dispatchAction(LLAction.SetNavGraph(graph, descriptions))
        // Returns the same pair that was dispatched, so callers see the graph now held in state.
        return navGraph
    }

}
