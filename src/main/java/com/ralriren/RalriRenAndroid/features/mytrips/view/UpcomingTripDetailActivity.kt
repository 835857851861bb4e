/*
 * Shows an upcoming trip as a tappable list of its upcoming legs, with a travel card for the
 * picked leg, and then asks the server for the trip again. In onCreate, one coroutine loads the
 * static strings and then the stored itinerary, in that order, so the group error text is
 * available before refresh runs. showItinerary rebuilds the leg list each time a trip arrives,
 * first from storage and later from the server. The leg view model is given this activity as its
 * UpcomingTripsView, and getLegAt reads from the current legs list. A canceled booking and a group
 * booking are each passed to their own coroutine.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.MarkItineraryForDeletionUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.databinding.features.mytrips.view.UpcomingTripLegDetailViewModel
import kotlinx.coroutines.launch

/**
 * An upcoming trip's detail (written from its callers: the cancel, group error, itinerary and
 * static strings coroutines): the trip's upcoming legs from Room, the picked leg's travel card, and
 * the trip refreshed from the server, which may find it canceled or a group booking.
 */
class UpcomingTripDetailActivity : BaseActivity(), UpcomingTripsView {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var itineraryByRecordLocatorController: ItineraryByRecordLocatorController
    lateinit var fullItineraryUseCase: GetFullItineraryByRecordLocatorUseCase
    lateinit var markForDeletionUseCase: MarkItineraryForDeletionUseCase
    lateinit var itinCanceledWarning: GetItinCanceledWarningUseCase
    lateinit var staticStrings: GetStaticStringsUseCase

    /**
     * Null until a trip arrives. A null trip passed to showItinerary leaves the trip and the list
     * as they were.
     */
    private var itinerary: FullItinerary? = null
    /**
     * The listed legs in row order, so a row index and a getLegAt position refer to the same leg.
     */
    private var legs: List<ItineraryLeg> = emptyList()
    /**
     * Null until loaded, in which case the group error falls back to the bundled string.
     */
    private var staticText: StaticText? = null
    private lateinit var legDetail: UpcomingTripLegDetailViewModel
    private lateinit var legList: LinearLayout

    fun getFullItineraryByRecordLocatorUseCase() = fullItineraryUseCase

    fun getMarkItineraryForDeletionUseCase() = markForDeletionUseCase

    fun getItinCanceledWarningUseCase() = itinCanceledWarning

    fun getStaticStringsUseCase() = staticStrings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException with this message when the intent has no record locator.
        val locator = checkNotNull(intent.extras?.getString("com.ralriren.RalriRenAndroid.RecordLocator")) {
            "Non-null Itinerary record locator expected."
        }
        setContentView(R.layout.mytrips_upcoming_trip_detail)
        setToolbarTitle(R.string.trip_detail_title)
        legList = requireViewById(R.id.upcoming_trip_legs)
        val card = requireViewById<TextView>(R.id.upcoming_trip_card)

        // Scoped to the activity, so the selected position it keeps survives a configuration
        // change and showItinerary can restore it.
        legDetail = ViewModelProvider(this, viewModelFactory)[UpcomingTripLegDetailViewModel::class.java]
        legDetail.context = this
        legDetail.tripsView = this
        legDetail.travelCard.observe(this) {
            card.text = getString(R.string.upcoming_trip_card, it.recordLocator, it.departureCityName, it.arrivalCityName)
        }

        launch {
            staticText = LoadStaticStringsCoroutine(this@UpcomingTripDetailActivity).run()
            // Runs only after the static strings call has returned, because both calls run in
            // sequence inside this coroutine.
            showItinerary(LoadItineraryByRecordLocatorCoroutine(this@UpcomingTripDetailActivity, locator).run())
            // Nothing upcoming to show: the screen closes, as the older trip detail does.
            if (legs.isEmpty()) finish() else refresh()
        }
    }

    private fun showItinerary(fullItinerary: FullItinerary?) {
        itinerary = fullItinerary ?: return
        // Only the upcoming legs are listed, not every leg of the trip.
        legs = fullItinerary.upcomingLegs().map { it.itineraryLeg }
        legList.removeAllViews()
        legs.forEachIndexed { index, leg ->
            val row = layoutInflater.inflate(R.layout.mytrips_trip_row, legList, false)
            row.requireViewById<TextView>(R.id.mytrips_trip_text).text = legText(leg)
            row.setOnClickListener { selectLeg(index) }
            legList.addView(row)
        }
        // The kept position is clamped to the new list. A kept position of 3 with two legs selects
        // position 1, and an empty list selects nothing.
        if (legs.isNotEmpty()) selectLeg(legDetail.selectedPosition.coerceIn(0, legs.size - 1))
    }

    private fun selectLeg(position: Int) {
        legDetail.selectedPosition = position
        // Marks only the row at position as selected and clears every other row, before the card
        // reloads for the new position.
        for (i in 0 until legList.childCount) legList.getChildAt(i).isSelected = i == position
        legDetail.loadTravelCard()
    }

    /** Asks the server for the trip again, by its record locator and primary passenger's last name. */
    private fun refresh() {
        // No refresh happens without a loaded trip and a primary passenger's last name, because
        // the lookup needs both.
        val trip = itinerary ?: return
        val lastName = trip.primaryPassengerInfo?.passenger?.lastName ?: return
        // Loading is shown through the leg view model. Every callback except onStart hides it
        // again.
        legDetail.showLoadingState()
        itineraryByRecordLocatorController.getItineraryByRecordLocator(trip.recordLocator, lastName,
            object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                override fun onStart() {}

                override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) {
                    showLoading(false)
                    // The server's copy replaces the stored trip and rebuilds the list, keeping
                    // the selected position wherever it still fits.
                    showItinerary(itinerary)
                }

                override fun onItineraryFailure(message: String?) {
                    showLoading(false)
                    AlertDialogFragment.ErrorDialogBuilder.fromStrings(getString(R.string.generic_error_title), message)
                        .show(supportFragmentManager, "itineraryError")
                }

                override fun onFinish() = showLoading(false)

                override fun onItineraryCancelled() {
                    showLoading(false)
                    launch { CancelItineraryCoroutine(this@UpcomingTripDetailActivity).run() }
                }

                override fun onGroupItineraryError() {
                    showLoading(false)
                    // The static text loaded in onCreate is preferred, and the bundled string is
                    // the fallback.
                    val message = staticText?.myTripGroupItinerary ?: getString(R.string.group_itinerary_checkin_error)
                    launch { ShowGroupErrorCoroutine(this@UpcomingTripDetailActivity, message).run() }
                }
            })
    }

    /**
     * A position outside the list gives null instead of throwing.
     */
    override fun getLegAt(position: Int): ItineraryLeg? = legs.getOrNull(position)

    override fun showLoading(show: Boolean) = if (show) showLoading() else hideLoading()

    /**
     * Lets code outside the instance read the private trip.
     */
    companion object {
        /** The trip shown, null until it is loaded. */
        fun getFullItinerary(activity: UpcomingTripDetailActivity): FullItinerary? = activity.itinerary
    }
}
