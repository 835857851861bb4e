/*
 * Builds the bag confirmation screen by hand from the items the view model emits: carry-on rows, a
 * line per traveler with the bag count and its price, and the total with the reserve button. Each
 * emission clears the container and rebuilds it. Loading and errors come from separate observers.
 * submitBaggages starts the work when the view is set up.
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
import androidx.lifecycle.ViewModelProvider
import checkin.bags.confirm.adapter.model.items.AddBagsItem
import checkin.bags.confirm.adapter.model.items.CarryOnRowItem
import checkin.bags.confirm.adapter.model.items.PassengerItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.databinding.features.checkin.viewmodel.CheckInConfirmBagsViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The bag confirmation step (written for [CheckInConfirmBagsViewModel], which nothing showed): the
 * bags counted on the bags step, priced by the backend for each traveler, their total, and reserve,
 * which reserves them and goes on; the backend's error offers the bags step again.
 */
class CheckInConfirmBagsFragment : BaseCheckinFragment() {

    /**
     * Injected before onAttach reads it to build the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInConfirmBagsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInConfirmBagsViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        // Reuses the bags step's layout, so checkin_bags_items is the container here too.
        inflater.inflate(R.layout.fragment_checkin_bags, group, true)
    }

    override fun setUpViews() {
        val items = requireView().requireViewById<LinearLayout>(R.id.checkin_bags_items)
        viewModel.getItems().observe(viewLifecycleOwner) { list ->
            items.removeAllViews()
            list.forEach { item ->
                when (item) {
                    is CarryOnRowItem -> {
                        // Optional rows are added only when their visibility flag is VISIBLE.
                        if (item.selfTag.visibility == View.VISIBLE) addText(items, item.selfTag.text)
                        addText(items, item.carryOn.message).setCompoundDrawablesWithIntrinsicBounds(item.carryOn.icon, null, null, null)
                        if (item.fee.visibility == View.VISIBLE) addText(items, item.fee.text)
                    }
                    is PassengerItem -> {
                        addText(items, "${item.passenger?.firstName} ${item.passenger?.lastName}")
                        addText(items, item.message)
                        // Only the details whose type string equals REGULAR's toString() are used.
                        // Other bag types are not priced on this line.
                        val bags = item.baggage?.baggageDetails?.firstOrNull { it.type == BaggageDetails.Type.REGULAR.toString() }
                        // The count is the number of cost entries, and the price is the entry
                        // whose quantity equals that count. With entries for quantities 1, 2 and
                        // 3, the count is 3 and the quantity-3 entry's costWithTaxes is shown.
                        // With no match, or no details, the price is 0.0.
                        val count = bags?.baggageCosts?.size ?: 0
                        val cost = bags?.baggageCosts?.firstOrNull { it.quantity == count }?.costWithTaxes ?: 0.0
                        // The fee part, " · " plus the formatted cost, is added only when the item
                        // has a currency. Otherwise only the count appears.
                        addText(items, getString(R.string.checkin_bags_count, count.toString()) +
                            (item.currency?.let { " · " + FeeFormatter.format(it, cost) } ?: ""))
                    }
                    is AddBagsItem -> {
                        // The total's text and currency are joined with a space, and the item's
                        // typeface is applied.
                        addText(items, item.total.text + " " + item.total.currency).typeface = item.total.typeface
                        items.addView(Button(requireContext()).apply {
                            setText(R.string.checkin_bags_reserve)
                            tag = "checkin_bags_reserve"
                            // Reserving is left to the item's action.
                            setOnClickListener { item.continueAction() }
                        })
                    }
                }
            }
        }
        // A null loading value counts as not loading.
        viewModel.getLoading().observe(viewLifecycleOwner) { setLoading(it == true) }
        // Falls back to the generic message when the error or its message is null.
        viewModel.getError().observe(viewLifecycleOwner) {
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        // Called on every view setup, with null as its argument.
        viewModel.submitBaggages(null)
    }

    /**
     * LinkMovementMethod makes link spans in the text tappable.
     */
    private fun addText(group: ViewGroup, text: CharSequence?): TextView =
        TextView(requireContext()).apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
            group.addView(this)
        }

    override fun getScreenName(): String = "check_in_confirm_bags"

    override fun onLoadComplete() {
    }
}
