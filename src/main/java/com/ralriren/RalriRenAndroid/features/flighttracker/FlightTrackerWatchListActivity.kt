/*
 * Lists the watched legs each time the screen becomes visible. onStart asks the
 * WatchListController, and its callback onWatchListDataReady rebuilds the list from scratch. A tap
 * on a row publishes a detail event on the shared FlightTrackerDataController, holding only that
 * leg at index 0. Only then does it start the detail screen, which is handed nothing in its
 * intent. The search button opens the search screen with an origin extra.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The watched flights (written from the search screen, which goes back to it): a row a watched leg,
 * a tap opens its detail; "Search" opens the search again.
 */
class FlightTrackerWatchListActivity : BaseActivity(), WatchListController.Listener {

    @Inject
    lateinit var watchListController: WatchListController

    @Inject
    lateinit var flightTrackerDataController: FlightTrackerDataController

    private lateinit var list: LinearLayout

    override val screenName: String
        get() = "flight_status:watch_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, the order dagger.android expects for activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight_tracker_watch_list)
        setSupportActionBar(requireViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(R.string.flight_tracker_watch_list)
        list = requireViewById(R.id.flight_tracker_watch_list)
        requireViewById<View>(R.id.flight_tracker_watch_list_search).setOnClickListener {
            startActivity(Intent(this, FlightTrackerSearchActivity::class.java).putExtra(ORIGIN_EXTRA, 1))
        }
    }

    override fun onStart() {
        super.onStart()
        // The list is requested on every start, so coming back from search or detail refreshes it.
        // The reply arrives through onWatchListDataReady.
        watchListController.getWatchedFlights(this)
    }

    override fun onWatchListDataReady(legs: List<FlightTrackerLeg>) {
        // Each reply holds the whole list, so the old rows are cleared first. Without this, a
        // second start would add every row again.
        list.removeAllViews()
        // The empty-state view shows only when the reply has no legs.
        requireViewById<View>(R.id.flight_tracker_watch_list_empty).visibility = if (legs.isEmpty()) View.VISIBLE else View.GONE
        legs.forEach { leg ->
            list.addView(TextView(this).apply {
                text = getString(R.string.flight_tracker_watch_list_row, leg.displayFlightNumber, leg.originAirport,
                    leg.destinationAirport, leg.flightStatus ?: "")
                val padding = resources.getDimensionPixelSize(R.dimen.flight_tracker_row_padding)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The event is set before the detail starts, so it is already in place for
                    // that screen. The one-element list makes index 0 this leg.
                    flightTrackerDataController.events.value = FlightTrackerEvent.FlightTrackerDetailEvent(listOf(leg), 0)
                    startActivity(Intent(this@FlightTrackerWatchListActivity, FlightTrackerDetailActivity::class.java))
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just finishes this screen rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        /** The search opened from here goes back here, not through home. */
        const val ORIGIN_EXTRA = "com.ralriren.RalriRenAndroid.OriginActivity"
    }
}
