/*
 * Background job that takes a flight number and an actual-departure timestamp, finds the stored
 * itinerary leg for them, and schedules a follow-up fetch keyed by that itinerary's record
 * locator. The DAO and config are resolved in the constructor, so they exist before doWork runs.
 * The lookup runs on the IO dispatcher, and any step that finds nothing ends the job successfully
 * without scheduling.
 */
package com.ralriren.android.utilities.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ItineraryByFlightNoAndDepartureWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    /**
     * Exposes the singleton-scoped DAO and config to this worker through Hilt.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun getItineraryDao(): ItineraryDao
        fun getRalriRenConfig(): RalriRenConfig
    }

    companion object

    val itineraryDao: ItineraryDao
    private val ralriRenConfig: RalriRenConfig

    init {
        // Dependencies are looked up from the application's entry point rather than injected
        val entryPoint: WorkerEntryPoint = JBApplication.fromContext(context)!!.appComponent
        this.itineraryDao = entryPoint.getItineraryDao()
        this.ralriRenConfig = entryPoint.getRalriRenConfig()
    }

    override suspend fun doWork(): Result {
        Timber.d("[DEBUG] Itinerary By Flight No & Departure - Start")
        // A missing key becomes an empty string, and an empty departure then fails to parse, so
        // the job is ignored.
        val flightNo = inputData.getString("com.ralriren.android.DataKeyFlightNo").orEmpty()
        val actualDeparture = inputData.getString("com.ralriren.android.DataKeyActualDeparture").orEmpty()

        val itinerary = withContext(Dispatchers.IO) {
            // The ParsePosition overload returns null instead of throwing on bad input, which ends
            // the block with a null itinerary.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(actualDeparture, ParsePosition(0))
                ?: return@withContext null
            // Only the first matching leg is used, and if none matches, a null id goes to
            // legWithItinerary.
            val itineraryLeg = itineraryDao.findItineraryLeg(flightNo, date).firstOrNull()
            itineraryDao.legWithItinerary(itineraryLeg?.id)?.itinerary
        }

        val recordLocator = itinerary?.itinerary?.recordLocator
        if (recordLocator == null) {
            Timber.d("[DEBUG] Itinerary By Flight No & Departure - Ignored")
            return Result.success()
        }

        // The follow-up waits for a network connection and for the configured delay before
        // fetching by record locator.
        val workRequest = OneTimeWorkRequest.Builder(ItineraryByRecordLocatorWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(ralriRenConfig.itineraryWorkerDelaySeconds(), TimeUnit.SECONDS)
            .setInputData(Data.Builder()
                .putString("com.ralriren.android.DataKeyRecordLocator", recordLocator)
                .build()
            )
            .build()
        val workManager = WorkManager.getInstance(applicationContext)
        // Using the record locator as the unique name with KEEP leaves any pending or running job
        // for that locator in place and drops this request, so repeated triggers collapse into one
        // fetch.
        workManager.enqueueUniqueWork(recordLocator, ExistingWorkPolicy.KEEP, workRequest)
        Timber.d("[DEBUG] Itinerary By Flight No & Departure - End")
        return Result.success()
    }
}
