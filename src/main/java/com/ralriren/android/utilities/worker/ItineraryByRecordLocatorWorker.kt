/*
 * Reads the stored trip for the locator in the input data and takes its primary passenger's last
 * name. It hands both to the shared controller, then waits on the controller's callbacks to decide
 * the work result. Missing input, no stored trip or no last name end the work as successful, so
 * nothing is rescheduled.
 */
package com.ralriren.android.utilities.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Fetches a stored trip again by its record locator (and its primary passenger's last name), as the
 * trip screens refresh it; a failed fetch is retried.
 */
class ItineraryByRecordLocatorWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val recordLocator = inputData.getString("com.ralriren.android.DataKeyRecordLocator") ?: return Result.success()
        val app = JBApplication.fromContext(applicationContext)!!
        val trip = withContext(Dispatchers.IO) { app.appComponent.getItineraryDao().fullItineraryForRecordLocator(recordLocator) }
        val lastName = trip?.primaryPassengerInfo?.passenger?.lastName ?: return Result.success()
        // Bridges the callback-based controller into this suspend function; the first terminal
        // callback settles the result.
        return suspendCancellableCoroutine { done ->
            val end = { result: Result -> if (done.isActive) done.resume(result) }
            app.itineraryByRecordLocatorController.getItineraryByRecordLocator(recordLocator, lastName,
                object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                    override fun onStart() {}
                    override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) = end(Result.success())
                    // Only a failure asks WorkManager to retry. Cancellation and a group itinerary
                    // error finish without a retry.
                    override fun onItineraryFailure(message: String?) = end(Result.retry())
                    override fun onFinish() = end(Result.success())
                    override fun onItineraryCancelled() = end(Result.success())
                    override fun onGroupItineraryError() = end(Result.success())
                })
        }
    }
}
