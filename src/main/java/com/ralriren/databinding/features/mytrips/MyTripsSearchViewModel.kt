/*
 * A view model for a trip-lookup screen that collects a confirmation code and a last name, checks
 * them, and asks the record-locator controller for the matching itinerary. The answer comes back
 * through an anonymous listener whose callbacks hide loading, log analytics events, load warning
 * text off the main thread and pass messages to the attached view. The view lives in a nullable
 * field that is set by setView and cleared in onCleared, so every UI call is skipped while no view
 * is attached. `context` must be assigned before any search result arrives, because the analytics
 * calls read it.
 */
package com.ralriren.databinding.features.mytrips

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearDeletionForItineraryUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetGroupItinWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.FieldValidator
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTripsSearchViewModel(
    private val itineraryByRecordLocatorController: ItineraryByRecordLocatorController,
    private val analyticsManager: AnalyticsManager,
    private val alarmUtils: AlarmUtils,
    internal val clearDeletionForItineraryUseCase: ClearDeletionForItineraryUseCase,
    private val userController: UserController,
    private val getItinCanceledWarningUseCase: GetItinCanceledWarningUseCase,
    private val getGroupItinWarningUseCase: GetGroupItinWarningUseCase,
    private val stringLookup: StringLookup
) : BaseViewModel() {

    /**
     * Read by each analyticsManager.trackEvent call in the listener, so reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Nullable so that callbacks arriving before setView or after onCleared do nothing.
     */
    private var view: MyTripsSearchView? = null
    /**
     * Replaced on every text change through onRecordLocatorChanged; it starts empty, so
     * validateAndSearch rejects a search made before any input.
     */
    private var recordLocator = ""
    private var lastName = ""

    init {
        // A signed-in user's stored last name fills the field in advance. Guests and users without
        // a stored name start with an empty string, which validateAndSearch treats as missing.
        lastName = if (!userController.isGuest) userController.user?.lastName ?: "" else ""
    }

    /**
     * Called only from validateAndSearch, after both fields pass its checks.
     */
    private fun searchItinerary() {
        view?.showLoading()

        // The locator is uppercased with Locale.US, so "abc123" is sent as "ABC123" on any device
        // locale; the last name is sent exactly as typed.
        itineraryByRecordLocatorController.getItineraryByRecordLocator(
            recordLocator.uppercase(Locale.US),
            lastName,
            object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                override fun onItineraryCancelled() {
                    view?.hideLoading()
                    // The warning text is fetched on IO, with a bundled string used when the use
                    // case returns null. The dialog is then shown on Main because view methods
                    // touch the UI.
                    viewModelScope.launch(Dispatchers.IO) {
                        val message = getItinCanceledWarningUseCase()
                            ?: stringLookup.getString(R.string.canceled_dialog_message)
                        withContext(Dispatchers.Main) {
                            view?.showCancelledError(message)
                        }
                    }
                }

                override fun onGroupItineraryError() {
                    view?.hideLoading()
                    // Follows the same pattern as the cancellation callback, using the
                    // group-booking warning and its own fallback string.
                    viewModelScope.launch(Dispatchers.IO) {
                        val message = getGroupItinWarningUseCase()
                            ?: stringLookup.getString(R.string.group_itinerary_checkin_error)
                        withContext(Dispatchers.Main) {
                            view?.showGroupItineraryError(message)
                        }
                    }
                }

                // The lastName parameter shadows the view model's field inside this callback.
                override fun onItineraryDataReady(
                    itinerary: FullItinerary,
                    confirmationNumber: String,
                    lastName: String
                ) {
                    if (itinerary == null) {
                        analyticsManager.trackEvent(
                            context,
                            "MyTripsSearch",
                            stringLookup.getString(R.string.mparticle_mytrips_searchfail),
                            null
                        )
                        view?.showError(
                            stringLookup.getString(R.string.mytrips_search_no_results_title),
                            stringLookup.getString(R.string.mytrips_search_no_results_message)
                        )
                    } else {
                        analyticsManager.trackEvent(
                            context,
                            "MyTripsSearch",
                            stringLookup.getString(R.string.mparticle_mytrips_searchsucceeded),
                            null
                        )
                        // Runs ClearDeletionCoroutine for the found itinerary on IO through the
                        // base class's launch. It runs separately from the alarm coroutine below,
                        // so the two have no fixed order.
                        this@MyTripsSearchViewModel.launch(
                            Dispatchers.IO,
                            block = ClearDeletionCoroutine(this@MyTripsSearchViewModel, itinerary)
                        )

                        // An alarm is added for every upcoming segment of the found itinerary
                        // before the results are shown; the alarms are kept in Room, off the main thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            itinerary.upcomingSegments.forEach { alarmUtils.scheduleAlarms(it) }
                            withContext(Dispatchers.Main) {
                                // The first argument is true when upcomingLegs returns at least
                                // one leg. The locator shown is the itinerary's own, not the typed
                                // one.
                                view?.showResults(
                                    itinerary.upcomingLegs().isNotEmpty(),
                                    itinerary.recordLocator
                                )
                            }
                        }
                    }
                }

                // A null errorMessage shows an empty body under the generic error title.
                override fun onItineraryFailure(errorMessage: String?) {
                    view?.hideLoading()
                    analyticsManager.trackEvent(
                        context,
                        "MyTripsSearch",
                        stringLookup.getString(R.string.mparticle_mytrips_searchfail),
                        null
                    )
                    view?.showError(
                        stringLookup.getString(R.string.generic_error_title),
                        errorMessage ?: ""
                    )
                }

                override fun onStart() {
                }

                override fun onFinish() {
                    // Hides the loading indicator when the controller reports that the request has
                    // ended.
                    view?.hideLoading()
                }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the view reference so any later listener callback finds no view and does nothing.
        view = null
    }

    fun getLastName(): String {
        return lastName
    }

    fun getView(): MyTripsSearchView? {
        return view
    }

    fun validateAndSearch() {
        // Emptiness is checked before format. For example, a filled last name with an empty
        // locator goes to the outer else branch, and only a non-empty locator reaches
        // FieldValidator.
        if (lastName.isNotEmpty() && recordLocator.isNotEmpty()) {
            if (!FieldValidator.isValid(recordLocator)) {
                view?.showError(
                    stringLookup.getString(R.string.missing_field_message),
                    stringLookup.getString(R.string.mytrips_search_error_confirmation_message)
                )
            } else {
                searchItinerary()
            }
        } else {
            view?.showError(
                stringLookup.getString(R.string.missing_field_message),
                stringLookup.getString(R.string.missing_field_message)
            )
        }
    }

    /**
     * Only s is used. start, before and count match a text-watcher style binding signature and are
     * ignored.
     */
    fun onRecordLocatorChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        recordLocator = s.toString()
    }

    /**
     * Overwrites any last name filled in from the signed-in user.
     */
    fun onLastNameChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        lastName = s.toString()
    }

    /**
     * Passing null detaches the view, which silences all later UI calls.
     */
    fun setView(view: MyTripsSearchView?) {
        this.view = view
    }
    
    companion object {

    }
}
