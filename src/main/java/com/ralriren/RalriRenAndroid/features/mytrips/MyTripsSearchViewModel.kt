/*
 * Holds the record locator and last name typed into the trip search form and checks both. If they
 * pass, it starts an itinerary lookup by record locator. Text-change callbacks update the two
 * fields, validateAndSearch picks an error or the search, and results go to
 * ItineraryLookupCallback holding this view model. Errors and loading are shown through the
 * attached MyTripsView, which is dropped in onCleared.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.content.Context
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearDeletionForItineraryUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetGroupItinWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.FieldValidator
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import java.util.Locale

class MyTripsSearchViewModel(
    private val itineraryByRecordLocatorController: ItineraryByRecordLocatorController,
    private val analyticsManager: AnalyticsManager,
    private val alarmUtils: AlarmUtils,
    private val clearDeletionForItineraryUseCase: ClearDeletionForItineraryUseCase,
    private val userController: UserController,
    private val getItinCanceledWarningUseCase: GetItinCanceledWarningUseCase,
    private val getGroupItinWarningUseCase: GetGroupItinWarningUseCase) : BaseViewModel() {

    companion object

    lateinit var context: Context

    /** The view backing this view model */
    var view: MyTripsView? = null

    /**
     * Starts empty, so searching before anything is typed gives the missing-field error.
     */
    private var recordLocator = ""
    /**
     * Prefilled with the signed-in user's last name. Guests, or a missing user or name, get "".
     */
    var lastName = if (userController.isGuest) "" else userController.getUser()?.lastName ?: ""
        private set

    fun validateAndSearch() {
        // Emptiness is checked before format, so an empty locator gets the missing-field message,
        // not the confirmation error.
        when {
        // Require RL and last name to query the airline
            lastName.isEmpty() || recordLocator.isEmpty() -> {
                view?.showError(stringLookup.getString(R.string.missing_field_message),
                    stringLookup.getString(R.string.missing_field_message))
            }
            // Validate the RL placed in the text field
            !FieldValidator.isValidRecordLocator(recordLocator) -> {
                view?.showError(stringLookup.getString(R.string.missing_field_message),
                    stringLookup.getString(R.string.mytrips_search_error_confirmation_message))
            }
            else -> {
                searchItinerary()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the view so the cleared view model no longer holds it.
        view = null
    }

    /**
     * Takes a text-change parameter list, but uses only s, and replaces the whole value on each
     * call.
     */
    fun onLastNameChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        lastName = s.toString()
    }

    fun onRecordLocatorChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        recordLocator = s.toString()
    }

    private fun searchItinerary() {
        view?.showLoading()

        // Locale.US uppercasing turns "abc123" into "ABC123" whatever the device locale is. The
        // last name is sent exactly as typed.
        itineraryByRecordLocatorController.getItineraryByRecordLocator(recordLocator.toUpperCase(Locale.US), lastName,
                ItineraryLookupCallback(this))
    }
}
