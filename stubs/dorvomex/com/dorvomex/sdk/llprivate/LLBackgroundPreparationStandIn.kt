// Stand-in for the SDK's background preparation module (data paks of 2D/3D tiles and nav graphs,
// search data, session config, and the native nav library that distributes pre-computed route
// data), which is not in the source tree and can't be had. The data files are fetched from the
// venue's asset folder on the asset server and kept in the cache; the route data is not
// distributed, as there is no native nav library to take it. Nothing in the app starts it
// (LLAction.PrepareInBackground is never dispatched).
package com.dorvomex.sdk.llprivate

import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal fun LLViewModel.getSelectedVenueAccountID(): String = llConfig().requireAccountID()

internal fun LLViewModel.getSelectedVenueID(): String = llState.value!!.venue!!.id

// The asset server keeps no write timestamps.
internal fun LLViewModel.getSelectedVenueWriteAssetsTimestamp(): String? = null

internal fun updateAssetVersionWithTimestamp(accountID: String, venueID: String, timestamp: String?) {
    Log.d("dorvomex", "No asset write timestamp to apply for |$accountID| |$venueID| |$timestamp|")
}

private fun LLViewModel.selectedVenueFileURL(fileName: String): String {
    val venue = llState.value!!.venue!!
    return llBaseURL() + venueDirectoryPath(getSelectedVenueAccountID(), venue.id, venue.assetVersion, LL_ASSET_FORMAT_VERSION, '/') + fileName
}

internal fun LLViewModel.getVenueConfigUrl() = selectedVenueFileURL("venueConfig.json")
internal fun LLViewModel.getNavCoarseGrainGraphDataPakUrl() = selectedVenueFileURL("navCoarseGrainGraph.pak")
internal fun LLViewModel.getNavLinksJsonUrl() = selectedVenueFileURL("navLinks.json")
internal fun LLViewModel.getNavNodesJsonUrl() = selectedVenueFileURL("navNodes.json")
internal fun LLViewModel.getSearchDataUrl() = selectedVenueFileURL("searchData.json")
internal fun LLViewModel.getSearchIconUrl() = selectedVenueFileURL("searchIcons.json")
internal fun LLViewModel.getSessionConfigUrl() = selectedVenueFileURL("sessionConfig.json")
internal fun LLViewModel.getTiles2DDataPakUrl() = selectedVenueFileURL("tiles2D.pak")
internal fun LLViewModel.getTiles3DDataPakUrl() = selectedVenueFileURL("tiles3D.pak")

/**
 * Downloads the file at url into the cache under name, unless it is there already; a failed
 * download is logged as a warning.
 */
internal suspend fun downloadDataXIfNotInCacheYet(name: String, url: String) {
    withContext(Dispatchers.IO) {
        val file = File(llCacheDirForDorvoMex(), "background" + File.separator + name)
        if (!file.exists()) {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw LLException("Could not download |$url|: ${response.code}", null)
                    writeResponseBodyToDisk(file, response.body!!)
                }
            } catch (throwable: Throwable) {
                llLogWarning(throwable)
            }
        }
    }
}

internal class LLNavPrivateAccessor {
    fun distributeBitsetsHashMapData(navAccessibilityTypes: MutableList<NavAccessibilityType?>, accountID: String, venueID: String, assetVersion: String, source: String) {
        Log.d("dorvomex", "No native nav library: bitsets for |$venueID| |$assetVersion| not distributed ($source)")
    }

    fun distributeNavConnectorsAdjacencyListsData(navAccessibilityTypes: MutableList<NavAccessibilityType?>, accountID: String, venueID: String, assetVersion: String, source: String) {
        Log.d("dorvomex", "No native nav library: connectors for |$venueID| |$assetVersion| not distributed ($source)")
    }

    fun distributeFineGrainGraphsHashMapData(navAccessibilityTypes: MutableList<NavAccessibilityType?>, accountID: String, venueID: String, assetVersion: String, source: String) {
        Log.d("dorvomex", "No native nav library: fine grain graphs for |$venueID| |$assetVersion| not distributed ($source)")
    }
}

internal fun llNavPrivateAccessor() = LLNavPrivateAccessor()
