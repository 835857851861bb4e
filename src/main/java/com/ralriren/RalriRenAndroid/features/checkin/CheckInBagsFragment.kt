/*
 * Builds the bags screen by hand into a LinearLayout from the list of items the view model emits.
 * Each emission clears the container and adds views for each item: text for the carry-on section,
 * a name, a message and count selectors per traveler, and a continue button. Taps on the selectors
 * and the button call back into the items themselves, and the view model is expected to emit a new
 * list to reflect changes. The observer is registered before loadBagDetails starts the load.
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
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInBagsViewModel
import dagger.android.support.AndroidSupportInjection
import ui.checkin.bags.list.adapter.items.AdditionalBagsItem
import ui.checkin.bags.list.adapter.items.BagSelector
import ui.checkin.bags.list.adapter.items.CarryOnSection
import ui.checkin.bags.list.adapter.items.PassengerBagItem

/**
 * The bags step (written for [CheckInBagsViewModel], which nothing showed): the carry-on note, a
 * row per traveler with a count of checked (and assistive) bags to change, and continue, which
 * keeps the counts changed for the bag confirmation that follows.
 */
class CheckInBagsFragment : BaseCheckinFragment() {

    /**
     * Injected in onAttach before it is read to create the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInBagsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Scoped to this fragment, so bag counts survive configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInBagsViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_bags, group, true)
    }

    override fun setUpViews() {
        // Every item view is created in code inside this container, so tests find them by the tags
        // set below.
        val items = requireView().requireViewById<LinearLayout>(R.id.checkin_bags_items)
        viewModel.getBagItems().observe(viewLifecycleOwner) { list ->
            items.removeAllViews()
            list.forEach { item ->
                when (item) {
                    is CarryOnSection -> {
                        // The header and fee are added only when their visibility flag is VISIBLE,
                        // and are left out entirely otherwise.
                        if (item.header.visibility == View.VISIBLE) addText(items, item.header.text)
                        // The status icon is drawn at the start of its text.
                        addText(items, item.status.text).setCompoundDrawablesWithIntrinsicBounds(item.status.icon, null, null, null)
                        if (item.fee.visibility == View.VISIBLE) addText(items, item.fee.text)
                    }
                    is PassengerBagItem -> {
                        addText(items, item.name)
                        addText(items, item.message)
                        // A traveler without regular bag data gets no selector. With ordinal 2,
                        // the tags are "bags_2_minus", "bags_2" and "bags_2_plus".
                        item.regularBags?.let { addSelector(items, it, "bags_${item.ordinal}") }
                        // Assistive bags appear only when at least one is allowed. A maximum of 0,
                        // or no data, hides the row.
                        item.assistiveBags?.takeIf { it.maximum > 0 }?.let { addSelector(items, it, "assistive_bags_${item.ordinal}") }
                    }
                    is AdditionalBagsItem -> items.addView(Button(requireContext()).apply {
                        setText(R.string.check_in_continue)
                        tag = "checkin_bags_continue"
                        // The click is passed to the item's listener rather than handled here.
                        setOnClickListener { item.continueClickListener() }
                    })
                }
            }
        }
        // Runs after the observer is registered, so the first list is drawn.
        viewModel.loadBagDetails()
    }

    /**
     * LinkMovementMethod makes spans in the text tappable. The view is returned so callers can add
     * an icon.
     */
    private fun addText(group: ViewGroup, text: CharSequence?): TextView =
        TextView(requireContext()).apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
            group.addView(this)
        }

    /** Minus, the count and plus, tagged "[tag]_minus", "[tag]" and "[tag]_plus". */
    private fun addSelector(group: ViewGroup, selector: BagSelector, tag: String) {
        val row = LinearLayout(requireContext())
        row.addView(Button(requireContext()).apply {
            text = "-"
            this.tag = tag + "_minus"
            // The enabled states are read once when the row is built. They change only when a new
            // list rebuilds the row.
            isEnabled = selector.decrementEnabled
            setOnClickListener { selector.decrement() }
        })
        row.addView(TextView(requireContext()).apply {
            // The count is shown through the checkin_bags_count string with the selector's text as
            // its argument.
            text = getString(R.string.checkin_bags_count, selector.text)
            this.tag = tag
        })
        row.addView(Button(requireContext()).apply {
            text = "+"
            this.tag = tag + "_plus"
            isEnabled = selector.incrementEnabled
            setOnClickListener { selector.increment() }
        })
        group.addView(row)
    }

    override fun getScreenName(): String = "check_in_bags"

    override fun onLoadComplete() {
    }
}
