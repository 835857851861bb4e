/*
 * Shows the past legs of one trip as swipeable pages and lets the user delete that trip. onCreate
 * reads a record locator from the intent extras, loads the full itinerary on the IO dispatcher,
 * and gives its past legs to ItineraryPagerAdapter. It then asks the controller to fetch the
 * itinerary again by locator and the primary passenger's last name. The screen closes itself when
 * the first load finds nothing or no past legs. deleteItinerary marks the loaded itinerary for
 * deletion and returns a result flag to the caller before closing.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.view.binding.TripDetailBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.MarkItineraryForDeletionUseCase
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.databinding.features.mytrips.view.PastTripDetailView
import com.viewpagerindicator.CirclePageIndicator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PastTripDetailActivity : BaseActivity(),
    PastTripDetailView {
    /**
     * Set before the delete coroutine starts and never cleared, so repeated delete requests on
     * this instance launch at most one deletion.
     */
    private var deleteInProgress: Boolean = false
    private var itinerary: FullItinerary? = null
    /**
     * Set only after a first load that had past legs; once true, a later empty or missing result
     * neither closes the screen nor triggers another fetch.
     */
    private var tripLoaded: Boolean = false

    override val subtitle: String? = null
    private var binding: TripDetailBinding? = null

    lateinit var itinerariesByRecordLocatorController: ItineraryByRecordLocatorController

    lateinit var getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase

    lateinit var markItineraryForDeletionUseCase: MarkItineraryForDeletionUseCase

    private var pagerAdapter: ItineraryPagerAdapter? = null

    companion object

    // Fetches the itinerary again by its record locator and the primary passenger's last name.
    private fun requestItineraryByRecordLocator() {

        // Does nothing when no itinerary is loaded yet or it has no primary passenger; a null last
        // name is sent as an empty string.
        itinerary?.let {
            it.primaryPassengerInfo?.passenger?.let { primary ->
                itinerariesByRecordLocatorController.getItineraryByRecordLocator(
                    it.recordLocator,
                    primary.lastName.orEmpty(),
                    null
                )
            }
        }
    }

    override fun deleteItinerary() {
        itinerary?.let {
            // The call is ignored while a deletion is already running, and also when no itinerary
            // has been loaded.
            when (deleteInProgress) {
                false -> {

                    deleteInProgress = true
                    launch {
                        markItineraryForDeletionUseCase(it.itinerary)
                        // The result is set inside the coroutine after the use case returns, so
                        // the caller only sees RESULT_OK with the deleted flag once the itinerary
                        // has been marked.
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("com.ralriren.RalriRenAndroid.TripDeleted", true)
                        )
                        finish()
                    }
                }
                true -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both checks throw IllegalStateException, so starting this screen without extras or
        // without a record locator crashes it in onCreate.
        val args = checkNotNull(this.intent.extras) { "Bundle expected for PastTripDetailActivity." }
        val locator = checkNotNull(args.getString("com.ralriren.RalriRenAndroid.RecordLocator")) {
            "Non-null Itinerary record locator expected."
        }

        binding = DataBindingUtil.setContentView<TripDetailBinding>(this, R.layout.trip_detail)
        setToolbarTitle(R.string.trip_detail_title)
        binding?.let {
            // The adapter is created before any data exists; its leg list is null, so getCount
            // returns 0 and the pager starts empty.
            pagerAdapter = ItineraryPagerAdapter(
                supportFragmentManager,
                it.indicator
            ).also { adapter ->
                it.pager.adapter = adapter
                it.indicator.setViewPager(it.pager)
            }
        }

        launch(Dispatchers.Main) {
            showLoading()
            // The lookup runs on the IO dispatcher while the loading indicator shown on the main
            // thread stays visible around it.
            val fullItinerary = withContext(Dispatchers.IO) {
                getFullItineraryByRecordLocatorUseCase(locator)
            }
            hideLoading()

            fullItinerary?.let { fullItinerary ->
                itinerary = fullItinerary

                // Only the past legs become pages; the adapter keeps each leg's id.
                val legs = fullItinerary.pastLegs.map {
                    it.itineraryLeg
                }
                pagerAdapter?.setItineraryLegs(legs)

                // On the first load, an empty list closes the screen, for example an itinerary
                // with only future legs; otherwise the remote fetch is requested.
                when (tripLoaded) {
                    false -> {
                        when (legs.isEmpty()) {
                            true -> {
                                finish()
                            }
                            false -> {
                                requestItineraryByRecordLocator()
                                tripLoaded = true
                            }
                        }
                    }
                    true -> {}
                }
            } ?: run {
                // A null itinerary closes the screen only if nothing was loaded before.
                when (tripLoaded) {
                    false -> {
                        finish()
                    }
                    true -> {}
                }
            }
        }
    }

    class ItineraryPagerAdapter(
        fm: FragmentManager,
        private val indicator: CirclePageIndicator
    ) :
        FragmentStatePagerAdapter(fm,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

        /**
         * Fragments are cached by page position, so a page that was seen before is reused and
         * pointed at the current leg id instead of being rebuilt.
         */
        private val fragments = SparseArray<ItineraryLegFragment>()
        private var itineraryLegs: List<ItineraryLeg>? = null

        override fun getItem(position: Int): ItineraryLegFragment {

            // When the list or a leg is missing, the id falls back to 0.
            val itineraryLegId = itineraryLegs?.get(position)?.id ?: 0
            return when (val fragment = fragments[position]) {
                null -> ItineraryLegFragment.newInstance(
                    itineraryLegId
                ).also {
                    fragments.put(position, it)
                }
                else -> fragment.apply {
                    updateItineraryLeg(itineraryLegId)
                }
            }
        }

        fun setItineraryLegs(itineraryLegs: List<ItineraryLeg>) {
            this.itineraryLegs = itineraryLegs
            // The pager and the indicator are both refreshed, so the page count and the dots
            // follow the new list size.
            notifyDataSetChanged()
            indicator.invalidate()
        }

        override fun getCount(): Int {
            return itineraryLegs?.size ?: 0
        }
    }
}
