package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import okhttp3.ResponseBody

/**
 * Implementations return the raw body, and the caller is responsible for reading and closing it.
 */
interface AssetKeyDownloader {
    /**
     * Downloads the asset for the given asset key
     */
    suspend fun downloadAssetKey(venueID: String, assetKey: String, venueFiles: LLVenueFiles): ResponseBody
}
