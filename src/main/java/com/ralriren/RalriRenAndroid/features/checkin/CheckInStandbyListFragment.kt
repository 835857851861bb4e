/*
 * Shows one flight's standby list. The opener sets priorityList and passenger first, and
 * setUpViews hands both to the view model's populate. The flight, route and count lines are then
 * filled once from the view model's current values. After that, each emission of the standby list
 * rebuilds the rows: passenger items become text rows in their item's font, and divider items
 * become thin full-width lines.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse
import com.ralriren.databinding.features.checkin.viewmodel.CheckInReviewStandbyListViewModel
import core.ui.binding.checkin.standby.items.DividerItem
import core.ui.binding.checkin.standby.items.StandbyPassengerItem
import dagger.android.support.AndroidSupportInjection

/**
 * The standby list of a flight (written for [CheckInReviewStandbyListViewModel], which nothing
 * showed), opened from the review for a traveler on standby: the flight, its route, the seats open
 * and the travelers waiting in order, the traveler's own row in bold.
 */
class CheckInStandbyListFragment : BaseCheckinFragment() {

    /**
     * Must be set before onAttach fetches the view model with it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInReviewStandbyListViewModel

    /** The list to show and the traveler it was asked for, set before the fragment is shown. */
    var priorityList: RetrievePriorityListResponse? = null
    var passenger: PassengerResponse? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInReviewStandbyListViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_standby_list, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        // Must run before the header lines below, which read each value once rather than observing
        // it, so later changes in the view model will not update them.
        viewModel.populate(priorityList, passenger)
        view.requireViewById<TextView>(R.id.standby_list_flight_number).text =
            getString(R.string.checkin_standby_flight, priorityList?.flight?.number, priorityList?.flight?.aircraftType.orEmpty())
        view.requireViewById<TextView>(R.id.standby_list_route).text = getString(R.string.checkin_standby_route,
            viewModel.getDepartureCode().value, viewModel.getDepartureDate().value, viewModel.getDepartureTime().value,
            viewModel.getArrivalCode().value, viewModel.getArrivalDate().value, viewModel.getArrivalTime().value)
        view.requireViewById<TextView>(R.id.standby_list_counts).text = getString(R.string.checkin_standby_counts,
            viewModel.getStandbyCount().value, viewModel.getWaitListCount().value, viewModel.getAvailableSeats().value, viewModel.getTotalSeats().value)
        val rows = view.requireViewById<LinearLayout>(R.id.standby_list)
        // Each new list replaces all earlier rows.
        viewModel.getStandbyList().observe(viewLifecycleOwner) { items ->
            rows.removeAllViews()
            items.forEach { item ->
                when (item) {
                    is StandbyPassengerItem -> rows.addView(TextView(requireContext()).apply {
                        // Null parts are dropped and the rest are joined by two spaces. Order 3
                        // with a code and a seat gives "3. name  code  ✓"; order 3 with no code
                        // and no seat gives just "3. name".
                        text = listOfNotNull("${item.order}. ${item.name}", item.code, "✓".takeIf { item.hasSeat }).joinToString("  ")
                        // The font comes from the item itself, which is how the asked-for
                        // traveler's row is set apart.
                        typeface = ResourcesCompat.getFont(requireContext(), item.fontRes)
                    })
                    is DividerItem -> rows.addView(View(requireContext()).apply {
                        // The divider is 2 pixels high across the full width, in the item's
                        // colour.
                        setBackgroundColor(ContextCompat.getColor(requireContext(), item.colorRes))
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2))
                }
            }
        }
    }

    override fun getScreenName(): String = "check_in_standby_list"

    override fun onLoadComplete() {
    }
}
