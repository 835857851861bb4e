/*
 * Builds local paths, cache directories and remote URLs for an account's venue assets, and maps
 * asset keys to venue file URLs and on-disk names. The path helpers start from the base asset name
 * chosen by the configured asset stage, so each stage gets its own root. The string path builders
 * nest account, venue, asset version and format version, ending each directory with the separator
 * so a file name can be appended. Strings come from app resources through the configured
 * application context.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLVenueFiles

import java.io.File

/**
 * With base assets B and separator '/', account "a1" gives "/B/accounts/a1/".
 */
fun accountDirectoryPath(accountId: String, separator: Char) : String {
    return "${separator}${llBaseAssets()}${separator}accounts${separator}$accountId${separator}"
}

fun assetKeyURL(venueID: String, assetKey: String, venueFiles: LLVenueFiles): String {
    // The first matching check wins; style and theme match fixed keys for any venue, and any
    // unmatched key is treated as a GeoJSON id.
    return if (isKeyVenueData(assetKey, venueID)) {
        venueFiles.venueData
    } else if (isKeyStyle(assetKey, venueID)) {
        venueFiles.style
    } else if (isKeyTheme(assetKey, venueID)) {
        venueFiles.theme
    } else if (isKeyPOIs(assetKey, venueID)) {
        venueFiles.pois
    } else if (isKeyNav(assetKey, venueID)) {
        venueFiles.nav
    } else {
        geoJSONURLForAssetKey(assetKey, venueFiles)
    }
}

fun geoJSONURLForAssetKey(assetKey: String, venueFiles: LLVenueFiles): String {
    // Replaces every literal ${geoJsonId}, so ".../${geoJsonId}.json" with key "k" becomes
    // ".../k.json"; a template without the placeholder comes back unchanged.
    return venueFiles.geoJson.replace("\${geoJsonId}", assetKey)
}

fun getAccountsDir(): File {
    val separator = File.separator
    // Root of the on-disk account cache; getVenuesDir and getAssetVersionsDir append the account
    // id and then the venue id beneath it.
    return File("${llCacheDirForDorvoMex()}${separator}${llBaseAssets()}${separator}accounts")
}

fun getAssetVersionsDir(accountID: String, venueID: String): File {
    val venuesDir = getVenuesDir(accountID)
    val separator = File.separator
    return File("${venuesDir}${separator}${venueID}")
}

fun getVenuesDir(accountID: String): File {
    val accountsDir = getAccountsDir()
    val separator = File.separator
    return File("${accountsDir}${separator}${accountID}")
}

fun glyphsFilesBaseNameInAssetsDir(): String {
    // Mapbox glyph URL template; the renderer fills {fontstack} and {range} to read .pbf files
    // from the app assets.
    return "asset://{fontstack}/{range}.pbf"
}

/**
 * Stage matching is exact and case-sensitive, so a stage of "beta" falls back to the PROD
 * resource.
 */
fun llBaseAssets(): String = llConfig().requireApplicationContext().getString(
    when(llConfig().assetStage) {
        "PROD" -> {
            R.string.ll_base_assets
        }
        "BETA" -> {
            R.string.ll_base_assets_beta
        }
        "ALPHA" -> {
            R.string.ll_base_assets_alpha
        }
        "GAMMA" -> {
            R.string.ll_base_assets_gamma
        }
        else -> {
            // Any stage other than PROD, BETA, ALPHA or GAMMA falls back to PROD.
            R.string.ll_base_assets
        }
    }
)

fun llBaseURL(): String = llConfig().requireApplicationContext().getString(R.string.ll_http_url_template, llBaseAssets())

fun llConfig() = LLConfiguration.singleton

fun llPrivateDI() = LLPrivateDependencyInjector.singleton

fun llPublicDI() = LLDependencyInjector.singleton

fun llRESTAPIBaseURL(): String {
    return llConfig().requireApplicationContext().getString(R.string.ll_http_url_rest_api)
}

/**
 * Where the analytics upload settings come from; the string points at this machine's stand-in.
 */
fun llEventHubsCredentialsURL(): String {
    return llConfig().requireApplicationContext().getString(R.string.ll_http_url_event_hubs_credentials)
}

fun spriteSheetFileExtensions() = listOf(".png", ".json")

fun spriteSheetFileNameWithoutExtension() = "spritesheet@2x"

fun spriteSheetFilesPathInCacheDir(accountID: String, venueID: String, venueVersion: String) = "file://${llConfig().requireApplicationContext().cacheDir}${File.separator}dorvomex${File.separator}${llBaseAssets()}${File.separator}accounts${File.separator}$accountID${File.separator}$venueID${File.separator}$venueVersion${File.separator}v5${File.separator}"

// Points at the @2x variant of the sprite sheet
fun spriteSheetURL(venueFiles: LLVenueFiles, spriteSheetFileNameExtension: String): String {
    return venueFiles.spritesheet + "@2x" + spriteSheetFileNameExtension
}

fun venueAssetPath(accountId: String, venueId: String, assetVersion: String, assetFormatVersionNumber: String, key: String, extension: String, separator: Char): String {
    // venueDirectoryPath already ends with the separator, so the key follows it directly.
    return "${venueDirectoryPath(accountId, venueId, assetVersion, assetFormatVersionNumber, separator)}$key$extension"
}

fun venueDirectoryPath(accountId: String, venueId: String, assetVersion: String, assetFormatVersionNumber: String, separator: Char): String {
    // For account "a1", venue "v1", version "3" and format "5" with '/', this yields
    // "/B/accounts/a1/v1/3/5/".
    return "${accountDirectoryPath(accountId, separator)}${venueId}${separator}${assetVersion}${separator}${assetFormatVersionNumber}${separator}"
}

fun venueListPath(accountId: String, separator: Char) = "${accountDirectoryPath(accountId, separator)}v5.json"

/**
 * Nav, POI and venue-data keys are the prefix plus the venue id, so a key built for one venue
 * never matches another.
 */
fun keyNav(venueID: String) = KEY_LIST_KEY_NAV_PREFIX + venueID

fun keyPOIs(venueID: String) = KEY_LIST_KEY_POIS_PREFIX + venueID

fun keyVenueData(venueID: String) = KEY_LIST_KEY_VENUEDATA_PREFIX + venueID

fun isKeyNav(assetKey: String, venueID: String) = assetKey == keyNav(venueID)

fun isKeyPOIs(assetKey: String, venueID: String) = assetKey == keyPOIs(venueID)

fun isKeyStyle(assetKey: String, venueID: String) = assetKey == KEY_LIST_KEY_STYLE

fun isKeyTheme(assetKey: String, venueID: String) = assetKey == KEY_LIST_KEY_THEME

fun isKeyVenueData(assetKey: String, venueID: String) = assetKey == keyVenueData(venueID)

/**
 * The venue's own keys are cached under their abbreviated names; other keys keep theirs.
 */
fun deriveDiskNameForKey(venueID: String, assetKey: String) = when {
    // These use the same per-venue keys as assetKeyURL, so a nav key built for a different venue
    // id is not abbreviated.
    isKeyNav(assetKey, venueID) -> KEY_LIST_ABBREVIATED_KEY_NAV
    isKeyPOIs(assetKey, venueID) -> KEY_LIST_ABBREVIATED_KEY_POIS
    isKeyVenueData(assetKey, venueID) -> KEY_LIST_ABBREVIATED_KEY_VENUEDATA
    else -> assetKey
}
