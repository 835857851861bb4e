/*
 * Downloads a venue's key list through a service built from configureRetrofit(baseURL) on each
 * call, logging the base URL first. Coroutine cancellation passes through unchanged, and every
 * other failure is wrapped in LLException.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

internal class KeyListDownloaderImpl: KeyListDownloader {

    override suspend fun
            downloadKeyList(baseURL: String, accountID: String, venueID: String, assetVersion: String, assetFormatVersionNumber: String)
            : List<String> {

        try {
            val venueAssetsService = configureRetrofit(baseURL)
                .build()
                .create(VenueAssetsService::class.java)
            Log.d("vendorsdk", "Downloading keyList from baseURL |$baseURL|")
            return venueAssetsService.getKeyList(accountID, venueID, assetVersion, assetFormatVersionNumber)
        }
        catch (c: CancellationException) {
            // Rethrown as is so the calling coroutine still stops; without this catch, the
            // Throwable catch below would wrap the cancellation.
            throw c
        }
        catch (t: Throwable) {
            // Every other failure is rethrown as LLException with the original
            // as cause.
            throw LLException("Could not download keyList from baseURL |$baseURL|", t)
        }
    }

}
