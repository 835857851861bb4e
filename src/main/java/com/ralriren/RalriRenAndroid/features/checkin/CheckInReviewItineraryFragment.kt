/*
 * Turns the view model's item list into plain views, one per item, rebuilt on every emission, and
 * reacts to its events. Loading shows the indicator, continue completes the screen, errors go to
 * the activity, and a priority-list event swaps in a standby list fragment. viewFor picks a view
 * by item type and relies on text and margins as shared builders. Clicks on a standby passenger
 * row or the continue item go back through callbacks the items carry, so the view model decides
 * what follows.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInReviewItineraryViewModel
import core.ui.checkin.review.list.items.ContinueButtonItem
import core.ui.checkin.review.list.items.DateRouteHeaderItem
import core.ui.checkin.review.list.items.DividerItem
import core.ui.checkin.review.list.items.FlightRowItem
import core.ui.checkin.review.list.items.PassengerRowItem
import core.ui.checkin.review.list.items.SectionHeaderItem
import dagger.android.support.AndroidSupportInjection
import java.util.Locale

/**
 * The review of the trip's flights and travelers (written for
 * [CheckInReviewItineraryViewModel], which nothing showed): its list of rows, each shown as a
 * view; a standby traveler's row shows the flight's priority list; continue goes on.
 */
class CheckInReviewItineraryFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInReviewItineraryViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInReviewItineraryViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_review_itinerary, group, true)
    }

    override fun setUpViews() {
        val list = requireView().requireViewById<LinearLayout>(R.id.checkin_review_items)
        viewModel.items.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            // Views are rebuilt from scratch; removing the old ones first keeps earlier rows from
            // piling up above the new ones.
            items.forEach { list.addView(viewFor(it)) }
        }
        // This event only turns loading on. The priority-list handler turns it off, and no other
        // event here hides it.
        viewModel.loadingEvents.observe(viewLifecycleOwner) { setLoading(true) }
        viewModel.continueEvents.observe(viewLifecycleOwner) { checkInRequester.currentScreenComplete() }
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it.errorMessage ?: getString(R.string.bummer_error_message))
        }
        // The event's pair is destructured into the envelope and the passenger it concerns.
        viewModel.priorityListEvents.observe(viewLifecycleOwner) { (envelope, passenger) ->
            setLoading(false)
            val standbyList = CheckInStandbyListFragment().also {
                // The standby fragment gets its list and passenger through properties, set before
                // the transaction is committed.
                it.priorityList = envelope.priorityListResponse
                it.passenger = passenger
            }
            // Replaces the step container and adds the change to the back stack, so pressing back
            // returns to this review.
            parentFragmentManager.beginTransaction().replace(R.id.checkin_step, standbyList).addToBackStack(null).commit()
        }
        viewModel.loadItinerary()
    }

    /**
     * Applies the style on top of the view's current typeface and pads the text 4 px above and
     * below.
     */
    private fun text(value: CharSequence, style: Int = Typeface.NORMAL) = TextView(requireContext()).apply {
        text = value
        setTypeface(typeface, style)
        setPadding(0, 4, 0, 4)
    }

    private fun margins(view: View, startRes: Int, endRes: Int) = view.apply {
        // Both margins come from dimension resources converted to whole pixels.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = resources.getDimensionPixelSize(startRes)
            marginEnd = resources.getDimensionPixelSize(endRes)
        }
    }

    private fun viewFor(item: Any): View = when (item) {
        is SectionHeaderItem -> margins(text(if (item.isUpperCase) item.text.uppercase(Locale.getDefault()) else item.text, Typeface.BOLD).apply {
            setTextColor(ContextCompat.getColor(context, item.textColorRes))
            // The size is applied in pixels, exactly as the dimension resource resolves.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(item.textSizeRes))
        }, item.startMarginRes, item.endMarginRes)
        is DividerItem -> View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(context, item.colorRes))
            // The divider spans the full width and is 2 px tall.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        }
        is DateRouteHeaderItem -> text("${item.dateText}\n${item.detailsText}")
        is FlightRowItem -> text(listOfNotNull(
            item.flightLabel.takeIf { item.hasFlightLabel },
            "${item.flightNumber}  ${item.departureCode} ${item.departureTime} - ${item.arrivalCode} ${item.arrivalTime}"
        ).joinToString("\n"), Typeface.BOLD)
        is PassengerRowItem -> text(listOfNotNull(
            item.passengerName,
            item.dateOfBirthText.takeIf { item.hasDuplicateName },
            getString(R.string.check_in_seat_label, item.seatNumber).takeIf { item.showSeatNumber },
            getString(R.string.check_in_standby_label).takeIf { item.showStandbyLabel },
            item.seatWarningText.takeIf { item.shouldHighlightSeat },
            item.fqtvNumberText.takeIf { item.hasFqtvNumber },
            item.ktnText.takeIf { item.hasKtnNumber }
        ).joinToString("\n")).apply {
            setTextColor(ContextCompat.getColor(context, item.seatColor))
            // A resource of 0 means the row has no seat icon.
            if (item.seatIconRes != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.seatIconRes, 0)
            // Only standby rows are clickable, and their click reaches the view model through
            // onSelected.
            if (item.showStandbyLabel) setOnClickListener { item.onSelected() }
        }
        is ContinueButtonItem -> margins(Button(requireContext()).apply {
            // The created button gets a fixed resource id, so it can be looked up by that id.
            id = R.id.checkin_review_continue
            text = item.text
            setOnClickListener { item.onClick() }
        }, item.startMarginRes, item.endMarginRes)
        else -> View(requireContext())
    }

    override fun getScreenName(): String = "check_in_review_itinerary"

    override fun onLoadComplete() {
    }
}
