package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import android.util.Log
import com.dorvomex.sdk.llprivate.LLAction.InitSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.LevelsSelectorInitializeStart
import com.dorvomex.sdk.llprivate.LLAction.RenderBaseMapStart
import com.dorvomex.sdk.llprivate.LLAction.SetCategoryToBitmap
import com.dorvomex.sdk.llprivate.LLAction.SetMapboxFeatureCollectionForLevel
import com.dorvomex.sdk.llprivate.LLAction.SetQueryStart
import com.dorvomex.sdk.llprivate.LLAction.SetSelectedQueueSubtypes
import com.dorvomex.sdk.llprivate.LLAction.UpdateInitializationProgress
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext

class LLViewModel(): ViewModel() {

    private val llSharedPreferences = LLSharedPreferences()

    private suspend fun findKeyList(venueIDToLoad: String, assetVersionToDownload: String): List<String> {
        Log.d("dorvomex", "Downloading keyList |${venueIDToLoad}| |${assetVersionToDownload}|")
        val rawKeyList: List<String> = withContext(Dispatchers.IO) {
            llConfig().llKeyList.loadRawKeyList(venueIDToLoad, assetVersionToDownload)
        }
        val filteredKeyList = filterKeyListForDesiredKeys(venueIDToLoad, rawKeyList)
        return filteredKeyList
    }

    private fun initSelectedQueueSubtypes(queueTypes: List<QueueType> ): Map<QueueType, List<QueueSubtype>> {
        val queueTypeTypeSecurityLane: QueueType? = queueTypes.queueTypeTypeSecurityLane()
        return queueTypeTypeSecurityLane.let { queueType ->
            if (queueType == null) {
                // This return exits the whole function, giving no selection when the venue has no
                // security lane queue type.
                return emptyMap()
            } else {
                val queueSubtypesSelectedJSON: String? = llSharedPreferences.loadQueueSubtypesSelected_json(queueType.id)
                // A missing or blank saved selection falls back to the default subtype.
                return if (queueSubtypesSelectedJSON != null && queueSubtypesSelectedJSON.isNotBlank()) {

                    mapOf( queueType to queueSubtypesSelectedJSON.queueSubtypesJSONToObj(queueType.queueSubtypes))
                } else {
                    // first throws NoSuchElementException if no subtype of the security lane queue
                    // is marked default.
                    val firstDefaultQueueSubtype = queueType.queueSubtypes.first { queueSubtype -> queueSubtype.default }
                    mapOf( queueType to listOf(firstDefaultQueueSubtype) )
                }
            }
        }
    }

    private suspend fun initializeSideEffect() {
        dispatchAction(UpdateInitializationProgress(additionToProgressPercent = 0.00,  statusText = "Started initialization"))

        // Requires venueIDToLoad and assetVersionToDownload to already be set in state; each !!
        // throws if either is null.
        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        val assetVersionToDownload = llState.value!!.assetVersionToDownload!!
        val assetVersionToLoad = determineAssetVersionToLoad(venueIDToLoad, assetVersionToDownload)
        // Use the requested files only when the version to load is the one requested for download;
        // otherwise read the cached files for the version actually being loaded.
        val venueFilesToDownload = if (assetVersionToLoad == llState.value!!.assetVersionToDownload!!) {
            llState.value!!.venueFilesToDownload!!
        } else {
            loadCachedLLVenueFiles(llState.value!!.venueIDToLoad!!, assetVersionToLoad) // cached
        }
        loadVenueDataIntoLLState(llState.value!!.venueIDToLoad!!, assetVersionToLoad, venueFilesToDownload)

        val jobs = mutableListOf<Job>()
        // coroutineScope returns only after every coroutine launched inside it has completed; the
        // collected jobs are then joined as well.
        coroutineScope {
            loadSideEffectJobs(jobs,
                assetVersionToLoad
            )
        }

        jobs.joinAll()

        // need to wait for mapboxSpriteSheetIsAvailableOnDisk before rendering base map
        dispatchAction(UpdateInitializationProgress(additionToProgressPercent = 0.5798, statusText = "Loaded map background, styling and theming"))
        // Polls the state every 50 ms with a suspending delay, so the thread is not blocked; there
        // is no timeout, so this waits for as long as the flag stays false.
        while (! llState.value!!.mapboxSpriteSheetIsAvailableOnDisk) {
            delay(50)
        }

        dispatchAction(RenderBaseMapStart)
        dispatchAction(LevelsSelectorInitializeStart)
        dispatchAction(SetQueryStart(query = "", async = true))
        dispatchAction(InitSearchViewStart)
        loadCustomActions()

        maybeReInitNavAccessibilityType()

        val selectedQueueSubtypes =  initSelectedQueueSubtypes(llState.value!!.venue!!.queueTypes)

        dispatchAction(SetSelectedQueueSubtypes(selectedQueueSubtypes))

        maybeHideMainLayouts()
    }

    private suspend fun lazyLoadNavGraphIntoLLState(pois: List<POI>): Pair<List<NavNode>, List<NavEdge>> {
        val navNodes = llState.value!!.navNodes
        val navEdges = llState.value!!.navEdges

        // The graph is rebuilt if either list is missing; otherwise the pair already in state is
        // reused.
        if (navNodes == null || navEdges == null) {
            return loadNavGraphIntoLLState(pois)
        } else {
            return Pair(navNodes, navEdges)
        }
    }

    suspend fun llFaultTolerantMaybeDownloadAssetsInBackground() {
        val isNetworkAvailable = isNetworkAvailable(llConfig().requireApplicationContext())
        val assetVersionToDownload = llState.value!!.assetVersionToDownload!!
        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        val dorvoMexDatabase = LLVenueDatabase()
        val isVenueLoaded = dorvoMexDatabase.isVersionOfVenueAvailableOnDevice(venueIDToLoad, assetVersionToDownload)
        // Download only when the network is up and this exact version is not already on the
        // device.
        val weShouldDownload = isNetworkAvailable && ! isVenueLoaded
        if (weShouldDownload) {
            try {
                val programBundledLLVenueFilesToDownload: LLVenueFiles = llState.value!!.venueFilesToDownload!!
                val keyListToDownload: List<String> = findKeyList(venueIDToLoad, assetVersionToDownload)
                downloadAssets(llConfig().accountID!!, venueIDToLoad, assetVersionToDownload,
                    keyListToDownload,
                    programBundledLLVenueFilesToDownload)
            } catch (throwable: Throwable) {
                throwable.llLogWarning()
            }
        }
    }

    suspend fun loadAllLevelsForOrdinal(venue: Venue, ordinal: Int, pois: List<POI>, customBadges: List<CustomBadge>) {
        val levels = llState.value!!.getAllLevelsForOrdinal(ordinal)
        levels.forEach { level ->
            if (!llState.value!!.mapboxFeatureCollectionForLevel.containsKey(level)) {
                val featureCollection: String = withContext(Dispatchers.IO) {
                    loadFeatureCollection(venue, level)
                }
                // POI labels are injected first, then custom badges are added to the labelled
                // result.
                val pointFeatureCollectionWithLabels: String = featureCollection.injectPOILabels(pois)
                val pointFeatureCollectionWithLabelsAndCustomBadges: String = pointFeatureCollectionWithLabels.injectCustomBadges(customBadges)
                dispatchAction(SetMapboxFeatureCollectionForLevel(level, pointFeatureCollectionWithLabelsAndCustomBadges))
            }
        }
    }

    fun loadCategoryToBitmap(venue: Venue) {
        val spriteSheetPNGFile = fileForAssetKey(venue.id,
            venue.assetVersion, spriteSheetFileNameWithoutExtension(),".png")
        val spriteSheetJSONFile = fileForAssetKey(venue.id,
            venue.assetVersion, spriteSheetFileNameWithoutExtension(),".json")
        val categoryToBitmap: Map<String, Bitmap> = extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile, spriteSheetJSONFile)
        dispatchAction(SetCategoryToBitmap(categoryToBitmap))
    }
}
