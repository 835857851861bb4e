/*
 * Shows the standby priority list for one stored itinerary leg, chaining asynchronous steps. When
 * loadLegData runs, it loads the leg by legId, then identifyPassenger opens a check-in service
 * session and identifies the booking with the first passenger. onIdentifyPnrResponse matches the
 * flight and passenger in that answer and fetches the priority list, making up to three attempts,
 * and the result is shown in a fragment. The session, itinerary and legId fields carry state
 * between these callbacks. Every failure ends in showErrorDialog, whose button leads to
 * onBackPressed and its origin-based navigation.
 */
package com.ralriren.android.features.checkin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralriren.android.data.dao.model.LegWithItinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.usecase.itinerary.GetLegWithItineraryUseCase
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import com.ralriren.android.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.android.features.base.view.ProfileToolbar
import com.ralriren.android.features.home.HomeActivity
import com.ralriren.android.features.mytrips.MyTripsActivity
import com.ralriren.android.features.mytrips.view.UpcomingTripDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import messages.ErrorMessage
import res.Ids
import res.Layouts

@AndroidEntryPoint
class StandbyListWrapperActivity : Hilt_StandbyListWrapperActivity() {

    /**
     * Null until identifyPassenger creates it, so a priority-list request made earlier does
     * nothing; each identification replaces it with a new session.
     */
    internal var session: CheckInServiceClientSession? = null
    /**
     * Filled by loadLegData; later read for the flight number to match and as the fallback record
     * locator when navigating back.
     */
    internal var itinerary: LegWithItinerary? = null
    /**
     * Stays 0 when neither the saved state nor the intent supplies the leg id.
     */
    internal var legId: Int = 0

    @Inject lateinit var getLegWithItineraryUseCase: GetLegWithItineraryUseCase

    /**
     * Returns null here, while onCreate reaches the base toolbar through super only to hide it.
     */
    override fun getProfileToolbar(): ProfileToolbar? = null

    override fun loadLegData() {
        lifecycleScope.launch {
            setLoading(true)
            itinerary = getLegWithItineraryUseCase.invoke(legId)
            // A null use-case result is not checked here; identifyPassenger turns it into the
            // error dialog.
            if (isActivityAlive()) {
                identifyPassenger()
            } else {
                setLoading(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins and falls back to the intent extra, so a recreated activity keeps its
        // leg; with neither source the id is 0.
        legId = savedInstanceState?.getInt(
                "com.ralriren.RalriRenAndroid.itineraryLegId", intent.getIntExtra(
                "com.ralriren.RalriRenAndroid.itineraryLegId", 0)) ?: intent.getIntExtra(
                "com.ralriren.RalriRenAndroid.itineraryLegId", 0)

        super.onCreate(savedInstanceState)

        setContentLayout(Layouts.standby_list)
        super.getProfileToolbar()?.visibility = View.GONE
        findViewById<View>(Ids.navigation_bar).visibility = View.GONE
    }

    internal fun identifyPassenger() {
        // Pick first passenger if exist.
        val itinerary = itinerary ?: run {
            showErrorDialog()
            return
        }

        // A null passenger list or a missing next leg shows the error dialog, which also clears
        // the loading indicator.
        val passengers = itinerary.itinerary?.passengers ?: run {
            showErrorDialog()
            return
        }
        val passengerInfo = passengers.firstOrNull() ?: run {
            showErrorDialog()
            return
        }

        // Identification uses the next leg's departure airport and flight number, while
        // onIdentifyPnrResponse matches flights by the current leg's flight number.
        val nexLeg = itinerary.segment?.nextLeg ?: run {
            showErrorDialog()
            return
        }

        lifecycleScope.launch {
            // A fresh session is created on every call and stored in the field so that
            // retrievePriorityList can reuse it.
            session = CheckInServiceClientSession.createInstance(this@StandbyListWrapperActivity)

            val passenger = passengerInfo.passenger
            session?.beginSessionAndIdentifyPnr(nexLeg.itineraryLeg.departureAirportCodeFk,
                    passenger.firstName, passenger.lastName,
                    this@StandbyListWrapperActivity.itinerary?.itinerary?.recordLocator,
                    passenger.loyaltyId, nexLeg.itineraryLeg.flightNumber,
                    null, null, CheckInCallback(IdentifyPnrHandler(this@StandbyListWrapperActivity, passenger),
                    ThrowableHandler(this@StandbyListWrapperActivity),
                    CheckInErrorHandler(this@StandbyListWrapperActivity))
            )
        }
    }

    internal fun onIdentifyPnrResponse(identifyPnrResponse: IdentifyPnrResponse?, searchPassenger: ItineraryPassenger) {
        // Match flight.
        val flightNumber = itinerary?.leg?.itineraryLeg?.flightNumber
        // Takes the first flight with an equal number; when the itinerary has no flight number,
        // only a flight whose number is also null matches.
        val flight = identifyPnrResponse?.response?.checkInOptionsResponse?.flights?.firstOrNull {
            it.number == flightNumber
        }
        if (flight == null) {
            showErrorDialog()
            return
        }

        // Match passenger.
        val passenger = identifyPnrResponse?.response?.checkInOptionsResponse?.passengers?.firstOrNull {
            // Names must match exactly, including case; among passengers sharing a name the first
            // one wins.
            it.firstName == searchPassenger.firstName && it.lastName == searchPassenger.lastName
        }
        if (passenger == null) {
            showErrorDialog()
            return
        }

        // Attempt numbering starts at 1, which onPriorityListFailure compares against its limit of
        // 3.
        retrievePriorityList(flight, passenger, 1)
    }

    private fun retrievePriorityList(flight: FlightResponse, passenger: PassengerResponse, retryCount: Int) {
        lifecycleScope.launch {
            // The same retryCount goes to both the failure lambda and CheckInErrorRetry. For
            // example, attempt 1 fails and leads to 2, then 2 fails and leads to 3, and when 3
            // fails the error dialog appears.
            session?.retrievePriorityList(flight.departureDetailsResponse,
                    flight.hostOrdinal, CheckInCallback({ priorityListResponse ->
                if (isActivityAlive()) {
                    showStandbyList(priorityListResponse, passenger)
                }
                // Loading is cleared even when the activity is no longer alive and the list is not
                // shown.
                setLoading(false)

            }, {
                onPriorityListFailure(flight, passenger, retryCount)
            }, CheckInErrorRetry(this@StandbyListWrapperActivity, flight, passenger, retryCount)))

        }
    }

    // Retries the priority list request up to three attempts, then shows the error dialog
    internal fun onPriorityListFailure(flight: FlightResponse, passenger: PassengerResponse, retryCount: Int) {
        // When the activity is gone, no retry is made, no dialog is shown and the loading state is
        // left unchanged.
        if (isActivityAlive()) {
            if (retryCount >= 3) {
                showErrorDialog()
            } else {
                retrievePriorityList(flight, passenger, retryCount + 1)
            }
        }
    }

    internal fun showStandbyList(priorityListResponse: PriorityListPassengerEnvelope?, passengerResponse: PassengerResponse?) {
        val fragment = CheckInReviewStandbyList.newInstance(false)
        fragment.setUp()
        // A null envelope or a null inner response leaves the fragment without list data, but it
        // is still shown.
        priorityListResponse?.priorityListResponse?.let {
            fragment.setPriorityListResponse(it)
        }
        passengerResponse?.let {
            fragment.setPassengerResponse(it)
        }
        // The fragment replaces the whole content view, and without addToBackStack the back stack
        // count stays unchanged.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    internal fun showErrorDialog() {
        // Loading is cleared before the alive check, so it happens even when no dialog can be
        // shown.
        setLoading(false)
        if (isActivityAlive()) {
            // Dismissing the dialog reuses the back navigation, which leaves the screen.
            showAlertDialog(ErrorMessage.PRIORITY_LIST_ERROR.text(), null) { _, _ ->
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // Origin-based navigation happens only with an empty back stack. Home goes to
        // HomeActivity, upcoming goes to trip detail or to My Trips, and any other value goes to
        // CheckInActivity.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val originScreen = intent.getStringExtra("com.ralriren.RalriRenAndroid.uiOriginScreen")
            if ("originScreenHome" == originScreen) {
                val i = Intent(this, HomeActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(i)

            } else if ("originScreenUpcoming" == originScreen) {
                // The intent's record locator is preferred; the loaded itinerary's locator is used
                // only when the extra is missing.
                var itineraryRecordLocator = intent.getStringExtra("com.ralriren.RalriRenAndroid.itineraryRecordLocator")
                if (itineraryRecordLocator == null) {
                    itineraryRecordLocator = itinerary?.itinerary?.recordLocator
                }

                if (itineraryRecordLocator != null) {
                    val upcomingTripDetailIntent = Intent(this, UpcomingTripDetailActivity::class.java)
                    upcomingTripDetailIntent.putExtra("com.ralriren.RalriRenAndroid.itineraryRecordLocator", itineraryRecordLocator)
                    startActivity(upcomingTripDetailIntent)
                } else {
                    startActivity(Intent(this, MyTripsActivity::class.java))
                }

            } else {
                val i = Intent(this, CheckInActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(i)
            }
        }
        // Runs on every path, so this activity always closes, even when fragments remain on the
        // back stack.
        finish()
    }

    companion object
}
