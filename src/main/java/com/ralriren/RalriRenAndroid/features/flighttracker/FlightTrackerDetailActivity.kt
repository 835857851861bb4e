/*
 * Shows each leg of a flight itinerary as its own swipeable page, and titles the toolbar with the
 * selected leg's flight number. onCreate reads the controller's current event. Only a detail event
 * supplies the legs and the starting page; any other event opens an error screen and closes this
 * one. The page listener, saved state and event position all set lastPagerPosition and currentLeg,
 * which updateTitle reads. Leg fragments call back here to refresh legs, toggle the watch list or
 * register for notifications, and RegistrationListener reports the result back.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import views.generated.databinding.FlightTrackerDetailBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import dagger.android.AndroidInjection
import java.text.DateFormat
import javax.inject.Inject

class FlightTrackerDetailActivity : BaseActivity(), FlightTrackerLegFragment.FlightTrackerLegListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var flightTrackerDataController: FlightTrackerDataController
    @Inject
    lateinit var watchListController: WatchListController
    @Inject
    lateinit var getFlightTrackerLegByAirportAndFlightUseCase: GetFlightTrackerLegByAirportAndFlightUseCase
    @Inject
    lateinit var updateFlightTrackerLegUseCase: UpdateFlightTrackerLegUseCase
    @Inject
    lateinit var getAirportUseCase: GetAirportUseCase

    private var pagerAdapter: FlightTrackerPagerAdapter? = null
    private var viewModel: FlightTrackerViewModel? = null

    private var lastPagerPosition: Int = 0
    private var currentLeg: FlightTrackerLeg? = null
    private var itineraryLegs: List<FlightTrackerLeg>? = null
    private lateinit var binding: FlightTrackerDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate makes the @Inject fields usable from here on, including
        // the controller read just below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val event = flightTrackerDataController.events.value

        // Only a detail event carries itineraryLegs and position, so any other value, including no
        // event at all, takes the error branch.
        if (event is FlightTrackerEvent.FlightTrackerDetailEvent) {

            viewModel = ViewModelProviders.of(this, viewModelFactory).get(FlightTrackerViewModel::class.java)

            binding = DataBindingUtil.setContentView<FlightTrackerDetailBinding>(this, R.layout.flight_tracker_detail_container)

            // This must run before any updateTitle call, because updateTitle does nothing while
            // there is no support action bar.
            setUpToolbar()
            pagerAdapter = FlightTrackerPagerAdapter(supportFragmentManager)
            binding.pager.adapter = pagerAdapter
            binding.pageIndicator.setViewPager(binding.pager)
            binding.pageIndicator
                .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        lastPagerPosition = position
                        pagerAdapter?.let {
                            // Asks the adapter for the fragment at this position and reads its
                            // leg, so the title follows the page the user swiped to.
                            currentLeg = (it.getItem(position) as FlightTrackerLegFragment).flightTrackerLeg
                        }
                        updateTitle()
                    }
                })

            if (savedInstanceState != null) {
                // Restores the page that was shown before the activity was recreated, or 0 if the
                // key is absent.
                lastPagerPosition = savedInstanceState.getInt(LAST_PAGER_POSITION_KEY, 0)
            }

            // currentLeg is still null here, so this sets the generic title until the current
            // leg is set below.
            updateTitle()

            itineraryLegs = event.itineraryLegs
            // The pager's page count comes from these legs, so they are set before currentItem is
            // chosen below.
            pagerAdapter?.setLegs(itineraryLegs)

            // A restored page wins; otherwise open the page given by the event
            var index = lastPagerPosition
            // With no saved state there is no restored page, so the event's position is used.
            if (savedInstanceState == null)
                index = event.position

            // Example: a first open with event.position 2 selects the third leg, but after a
            // rotation that saved 1, the saved 1 is used. The index must lie within itineraryLegs,
            // because get throws past its end.
            binding.pager.currentItem = index
            currentLeg = itineraryLegs?.get(index)
            // Replaces the generic title with this leg's flight number.
            updateTitle()
        } else {
            //If the Event is not a detail event, show an error
            val intent = Intent(this, ErrorActivity::class.java)
                .putExtra(
                    ErrorActivity.ERROR_HEADER,
                    getString(R.string.bummer_error_title)
                )
                .putExtra(
                    ErrorActivity.ERROR_MESSAGE,
                    getString(R.string.bummer_error_message)
                )
                .putExtra(
                    ErrorActivity.ERROR_TITLE,
                    getString(R.string.search_results)
                )

            startActivity(intent)

            // No layout was set in this branch, so the activity is closed and back does not return
            // to it.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back, so the same page reopens instead of event.position.
        outState.putInt(LAST_PAGER_POSITION_KEY, lastPagerPosition)
    }

    override fun getAnalyticsScreenName(): String {
        return FLIGHT_TRACKER_DETAIL_ANALYTICS_SCREEN_NAME
    }

    override fun refreshAllLegs(dateFormat: DateFormat) {
        // The refresh is tracked even when there are no legs to refresh.
        getAnalyticsHelper().trackScreenRefresh(
            this,
            localClassName,
            getString(R.string.mparticle_refresh_screen),
            null
        )

        // Each leg is refreshed separately through the controller, using the date format the
        // fragment passed in.
        itineraryLegs?.forEach {
            flightTrackerDataController.refreshFlightTrackerLeg(it, dateFormat)
        }
    }

    override fun toggleWatchList(selectedLeg: FlightTrackerLeg?) {
        // A null leg does nothing. A leg already on the watch list is removed; otherwise it is
        // added. Only additions are sent to analytics.
        if (selectedLeg?.inWatchList == true) {
            watchListController.removeFlight(selectedLeg)
        } else if (selectedLeg != null) {
            watchListController.addFlight(selectedLeg)
            getAnalyticsHelper().trackWatchListAdd(
                this,
                getAnalyticsScreenName(),
                selectedLeg
            )
        }
    }

    override fun setUpNotifications(selectedLeg: FlightTrackerLeg, successListener: SuccessListener?) {
        // When the app's flight notification setting is off, nothing is registered and a dialog
        // offers to open Settings instead.
        if (RalriRenConfig.hasFlightNotificationsEnabled(this)) {
            // This progress is hidden later, by showGenericError or by RegistrationListener on
            // failure or success.
            showProgress(1)
            val req = FlightTrackerRequest(getAirportUseCase, updateFlightTrackerLegUseCase, selectedLeg)
            // Registration needs both airports and a flight number. If any of them is missing, no
            // request is sent and the generic error is shown.
            if (req.getDepartureAirport() != null && req.getArrivalAirport() != null && req.flightNumber != null) {
                viewModel?.registerForFlightTracker(
                    req,
                    RegistrationListener(successListener, this, selectedLeg)
                )
            } else {
                showGenericError()
            }

        } else {

            // OK only dismisses the dialog; the Settings button opens SettingsActivity.
            val dialog = AlertDialogFragment.ErrorDialogBuilder.createDialog(
                this,
                R.string.flight_tracker_receive_notifications_off_title,
                R.string.flight_tracker_receive_notifications_off_message,
                R.string.OK,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                },
                R.string.settings_title,
                DialogInterface.OnClickListener { _, _ ->
                    startActivity(Intent(this@FlightTrackerDetailActivity, SettingsActivity::class.java))
                }
            )
                .withTracking(true, getAnalyticsScreenName())
            dialog.show(supportFragmentManager, ERROR_DIALOG_STRING)
        }
    }

    private fun showGenericError() {
        hideProgress()
        // Uses the same dialog tag as RegistrationListener's failure dialog.
        val dialog = AlertDialogFragment.ErrorDialogBuilder.createErrorDialog(applicationContext, R.string.generic_error_title, null)
            .withTracking(true, getAnalyticsScreenName())
        dialog.show(supportFragmentManager, "flight_tracker_notifications")
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
        }
    }

    private fun updateTitle() {
        // Without an action bar, for example before setUpToolbar has run, the title cannot be set.
        if (supportActionBar == null) return

        if (currentLeg != null) {
            val title = getString(R.string.flight_tracker_detail_title, currentLeg!!.displayFlightNumber)
            supportActionBar!!.title = title
        } else {
            supportActionBar!!.title = getString(R.string.flight_tracker)
        }
    }

    /**
     * Builds one FlightTrackerLegFragment per leg, from the list given to setLegs.
     */
    inner class FlightTrackerPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

        private var legs: List<FlightTrackerLeg>? = null

        override fun getCount(): Int {
            return if (legs == null) 0 else legs!!.size
        }

        override fun getItem(position: Int): Fragment {
            // Creates a new fragment on each call, and passes a null leg when no legs are set.
            return FlightTrackerLegFragment.newInstance(legs?.get(position))
        }

        fun setLegs(legs: List<FlightTrackerLeg>?) {
            this.legs = legs
            // Tells the pager that the page count may have changed.
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val ERROR_DIALOG_STRING = "errorDialog"
        /**
         * Bundle key for the selected page, written in onSaveInstanceState and read in onCreate.
         */
        private const val LAST_PAGER_POSITION_KEY = "lastPagerPosition"
        private const val FLIGHT_TRACKER_DETAIL_ANALYTICS_SCREEN_NAME = "Flight status: Flight detail"
    }

}
