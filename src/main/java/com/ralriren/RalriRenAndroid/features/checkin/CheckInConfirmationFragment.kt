/*
 * Builds the check-in confirmation screen by hand from the list in viewModel.items: notices,
 * flight headers and details, travelers, dividers and standby buttons. Each emission clears the
 * container and redraws it. Errors go to the activity's failure handler. The fixed boarding-passes
 * button calls the view model, and initialize starts the loading after the observers are set.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInConfirmViewModel
import dagger.android.support.AndroidSupportInjection
import ui.checkin.confirmation.recycler.adapter.items.CovidItem
import ui.checkin.confirmation.recycler.adapter.items.DividerItem
import ui.checkin.confirmation.recycler.adapter.items.FlightDetailItem
import ui.checkin.confirmation.recycler.adapter.items.FlightHeaderItem
import ui.checkin.confirmation.recycler.adapter.items.OperatedByItem
import ui.checkin.confirmation.recycler.adapter.items.PassengerItem
import ui.checkin.confirmation.recycler.adapter.items.StandbyItem

/**
 * The confirmation step (written for [CheckInConfirmViewModel], which nothing showed): each
 * flight with its times and status and the travelers checked in with their seats, the standby
 * list's button for a traveler on standby, and the boarding passes.
 */
class CheckInConfirmationFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInConfirmViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Created after injection, since the factory is read here.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInConfirmViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_confirmation, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val items = view.requireViewById<LinearLayout>(R.id.checkin_confirmation_items)
        viewModel.items.observe(viewLifecycleOwner) { list ->
            items.removeAllViews()
            list.forEach { item ->
                when (item) {
                    is CovidItem -> addText(items, item.message)
                    is FlightHeaderItem -> addText(items, "${item.title} ${item.carrierCode} ${item.flightNumber}")
                    is OperatedByItem -> addText(items, item.message)
                    is FlightDetailItem -> {
                        // The departure code, date and time, then a dash, then the same three for
                        // the arrival, all on one line.
                        addText(items, "${item.departureCode} ${item.departureDate} ${item.departureTime} - " +
                            "${item.arrivalCode} ${item.arrivalDate} ${item.arrivalTime}")
                        // A status row appears only for a non-empty status, colored with the color
                        // resource the item gives.
                        if (item.status.isNotEmpty()) addText(items, item.status).setTextColor(ContextCompat.getColor(requireContext(), item.statusColor))
                    }
                    is PassengerItem -> addText(items, "${item.name}\n${item.status}").apply {
                        setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                        setPaddingRelative(item.startPadding, 0, item.endPadding, 0)
                    }
                    is DividerItem -> items.addView(View(requireContext()).apply {
                        setBackgroundColor(ContextCompat.getColor(requireContext(), item.colorRes))
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2))
                    is StandbyItem -> item.action?.let { action ->
                        items.addView(Button(requireContext()).apply {
                            setText(R.string.checkin_confirmation_standby)
                            setOnClickListener(action)
                        })
                    }
                }
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            // Falls back to the generic message when the error or its message is null.
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        // The boarding passes button is part of the layout, not of the list, so it stays when the
        // list is redrawn.
        view.requireViewById<Button>(R.id.checkin_confirmation_boarding_passes).setOnClickListener { viewModel.showBoardingPasses() }
        viewModel.initialize()
    }

    /**
     * Unlike the other helpers, this one takes non-null text. It returns the view so callers can
     * style it.
     */
    private fun addText(group: ViewGroup, text: CharSequence): TextView =
        TextView(requireContext()).apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
            group.addView(this)
        }

    override fun getScreenName(): String = "check_in_confirmation"

    override fun onLoadComplete() {
    }
}
