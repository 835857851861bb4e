/*
 * Finds, loads and caches venue JSON assets under the app cache directory, with one file per
 * account, venue, asset version and asset key. Each loader returns the cached file if it exists.
 * Otherwise it downloads the asset on the IO dispatcher and writes it to disk, so later calls read
 * it locally. The "latest assets" functions use the newest asset version on disk that has cached
 * venue files, or the awaited venue list if there is none, and build Venue, POI and navigation
 * graph objects from the parsed JSON. Other helpers report whether all of a version's required
 * files are present.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.google.gson.JsonParser
import com.dorvomex.sdk.llprotected.awaitVenueList
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueList
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The key goes through deriveDiskNameForKey with the venueID, so the file name is not the raw key.
 * The extension must include its leading dot, as every caller here passes it.
 */
internal fun fileForAssetKey(accountID: String, venueID: String, assetVersion: String, key: String, extension: String): File = File(llCacheDirForDorvoMex().toString() + venueAssetPath(accountID,
    venueID, assetVersion, LL_ASSET_FORMAT_VERSION, deriveDiskNameForKey(venueID, key), extension, File.separatorChar))

/**
 * Takes the account ID from config. requireAccountID is called each time, so this fails the same
 * way as the config does when no account is set.
 */
internal fun fileForAssetKey(venueID: String, assetVersion: String, key: String, extension: String): File = fileForAssetKey(llConfig().requireAccountID(), venueID, assetVersion, key, extension)

internal suspend fun loadJSONAssetKeyAndMaybeCacheToDisk(accountID: String, venueID: String, assetVersion: String, key: String, venueFiles: LLVenueFiles): String {
    val file = fileForAssetKey(accountID, venueID, assetVersion, key, ".json")
    // Only the file's existence decides a cache hit. Its contents are returned without any check.
    return if (file.exists()) {
        loadJSONStringFromFile(file)
    } else {
        // The download and the write both run on the IO dispatcher. The string is written before
        // it is returned, so the next call for the same key hits the file. Any exception from the
        // download or the write reaches the caller.
        withContext(Dispatchers.IO) {
            val client = llPrivateDI().assetKeyDownloader
            val response = client.downloadAssetKey(venueID, key, venueFiles)
            val string = inputStreamToString(response.byteStream())
            writeStringToDisk(file, string)
            string
        }
    }
}

internal suspend fun loadJSONAssetKeyAndMaybeCacheToDisk(venueID: String, assetVersion: String, key: String, venueFiles: LLVenueFiles): String {
    return loadJSONAssetKeyAndMaybeCacheToDisk(llConfig().requireAccountID(), venueID, assetVersion, key, venueFiles)
}

/**
 * A version counts as complete only when all five JSON assets are cached: theme, style, nav, venue
 * data and POIs. One missing file makes this false.
 */
internal fun assetVersionHasAssetFiles(venueID: String, assetVersion: String): Boolean {
    val filesThatMustBeAvailable = listOf(
        "theme",
        "style",
        keyNav(venueID),
        keyVenueData(venueID),
        keyPOIs(venueID)).map { fileForAssetKey(venueID, assetVersion, it, ".json") }
    return allFilesExist(filesThatMustBeAvailable)
}

/**
 * The cached venue-files JSON marks a version directory as usable. loadNewestAssetVersionOnDisk
 * skips directories without it.
 */
internal fun assetVersionHasLLVenueFiles(accountID: String, venueID: String, assetVersion: String): Boolean {
   return fileForAssetKey(accountID, venueID, assetVersion, "android-venue-files", ".json").exists()
}

/**
 * runBlocking blocks the calling thread while the venue data loads, and that load may download.
 * loadCachedLLVenueFiles needs the cached venue-files JSON to exist. One file is needed per level
 * ID across all buildings, plus one named by the venueID. For example, buildings with 3 and 2
 * levels need 6 files.
 */
internal fun assetVersionHasMapFeatureCollectionFiles(venueID: String, assetVersion: String): Boolean {
    val venueFiles = loadCachedLLVenueFiles(venueID, assetVersion)
    val venue = runBlocking { loadVenue(venueID, assetVersion, venueFiles) }
    val filesThatMustBeAvailable =
        (venue.buildings.flatMap { it.levels }.map { it.id } + venueID)
            .map { fileForAssetKey(venueID, assetVersion, it, ".json") }
    return allFilesExist(filesThatMustBeAvailable)
}

/**
 * Writes under the same key that assetVersionHasLLVenueFiles checks and loadCachedLLVenueFiles
 * reads back.
 */
internal fun cacheLLVenueFiles(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
    writeStringToDisk(fileForAssetKey(venueID, assetVersion, "android-venue-files", ".json"), venueFilesObjToJSON(
        venueFiles))
}

internal fun cacheVenueListToDisk(venueList: LLVenueList) {
    val venueListFile = fileForVenueList()
    val json = venueListObjToJSON(venueList)
    Log.d("dorvomex", "Caching fileForVenueList |${venueListFile}|")
    writeStringToDisk(venueListFile, json)
}

/**
 * Needs one file per extension from spriteSheetFileExtensions, all sharing the sprite sheet base
 * name.
 */
internal fun checkSpriteSheetOnDisk(venueID: String, assetVersion: String): Boolean {
    val locus256Extensions = spriteSheetFileExtensions().map { fileForAssetKey(venueID, assetVersion, spriteSheetFileNameWithoutExtension(), it) }
    return allFilesExist(locus256Extensions)
}

internal fun fileForVenueList() = File(llCacheDirForDorvoMex().toString() + venueListPath(llConfig().requireAccountID(), File.separatorChar))

/**
 * A version found on disk wins over the venue list. The list is awaited only when the disk has no
 * usable version. getValue throws if the list has no entry for venueID.
 */
private suspend fun getLatestAssetVersion(venueID: String): String {
    val assetVersionFoundOnDisk = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueID)
    return assetVersionFoundOnDisk ?: awaitVenueList().getValue(venueID).assetVersion
}

/**
 * Applies the same disk-first rule as getLatestAssetVersion. Venue files are read from the cached
 * JSON when a disk version exists, and taken from the venue list entry otherwise.
 */
private suspend fun getLatestLLVenueFiles(venueID: String): LLVenueFiles {
    val assetVersionFoundOnDisk = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueID)
    return if (assetVersionFoundOnDisk != null) {
        loadCachedLLVenueFiles(venueID, assetVersionFoundOnDisk)
    } else {
        awaitVenueList().getValue(venueID).files
    }
}

/**
 * The venue is loaded only for its buildings, which the node extraction needs. The caller supplies
 * the POIs, which the edge extraction uses.
 */
internal suspend fun getNavGraphForLatestAssets(venueID: String, pois: List<POI>): Pair<List<NavNode>, List<NavEdge>> {
    val assetVersion = getLatestAssetVersion(venueID)
    val files = getLatestLLVenueFiles(venueID)
    val venue = getVenueForLatestAssets(venueID)
    return loadNavGraphAndMaybeCacheToDisk(venueID, assetVersion,
        files, pois, venue.buildings)
}

internal suspend fun getPOIsForLatestAssets(venueID: String): List<POI> {
    val assetVersion = getLatestAssetVersion(venueID)
    val venueFiles = getLatestLLVenueFiles(venueID)
    val venue = getVenueForLatestAssets(venueID)
    return loadPOIs(venueID, assetVersion,
        venue.buildings, venue.queueTypes, venueFiles, Locale.getDefault())
}

internal suspend fun getVenueForLatestAssets(venueID: String): Venue {
    val assetVersion = getLatestAssetVersion(venueID)
    val venueFiles = getLatestLLVenueFiles(venueID)
    return loadVenue(venueID, assetVersion, venueFiles)
}

/**
 * All cached assets and the venue list live under this subfolder of the app's cache directory.
 */
internal fun llCacheDirForDorvoMex(): File = File(llConfig().requireApplicationContext().cacheDir, File.separator + "dorvomex")

/**
 * The venue-files JSON must already be cached for this version. The !! throws if extraction
 * returns null.
 */
internal fun loadCachedLLVenueFiles(venueID: String, assetVersion: String): LLVenueFiles {
    val filesJsonObj = JsonParser.parseString(loadJSONStringFromFile(fileForAssetKey(venueID, assetVersion, "android-venue-files", ".json"))).asJsonObject
    return extractLLVenueFilesFromFilesJsonObject(filesJsonObj)!!
}

internal suspend fun loadNavAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
    return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, keyNav(venueID), venueFiles)
}

internal suspend fun loadNavGraphAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles, pois: List<POI>, buildings: List<Building>) : Pair<List<NavNode>, List<NavEdge>> {
    // Only the load switches to IO. Parsing and extraction run in the caller's context. Nodes are
    // extracted first because the edge extraction takes them as input.
    val navJSON = withContext(Dispatchers.IO) {
        loadNavAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
    }
    val navJsonObj = JsonParser.parseString(navJSON).asJsonObject
    val navNodes = extractNavNodes(navJsonObj, buildings)
    val navEdges = extractNavEdges(navJsonObj, navNodes, pois)
    return Pair(navNodes, navEdges)
}

// Newest asset version directory on disk that also has cached venue files
internal fun loadNewestAssetVersionOnDisk(accountID: String, venueID: String): String? {
    // Stays null when the directory cannot be listed or holds no usable version.
    var assetVersion: String? = null
    // The order of the listing does not change the result. A name replaces the current pick only
    // if there is no pick yet or it parses greater, and only if its directory holds venue files.
    // So the result is the greatest version that has venue files.
    getAssetVersionsDir(accountID, venueID).list()?.forEach { fn ->
        assetVersion = if ((assetVersion == null || parseAssetVersion(fn) > parseAssetVersion(assetVersion!!))
            && assetVersionHasLLVenueFiles(accountID, venueID, fn)) fn else assetVersion
    }
    return assetVersion
}

internal suspend fun loadPOIs(venueID: String, assetVersion: String,
    buildings: List<Building>, queueTypes: List<QueueType>, venueFiles: LLVenueFiles, locale: Locale) : List<POI> {
    // The POI JSON is loaded on IO, then parsed. The locale is passed through to extractPOIs.
    val corpusValues = withContext(Dispatchers.IO) {
        loadPOIsAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
    }
    val json = JsonParser.parseString(corpusValues).asJsonObject
    return extractPOIs(buildings, json, locale, queueTypes)
}

internal suspend fun loadPOIsAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
    return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, keyPOIs(venueID), venueFiles)
}

/**
 * Every Venue field is extracted from the one parsed venue-data object. The Venue also keeps the
 * assetVersion and venueFiles it was loaded with.
 */
suspend fun loadVenue(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): Venue {
    val venueDataKey = keyVenueData(venueID)
    val json = loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, venueDataKey, venueFiles)
    val venueDataJsonObject  = JsonParser.parseString(json).asJsonObject
    val name = extractVenueName(venueID, venueDataJsonObject)
    val airportCode = extractAirportCode(venueID, venueDataJsonObject)
    val details = extractVenueDetails(venueID, venueDataJsonObject)
    val category = extractVenueCategory(venueID, venueDataJsonObject)
    val centerLatLng = determineVenueCenterAsLatLng(venueID, venueDataJsonObject)
    val radius = determineVenueRadius(venueID, venueDataJsonObject)
    val defaultOrdinal = determineDefaultOrdinal(venueID, venueDataJsonObject)
    val queueTypes = determineQueueTypes(venueID, venueDataJsonObject)
    val enableGrab = extractEnableGrab(venueID, venueDataJsonObject)
    val buildings = extractBuildings(venueID, venueDataJsonObject)
    val hasDynamicPOIs = determineHasDynamicPOIs(venueID, venueDataJsonObject)
    val hasDynamicSecurityWaitTimePOIs = determineHasDynamicSecurityWaitTimePOIs(venueID, venueDataJsonObject)
    return Venue(
        venueID,
            venueFiles, name, airportCode, details, assetVersion, category, centerLatLng, radius, defaultOrdinal, queueTypes, enableGrab, buildings, hasDynamicPOIs, hasDynamicSecurityWaitTimePOIs)
}

/**
 * Throws IOException if the asset cannot be opened. use closes the buffered stream after the
 * drawable is decoded.
 */
@Throws(IOException::class)
fun readAssetFromAssetsDirectoryAsBitmapDrawable(context: Context, assetFileNameWithPathInAssetsDirectory: String): BitmapDrawable {
    return context.assets.open(assetFileNameWithPathInAssetsDirectory).buffered().use {
        BitmapDrawable(context.resources, it)
    }
}

/**
 * The whole asset is read into memory as text, and the reader is closed by use.
 */
fun readAssetFromAssetsDirectoryAsString(context: Context, assetFileNameWithPathInAssetsDirectory: String): String {
    return context.assets.open(assetFileNameWithPathInAssetsDirectory).bufferedReader().use {
        it.readText()
    }
}

/**
 * Checks only that the cached venue list file exists, not what it contains.
 */
internal fun isVenueListAvailableOnDevice(): Boolean = fileForVenueList().exists()
