/*
 * Turns a check-in deep link into screen states published through `state`. `storeDeepLinkParams`
 * fills the shared `params` Bundle, and `restoreSession` then reads that Bundle to start a session
 * once. Both callback lambdas read the record locator from the same Bundle and pass it to
 * `handleCheckInError`. That method loads the itinerary and emits either a boarding pass or an
 * error. `resolveScreenState` works separately, choosing a state from the screen, the leg and the
 * loaded itinerary.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.client.checkin.CheckInScreen
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.features.checkin.CheckInErrorFragment
import util.PassengerNameNormalizer
import livedata.CancelStateHolder
import kotlinx.coroutines.launch

class CheckInSharedViewModel(
    private val fullItineraryUseCase: GetFullItineraryByRecordLocatorUseCase
) : BaseViewModel() {

    private val mutableState = CancelStateHolder<CheckInViewState>()
    val state: LiveData<CheckInViewState> = mutableState

    private val params = Bundle()

    /**
     * Both lambdas read the locator when they run, not when the callback is built, so they see
     * values stored later. A missing locator becomes an empty string, which makes
     * `handleCheckInError` show the error at once.
     */
    private val callback = CheckInCallback(
        { handleCheckInError(params.getString("recordLocator") ?: "", null) },
        { errorResponse: CheckInErrorResponse -> handleCheckInError(params.getString("recordLocator") ?: "", errorResponse) }
    )

    /**
     * A boarding pass on the next leg takes priority over the error, and the error response goes
     * along with it. Example: a locator with passes on its next leg gives ShowBoardingPass; a null
     * itinerary gives ShowError.
     */
    private fun handleCheckInError(recordLocator: String, errorResponse: CheckInErrorResponse?) {
        val errorCode = errorResponse?.errorCode

        val subErrorCode = errorResponse?.subErrorCode

        if (recordLocator.isNotEmpty()) {
            viewModelScope.launch {
                val response = fullItineraryUseCase.invoke(recordLocator)
                // Loading is cleared only after the itinerary lookup returns. The empty-locator
                // branch below never clears it.
                mutableState.value = CheckInViewState.Loading(false)

                val shouldShowError = response?.nextLeg()?.let {
                    if (it.hasBoardingPasses()) {
                        mutableState.value = CheckInViewState.ShowBoardingPass(
                            itineraryLeg = it.itineraryLeg,
                            errorResponse = errorResponse
                        )
                        false
                    } else {
                        true  // Leg exists but no boarding passes
                    }
                } ?: true  // No nextLeg or no response

                if (shouldShowError) {
                    mutableState.value = CheckInViewState.ShowError(
                        errorCode,
                        subErrorCode
                    )
                }
            }
        } else {
            mutableState.value = CheckInViewState.ShowError(
                errorCode,
                subErrorCode
            )
        }
    }

    /**
     * Turns true after `storeDeepLinkParams`, even when every query value is absent, because that
     * method always stores the expiry flag.
     */
    fun hasParams(): Boolean = !params.isEmpty

    /**
     * Missing query parameters are still stored, as null strings, so old values from an earlier
     * link are overwritten.
     */
    fun storeDeepLinkParams(uri: Uri) {
        params.copyQueryParam(uri, "departureCity")
        params.copyQueryParam(uri, "firstName")
        params.copyQueryParam(uri, "lastName")
        params.copyQueryParam(uri, "recordLocator")
        params.putBoolean("app_link_expired", false)
    }
    fun restoreSession() {
        val recordLocator = params.getString("recordLocator")
        // `getBoolean` returns false when the key is absent.
        val isExpired = params.getBoolean("app_link_expired")
        if (recordLocator != null && !isExpired) {
            mutableState.value = CheckInViewState.Loading(true)
            viewModelScope.launch {
                // If `checkInSession()` returns null, nothing is started, yet the link is still
                // marked expired below.
                checkInSession()?.beginSessionAndIdentifyPnr(
                    params.getString("departureCity"),
                    params.getString("firstName"),
                    params.getString("lastName"),
                    params.getString("recordLocator"),
                    null,
                    null,
                    null,
                    null,
                    callback
                )
                // The deep link is only used once
                params.putBoolean("app_link_expired", true)
            }
        }
    }

    /**
     * The checks run in order and the first match wins. A leg with any boarding-pass URL shows a
     * pass only when the itinerary also has a next leg, and otherwise shows nothing new. A leg
     * without URLs gives Empty. Without a leg, any next leg from the itinerary is shown. When none
     * of these match, CONFIRMATION gives Empty and every other screen keeps its current state.
     */
    fun resolveScreenState(
        screen: CheckInScreen,
        recordLocator: String?,
        fullLeg: FullLeg?,
        errorResponse: CheckInErrorResponse?,
        customMessage: String?,
        customHeader: String?
    ) {
        // SEATS, EXTRAS and BAGS always get the generic custom error. Any other screen gets it too
        // when the locator is null or empty.
        val shouldLoadItinerary = when (screen) {
            CheckInScreen.SEATS, CheckInScreen.EXTRAS, CheckInScreen.BAGS -> false
            else -> !recordLocator.isNullOrEmpty()
        }

        if (!shouldLoadItinerary) {
            mutableState.value = CheckInViewState.ShowCustomError(
                customMessage,
                customHeader,
                CheckInErrorFragment.ErrorType.GENERIC
            )
            return
        }

        viewModelScope.launch {
            val response = recordLocator?.let { fullItineraryUseCase.invoke(it) }
            val itineraryLeg = response?.nextLeg()?.itineraryLeg

            when {
                fullLeg != null && fullLeg.infos.any { !it.legInfo.boardingPassImageUrl.isNullOrEmpty() } -> {
                    itineraryLeg?.let {
                        mutableState.value = CheckInViewState.ShowBoardingPass(
                            itineraryLeg = it,
                            errorResponse = errorResponse
                        )
                    }
                }

                fullLeg != null -> {
                    mutableState.value = CheckInViewState.Empty
                }

                response != null && itineraryLeg != null -> {
                    mutableState.value = CheckInViewState.ShowBoardingPass(
                        itineraryLeg = itineraryLeg,
                        errorResponse = errorResponse
                    )
                }

                screen == CheckInScreen.CONFIRMATION -> {
                    mutableState.value = CheckInViewState.Empty
                }
            }
        }
    }

    /**
     * All four parameters must pass the normalizer's emptiness check. One failing value makes the
     * whole link invalid.
     */
    fun hasRequiredParams(uri: Uri): Boolean {
        val departureCity = uri.getQueryParameter("departureCity")
        val firstName = uri.getQueryParameter("firstName")
        val lastName = uri.getQueryParameter("lastName")
        val recordLocator = uri.getQueryParameter("recordLocator")

        return !PassengerNameNormalizer.isEmpty(departureCity) &&
                !PassengerNameNormalizer.isEmpty(firstName) &&
                !PassengerNameNormalizer.isEmpty(lastName) &&
                !PassengerNameNormalizer.isEmpty(recordLocator)
    }
    private fun Bundle.copyQueryParam(uri: Uri, key: String) {
        putString(key, uri.getQueryParameter(key))
    }
}
