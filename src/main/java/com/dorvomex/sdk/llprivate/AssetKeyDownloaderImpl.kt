/*
 * Downloads one venue asset by building a Retrofit client based at the asset URL's host and
 * fetching the full URL through VenueAssetsService, with cancellation passed through unchanged.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueFiles
import okhttp3.ResponseBody
import kotlin.coroutines.cancellation.CancellationException

class AssetKeyDownloaderImpl: AssetKeyDownloader {
    @Suppress("BlockingMethodInNonBlockingContext")
	override suspend fun downloadAssetKey(venueID: String, assetKey: String, venueFiles: LLVenueFiles): ResponseBody {
		val assetKeyUrl = assetKeyURL(venueID, assetKey, venueFiles)
        try {
            // A new Retrofit instance is built on every call, based at the asset URL with its path
            // stripped.
            val retrofit = configureRetrofit(stripPathOffOfURL(assetKeyUrl)).build()
			val venueAssetsService = retrofit.create(VenueAssetsService::class.java)
			Log.d("dorvomex", "Downloading asset key |$assetKeyUrl|")
            return venueAssetsService.downloadFromURL(assetKeyUrl)!!
        }
        catch (c: CancellationException) {
            // This must be caught before Throwable; otherwise cancellation would be wrapped as
            // LLException and stop acting as cancellation.
            throw c
        }
        catch (exception: Throwable){
            // Every other failure, including Retrofit setup, is rethrown as LLException carrying the
            // URL, with the cause kept.
            throw LLException("Could not download asset |$assetKeyUrl|", exception)
        }
    }
}
