/*
 * Fetches an itinerary by confirmation number and last name on the IO dispatcher, then handles the
 * result on the main thread and reports it to an optional listener. A successful response leads to
 * one of four outcomes: a not-found error deletes the stored itinerary, an empty list is reported
 * as a failure, a cancelled first itinerary has its status saved, and anything else goes to
 * saveItineraryAndNotify on IO. Failures are mapped by exception type to listener callbacks. If a
 * user was passed in but nobody is signed in when the response arrives, only the throttle entry is
 * cleared.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.content.Context
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryStatusUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GroupItineraryException
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.ItineraryRepository
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlException
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ItineraryByRecordLocatorControllerImpl(
    private val context: Context,
    internal val throttleHelper: TtlPreferences,
    internal val userController: UserController,
    private val itineraryRepository: ItineraryRepository,
    internal val airportCache: AirportCache,
    internal val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val createOrUpdateItineraryStatusUseCase: CreateOrUpdateItineraryStatusUseCase,
    private val deleteItineraryByRecordLocatorUseCase: DeleteItineraryByRecordLocatorUseCase) : ItineraryByRecordLocatorController, CoroutineScope {

    /**
     * With a SupervisorJob, a failure in one launched request cancels neither this job nor the
     * other requests.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    companion object {
        /**
         * Key whose throttle entry is cleared when the signed-in user changes mid-request.
         */
        private const val ITINERARY_BY_RECORD_LOCATOR = "itinerary_by_record_locator"
    }


    override fun getItineraryByRecordLocator(confirmationNumber: String, lastName: String, listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?, user: User?) {

        // Only the repository call runs on IO; both branches switch back to Main before checking
        // the user or touching the listener.
        launch(Dispatchers.IO) {
            when(val response = itineraryRepository.getItineraryByRecordLocator(confirmationNumber ?: "", lastName ?: "", false)) {
                is CoroutineResponse.Success -> withContext(Dispatchers.Main) {

                    // The user signed out while the request was running
                    if (user != null && userController.user == null) {
                        // The listener gets no callback in this case, so the result is dropped.
                        throttleHelper.clearTtl(ITINERARY_BY_RECORD_LOCATOR)
                    } else {
                        onItinerarySuccess(response.data, confirmationNumber, lastName, listener, user)
                    }
                }
                is CoroutineResponse.Error -> withContext(Dispatchers.Main) {

                    // The same sign-out check as on success, so errors for a signed-out session
                    // are also dropped.
                    if (user != null && userController.user == null) {
                        throttleHelper.clearTtl(ITINERARY_BY_RECORD_LOCATOR)
                    } else {
                        onItineraryFailure(response.exception, listener)
                    }
                }
            }
        }
    }

    private suspend fun onItinerarySuccess(data: ItinerariesResponse?, confirmationNumber: String?, lastName: String?, listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?, user: User?) {
        val itineraries = data?.itineraries
        val itineraryError = data?.error
        // This error code is checked first, so it wins even when itineraries are also present. The
        // delete runs on IO, and onFinish is called back on Main after it returns.
        if (itineraryError != null && itineraryError.code == "JB_ITINERARY_NOT_FOUND") {
            withContext(Dispatchers.IO) { deleteItineraryByRecordLocatorUseCase(confirmationNumber.orEmpty()) }
            listener?.onFinish()
        } else if (itineraries == null || itineraries.isEmpty()) {
            // Reports a null message, unlike onItineraryFailure, which passes the no-results
            // string.
            listener?.onItineraryFailure(null)
        } else if (itineraries[0].itineraryStatus == "Cancelled") {
            createOrUpdateItineraryStatusUseCase(itineraries[0].recordLocator, itineraries[0].itineraryStatus)
            listener?.onItineraryCancelled()
        } else {
            // The whole list, not just the first entry, is passed on, with a null confirmation
            // number turned into an empty string.
            withContext(Dispatchers.IO) { this@ItineraryByRecordLocatorControllerImpl.saveItineraryAndNotify(user, itineraries, lastName, listener, confirmationNumber.orEmpty()) }
        }
    }

    private fun onItineraryFailure(throwable: Throwable?, listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?) {
        // Without a listener there is nothing to report, and no other side effect happens.
        if (listener == null) { return }

        when (throwable) {
            is TtlException -> listener.onFinish()
            is GroupItineraryException -> listener.onGroupItineraryError()
            is GeneralNetworkException -> {
                // The wrapped cause is dispatched again by recursion. For example, a
                // GeneralNetworkException wrapping a GroupItineraryException ends in
                // onGroupItineraryError, while a null cause falls back to the no-results message.
                val networkError = throwable.throwable
                if (networkError == null) { listener.onItineraryFailure(context.getString(R.string.mytrips_search_no_results_message)) }
                else { onItineraryFailure(networkError, listener) }
            }
            else -> listener.onItineraryFailure(context.getString(R.string.mytrips_search_no_results_message))
        }

    }

}
