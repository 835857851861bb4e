/*
 * Builds the travel tools list by hand from the view model's items. Before observing, the fragment
 * passes the selected segment id and confirmation number from its arguments to the view model.
 * Each time the item list changes, the rows are cleared and one row is inflated per item, with its
 * title, description, icon and accessory icon. A tap on a row calls that item's own onClick.
 */
package com.ralriren.RalriRenAndroid.features.traveltools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** Lists the travel tools of [TravelToolsViewModel]; a tap on one opens it. */
class TravelToolsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: TravelToolsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_travel_tools, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[TravelToolsViewModel::class.java]
        // Both values are read from the bundle given to newInstance. A fragment created without
        // arguments, or without either key, passes null for it.
        viewModel.setSelectedSegment(arguments?.getString("selected_flight_segment_id"),
            arguments?.getString("selected_flight_confirmation_number"))
        val list = view.findViewById<LinearLayout>(R.id.travel_tools_list)!!
        viewModel.getTravelTools().observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { item ->
                val row = layoutInflater.inflate(R.layout.list_item_travel_tool, list, false)
                row.findViewById<TextView>(R.id.list_item_title)!!.setText(item.title)
                row.findViewById<TextView>(R.id.list_item_description)!!.setText(item.description)
                row.findViewById<ImageView>(R.id.list_item_icon)!!.setImageResource(item.icon)
                row.findViewById<ImageView>(R.id.list_item_accessory)!!.setImageResource(item.accessoryIcon)
                row.setOnClickListener { item.onClick() }
                list.addView(row)
            }
        }
    }

    companion object {
        fun newInstance(arguments: Bundle): TravelToolsFragment = TravelToolsFragment().apply { this.arguments = arguments }
    }
}
