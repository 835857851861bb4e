/*
 * Builds the sprite sheet URL from the venue files and extension. It then creates a Retrofit
 * service rooted at that URL with its path stripped and downloads the full URL through it. Every
 * failure except cancellation is rethrown as LLException, with the URL and the cause.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueFiles

import okhttp3.ResponseBody
import kotlin.coroutines.cancellation.CancellationException

internal class SpriteSheetFileDownloaderImpl : SpriteSheetFileDownloader {

    @Throws
    override suspend fun downloadSpriteSheetFile(
        venueFiles: LLVenueFiles,
        spriteSheetFileNameExtension: String
    ): ResponseBody {
        val spriteSheetURL = spriteSheetURL(
            venueFiles,
            spriteSheetFileNameExtension
        )
        try {
            val service =
                configureRetrofit(stripPathOffOfURL(spriteSheetURL)).build().create(VenueAssetsService::class.java)
            Log.d("dorvomex", "Downloading sprite sheet from url |$spriteSheetURL|")
            // !! turns a null body into a NullPointerException, which the Throwable catch below
            // wraps.
            return service.downloadFromURL(spriteSheetURL)!!
        } catch (c: CancellationException) {
            throw c
        } catch (t: Throwable) {
            throw LLException(
                "Could not download spritesheet from |$spriteSheetURL|",
                t
            )
        }
    }
}
