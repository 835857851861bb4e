/*
 * Builds the extras screen by hand from the list the view model emits: category headers, flight
 * lines, a checkbox per traveler, the total, dividers and the continue button. Each emission
 * rebuilds the container. The continue event copies the fragment's extras list into the view
 * model's merchandise requests. If nothing was chosen, the step completes at once. Otherwise the
 * purchase runs and its success event completes the step.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasCategoryContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasFlightContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasPassengerContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasTotalContainer
import com.ralriren.databinding.features.checkin.container.ContinueButtonItem
import com.ralriren.databinding.features.checkin.container.DividerItem
import com.ralriren.databinding.features.checkin.container.PassengerSeparatorItem
import com.ralriren.databinding.features.checkin.viewmodel.CheckInExtrasViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The extras step (written for [CheckInExtrasViewModel], which nothing showed): each category of
 * extra offered, per flight a row per traveler to tap (tagged "extra_" and the traveler's name),
 * the total, and continue, which buys the extras chosen and goes on.
 */
class CheckInExtrasFragment : BaseCheckinFragment() {

    /**
     * Injected before onAttach reads it to create the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInExtrasViewModel

    /** The extras chosen, kept by the view model as the traveler taps. */
    private val extras = ArrayList<UpdateMerchandiseItemRequest>()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Scoped to this fragment, so the loaded items survive configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInExtrasViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_extras, group, true)
    }

    override fun setUpViews() {
        val rows = requireView().requireViewById<LinearLayout>(R.id.checkin_extras_items)
        viewModel.items.observe(viewLifecycleOwner) { items ->
            rows.removeAllViews()
            items.forEach { item ->
                when (item) {
                    is CheckInPurchaseExtrasCategoryContainer -> {
                        // The title and fare share one line, with the category's icon at the start
                        // and its color.
                        addText(rows, "${item.title} · ${item.fare}").apply {
                            setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                            setTextColor(ContextCompat.getColor(requireContext(), item.color))
                        }
                        addText(rows, item.description)
                    }
                    is CheckInPurchaseExtrasFlightContainer -> addText(rows, "${item.departure} → ${item.arrival}")
                    is CheckInPurchaseExtrasPassengerContainer -> rows.addView(CheckBox(requireContext()).apply {
                        text = "${item.passengerName} · ${item.price}"
                        tag = "extra_${item.passengerName}"
                        // The box toggles itself when tapped, and the next emission redraws it
                        // from isSelected. The tap hands the item to its own listener.
                        isChecked = item.isSelected
                        setTextColor(ContextCompat.getColor(requireContext(), item.textColor))
                        setOnClickListener { item.buttonListener(item) }
                    })
                    is CheckInPurchaseExtrasTotalContainer -> addText(rows,
                        getString(R.string.check_in_extras_total, FeeFormatter.format(Currency.fromCode(item.currency), item.amount))).tag = "checkin_extras_total"
                    is ContinueButtonItem -> rows.addView(Button(requireContext()).apply {
                        text = item.text
                        tag = "checkin_extras_continue"
                        // What continue does is left to the item, and this fragment reacts through
                        // continueEvent.
                        setOnClickListener { item.buttonEvent() }
                    })
                    is DividerItem -> addLine(rows, item.colorRes)
                    is PassengerSeparatorItem -> addLine(rows, item.colorRes)
                }
            }
        }
        viewModel.continueEvent.observe(viewLifecycleOwner) { _: Any? ->
            viewModel.merchandiseRequests.clear()
            viewModel.merchandiseRequests.addAll(extras)
            // With no extras chosen there is nothing to buy, so the step ends without a request
            // and without loading.
            if (extras.isEmpty()) {
                checkInRequester.currentScreenComplete()
            } else {
                // Loading is shown before the purchase starts.
                setLoading(true)
                viewModel.purchase()
            }
        }
        // Moving on waits for the purchase to succeed.
        viewModel.purchaseSuccessEvent.observe(viewLifecycleOwner) { _: Any? -> checkInRequester.currentScreenComplete() }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error: CheckInErrorResponse? ->
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), error?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        // The load runs only while the view model has no items. When the view is recreated, the
        // rows already loaded are redrawn without loading again.
        if (viewModel.items.value.isNullOrEmpty()) viewModel.loadExtras(extras)
    }

    /**
     * This helper sets no movement method, so links in extras texts are not tappable.
     */
    private fun addText(group: ViewGroup, text: CharSequence?): TextView =
        TextView(requireContext()).apply {
            this.text = text
            group.addView(this)
        }

    /**
     * The line is full width and 2 pixels tall.
     */
    private fun addLine(group: ViewGroup, colorRes: Int) {
        group.addView(View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2))
    }

    override fun getScreenName(): String = "check_in_extras"

    override fun onLoadComplete() {
    }
}
