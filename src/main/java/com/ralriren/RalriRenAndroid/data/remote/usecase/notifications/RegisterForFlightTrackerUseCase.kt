/*
 * Subscribes a list of flight legs to flight-status notifications. Invoke always runs the tag
 * update first, then either reports success at once when the new-subscription setting is on, or
 * falls back to the legacy server subscription. In the legacy path, accepted legs are marked
 * enabled and saved through the itinerary DAO on the Default dispatcher. The listener then hears
 * the outcome on the Main dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import android.content.Context
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.remote.api.AzurableNotificationService
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.FlightStatusSubscriptionsRequest
import com.ralriren.RalriRenAndroid.features.flighttracker.NotifiableFlightLeg
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterForFlightTrackerUseCase(
        private val context: Context,
        internal val azurableNotificationService: AzurableNotificationService,
        private val itineraryDao: ItineraryDao,
        private val updateFlightStatusAirshipTagsUseCase: UpdateFlightStatusAirshipTagsUseCase
) {

    interface Listener {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * The listener is nullable, and a null listener means the outcome is simply not reported.
     */
    suspend operator fun invoke(firebaseToken: String?, flightLegList: List<NotifiableFlightLeg>, listener: Listener?) {
        uftSubscribe(flightLegList)

        if (RalriRenConfig.isNewSubscriptionEnabled(context)) {
            listener?.onSuccess()
        } else {
            legacySubscribe(firebaseToken, flightLegList, listener)
        }
    }

    private suspend fun legacySubscribe(
            deviceToken: String?,
            flightLegList: List<NotifiableFlightLeg>,
            listener: Listener?
    ) {
        val request = FlightStatusSubscriptionsRequest(deviceToken, flightLegList)

        val env = RalriRenConfig.getEnvironmentId(context)

        when (val serverResponse =
            CoroutineResponse.call(RegisterForFlightTrackerUseCaseLegacySubscribeResultClosure(env, this, request))) {
            is CoroutineResponse.Success -> {

                // Maps each job id back to its leg so server job responses can be matched. Legs
                // that produce the same job id collapse into one entry, with the last one kept.
                val jobFlightMap: MutableMap<String, NotifiableFlightLeg> = mutableMapOf()
                for (flightLeg in flightLegList) {
                    jobFlightMap[FlightStatusSubscriptionsRequest.getJobId(flightLeg)] = flightLeg
                }

                // A partial failure still enables the legs whose job responses have no errors. Job
                // ids missing from the map are dropped by mapNotNull. For example, with three legs
                // and one failed job, two legs are updated and then onFailure fires.
                if (serverResponse.data.hasErrors()
                        || serverResponse.data.result.statusCode == 1) {
                    withContext(Dispatchers.Default) {
                        updateNotifications(
                                serverResponse.data.result.responseList
                                        .filter { !it.hasErrors }
                                        .mapNotNull { jobResponse ->
                                            jobFlightMap[jobResponse.jobId]
                                        })
                    }
                    // Some of the subscriptions failed at the server, so the UI is still told about the failure.
                    withContext(Dispatchers.Main) {
                        listener?.onFailure()
                    }
                } else {
                    withContext(Dispatchers.Default) {
                        updateNotifications(jobFlightMap.values.toList())
                    }
                    withContext(Dispatchers.Main) {
                        listener?.onSuccess()
                    }
                }
            }
            is CoroutineResponse.Error -> {
                withContext(Dispatchers.Main) {
                    listener?.onFailure()
                }
            }
        }
    }

    private fun uftSubscribe(flightLegList: List<NotifiableFlightLeg>) {
        updateFlightStatusAirshipTagsUseCase(flightLegList)
    }

    /**
     * Each leg is changed in memory before it is persisted. It runs on the caller's dispatcher, so
     * the legacy path wraps it in Dispatchers.Default.
     */
    internal fun updateNotifications(trackerNotifications: List<NotifiableFlightLeg>) {
        trackerNotifications.forEach { flightLeg ->
            flightLeg.setNotificationsEnabled(true)
            flightLeg.updateItinerary(itineraryDao)
        }
    }
}
