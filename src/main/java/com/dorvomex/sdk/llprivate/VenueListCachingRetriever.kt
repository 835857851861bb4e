/*
 * Picks a venue list source: the on-device copy when one exists, otherwise a network download, and
 * throws when neither is possible. When the device copy is used and the network is up, a
 * WorkManager job downloads and re-caches the list in the background, so the fresh data only shows
 * up on a later call. The returned list drops entries whose POI file name fails the 3.0-format
 * check. Any list written to disk here or by the worker is the unfiltered one.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry

internal class VenueListCachingRetriever: VenueListRetriever {

    class VenueListCachingWorker(context: Context, parameters: WorkerParameters) :
        CoroutineWorker(context, parameters) {

        override suspend fun doWork(): Result {
            // Any throwable is logged and turned into Result.failure(), so WorkManager does not
            // retry this job.
            return try {
                cacheVenueListToDisk(VenueListDownloader().retrieveVenueList())
                Result.success()
            } catch (t: Throwable) {
                llLogWarning(t)
                Result.failure()
            }
        }
    }

    private fun downloadInBackground() {
        val cachingVenueListWorkRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<VenueListCachingWorker>().build()
        // The forced non-null context means this throws if the application context was never set.
        WorkManager.getInstance(llConfig().applicationContext!!).enqueue(cachingVenueListWorkRequest)
    }

    override suspend fun retrieveVenueList(): LLVenueList {
        // Network state is read once up front, so both branches below act on the same snapshot.
        val noInternetAccess = !isNetworkAvailable(llConfig().requireApplicationContext())
        val onDevice = isVenueListAvailableOnDevice()
        val unfiltered =  when {
            onDevice -> {
                if (noInternetAccess.not()) {
                    downloadInBackground()
                }
                // The on-device list is filtered below but not re-cached
                VenueListLoader().retrieveVenueList()
            }
            // This branch is reached only when no list is on device, so the result must be cached
            // below.
            noInternetAccess.not() -> {
                VenueListDownloader().retrieveVenueList()
            }
            else -> {
                throw Exception("No venue list available on device and no Internet to download new one")
            }
        }
        val filtered = unfiltered
            .filter { (venueID, venueListEntry) ->
                if (validPOISFileNameForData3Point0Format(venueListEntry.files.pois)) {
                    true
                } else {
                    warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID)
                    false
                }
            }
            .toLLVenueList()
        // A downloaded list is cached unfiltered, so later on-device reads still include the
        // entries dropped here.
        if (!onDevice) {
            cacheVenueListToDisk(unfiltered)
        }
        return filtered
    }

}
