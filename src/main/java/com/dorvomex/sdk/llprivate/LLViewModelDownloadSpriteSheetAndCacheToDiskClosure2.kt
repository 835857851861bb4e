/*
 * Downloads a venue's sprite sheet, one file per extension, writes each file to disk, and then
 * suspends until the files are reported present. Each extension gets its own coroutine launched in
 * the given scope, which downloads and writes on the IO dispatcher. Meanwhile invoke itself only
 * launches these coroutines and then polls.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LLViewModelDownloadSpriteSheetAndCacheToDiskClosure2(
    private val venueID: String,
    private val assetVersion: String,
    private val venueFiles: LLVenueFiles
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val spriteSheetFilesToWrite = mutableListOf<File>()
        val spriteSheetFileExtensions = spriteSheetFileExtensions()
        var exceptionEncountered: Throwable? = null
        // Stores an exception reported to this handler so the check below can rethrow it.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exceptionEncountered = exception
        }
        spriteSheetFileExtensions.forEach { spriteSheetFileExtension ->
            val spriteSheetFileToWrite = fileForAssetKey(
                venueID,
                assetVersion,
                spriteSheetFileNameWithoutExtension(),
                spriteSheetFileExtension
            )
            spriteSheetFilesToWrite += spriteSheetFileToWrite
            // The target file is computed before launching, so each coroutine writes to the path
            // for its own extension.
            scope.launch(exceptionHandler) {
                withContext(Dispatchers.IO) {
                    val spriteSheetFileBody = llPrivateDI().spriteSheetFileDownloader.downloadSpriteSheetFile(venueFiles, spriteSheetFileExtension)
                    writeResponseBodyToDisk(spriteSheetFileToWrite, spriteSheetFileBody)
                }
            }
        }
        if (exceptionEncountered != null) {
            throw exceptionEncountered!!
        }
        // Poll until every sprite sheet file has been written
        while (!checkSpriteSheetOnDisk(venueID, assetVersion)) {
            Log.d("dorvomex", "downloadSpriteSheetAndCacheToDisk waiting for all files to exist")
            // Waits a fixed interval between checks so the loop suspends instead of spinning, and
            // it ends only once checkSpriteSheetOnDisk returns true.
            delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
        }
    }
}
