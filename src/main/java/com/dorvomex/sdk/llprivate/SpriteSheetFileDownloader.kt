/*
 * Fetches a venue's sprite sheet file with the given extension and returns the raw response body.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles

import okhttp3.ResponseBody

interface SpriteSheetFileDownloader {
    @Throws
    suspend fun downloadSpriteSheetFile(
        venueFiles: LLVenueFiles,
        spriteSheetFileNameExtension: String
    ): ResponseBody
}
