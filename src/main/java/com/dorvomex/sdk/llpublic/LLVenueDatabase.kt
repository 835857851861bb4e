/*
 * Answers questions about venues for the caller: it fetches the venue list, checks whether a
 * venue's asset version is fully stored on the device, reports the newest published asset version,
 * and loads venue details. Each suspend method has a callback form that runs it with runBlocking,
 * so the calling thread waits until the callback has fired. Venue IDs are lowercased before any
 * lookup. getVenueDetails reads the newest asset version cached on disk first and only uses the
 * venue list when nothing is cached.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.VenueListDownloader
import com.dorvomex.sdk.llprivate.assetVersionHasAssetFiles
import com.dorvomex.sdk.llprivate.assetVersionHasLLVenueFiles
import com.dorvomex.sdk.llprivate.assetVersionHasMapFeatureCollectionFiles
import com.dorvomex.sdk.llprivate.checkSpriteSheetOnDisk
import com.dorvomex.sdk.llprivate.llConfig
import com.dorvomex.sdk.llprivate.llPrivateDI
import com.dorvomex.sdk.llprivate.loadCachedLLVenueFiles
import com.dorvomex.sdk.llprivate.loadNewestAssetVersionOnDisk
import com.dorvomex.sdk.llprivate.loadVenue
import com.dorvomex.sdk.llprivate.venueIDToLowerCase
import kotlinx.coroutines.runBlocking

class LLVenueDatabase {
    fun getVenueList(callback: LLOnGetVenueListCallback) {
        try {
            // The inner catch also catches an exception thrown by successCallback itself, so that
            // exception reaches failureCallback too; the outer catch covers anything that escapes
            // runBlocking.
            runBlocking {
                try {
                    callback.successCallback(getVenueList())
                } catch (throwable: Throwable) {
                    callback.failureCallback(throwable)
                }
            }
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    suspend fun getVenueList(): LLVenueList {
        // Both forms of getVenueList, and both forms of isVenueAvailableOnDevice, get the list
        // from the shared retriever in llPrivateDI.
        return llPrivateDI().venueListRetriever.retrieveVenueList()
    }

    suspend fun isVenueAvailableOnDevice(venueID: String): Boolean {
        val venueIDLowerCase = venueIDToLowerCase(venueID)
        // A venue ID that is not in the list returns false rather than throwing; only a failure to
        // retrieve the list throws.
        getVenueList().let { venueList ->
            venueList[venueIDLowerCase]?.let { venue ->
                return isVersionOfVenueAvailableOnDevice(venueIDLowerCase, venue.assetVersion)
            }
        }
        return false
    }

    fun isVenueAvailableOnDevice(venueID: String, callback: LLIsVenueAvailableOnDeviceCallback) {
        try {
            val venueIDLowerCase = venueIDToLowerCase(venueID)
            getVenueList(object : LLOnGetVenueListCallback {
                override fun successCallback(venueList: LLVenueList) {
                    // A missing entry reports success with false, as the suspend form does; list
                    // retrieval errors go to failureCallback instead.
                    venueList[venueIDLowerCase]?.let { venue ->
                        isVersionOfVenueAvailableOnDevice(venueIDLowerCase, venue.assetVersion, callback)
                    } ?: run {
                        callback.successCallback(false)
                    }
                }

                override fun failureCallback(throwable: Throwable) {
                    callback.failureCallback(throwable)
                }
            })
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    suspend fun isVersionOfVenueAvailableOnDevice(venueID: String, assetVersion: String): Boolean {
        val venueIDLowerCase = venueIDToLowerCase(venueID)
        // The checks short-circuit in order: the sprite sheet is only checked once the LLVenue,
        // asset and map feature collection files for this version are all present, and its result
        // becomes the answer.
        return if (assetVersionHasLLVenueFiles(llConfig().requireAccountID(), venueIDLowerCase, assetVersion)
            && assetVersionHasAssetFiles(venueIDLowerCase, assetVersion)
            && assetVersionHasMapFeatureCollectionFiles(venueIDLowerCase, assetVersion)
        ) {
            checkSpriteSheetOnDisk(venueIDLowerCase, assetVersion)
        } else {
            false
        }
    }

    fun isVersionOfVenueAvailableOnDevice(venueID: String, assetVersion: String, callback: LLIsVenueAvailableOnDeviceCallback) {
        try {
            runBlocking {
                try {
                    callback.successCallback(isVersionOfVenueAvailableOnDevice(venueID, assetVersion))
                } catch (throwable: Throwable) {
                    callback.failureCallback(throwable)
                }
            }
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    /**
     * Runs loadVenue blocking and wraps its result in LLVenue; it has no catch, so errors go to
     * the catch of the public method that called it.
     */
    private fun getVenueDetailsForAssetVersion(
        venueID: String,
        assetVersion: String, venueFiles: LLVenueFiles,
        callback: LLOnGetVenueDetailsCallback
    ) = runBlocking {
        loadVenue(venueID, assetVersion, venueFiles).let {
            callback.successCallback(LLVenue(it))
        }
    }

    fun getLatestAssetVersion(venueID: String, callback: LLOnGetLatestAssetVersionListener) {
        try {
            val venueIDLowerCase = venueIDToLowerCase(venueID)
            // The list comes from a new VenueListDownloader, not from the shared retriever that
            // getVenueList uses.
            runBlocking {
                // Download failures propagate to the outer handler
                val venueList = VenueListDownloader().retrieveVenueList()
                try {
                    callback.successCallback(
                        venueList.getValue(venueIDLowerCase).assetVersion
                    )
                } catch (throwable: Throwable) {
                    callback.failureCallback(throwable)
                }
            }
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    fun getVenueDetails(venueID: String, callback: LLOnGetVenueDetailsCallback) {
        try {
            val venueIDLowerCase = venueIDToLowerCase(venueID)

            // First, check the cache and if present start the venueDetails request for this asset version.
            val assetVersion = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueIDLowerCase)
            // If any version is cached, its files come from disk and the early return skips the
            // venue list entirely, even if a newer version has been published.
            assetVersion?.let {
                getVenueDetailsForAssetVersion(venueIDLowerCase, assetVersion, loadCachedLLVenueFiles(venueIDLowerCase, assetVersion), callback)
                return
            }

            getVenueList(object : LLOnGetVenueListCallback {
                override fun successCallback(venueList: LLVenueList) {
                    // For an unknown venue, getValue throws inside this successCallback;
                    // getVenueList's inner catch then calls the failureCallback below, which
                    // forwards the error to the caller.
                    val venueListEntry = venueList.getValue(venueIDLowerCase)
                    val assetVersion = venueListEntry.assetVersion
                    val venueFiles = venueListEntry.files
                    getVenueDetailsForAssetVersion(venueIDLowerCase, assetVersion, venueFiles, callback)
                }

                override fun failureCallback(throwable: Throwable) {
                    callback.failureCallback(throwable)
                }
            })
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }
}
