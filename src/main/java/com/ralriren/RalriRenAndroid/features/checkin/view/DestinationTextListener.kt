package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.view.View
import android.widget.AdapterView

/** Runs a view's set-up step (written from the destination form, which hands it its set-up). */
class CheckInDateHelper {
    fun bind(setUp: () -> Unit) = setUp()
}

/**
 * Sets up the destination form (written from the form's accessors): the destination types in its
 * spinner, the street field labelled with the hint, the ZIP code asked for a U.S. address only, a
 * chosen type counted as filled, and the type copied from an earlier traveler chosen.
 */
class DestinationTextListener(
    private val view: CheckInAdditionalInformationDestinationView,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val binding = CheckInAdditionalInformationDestinationView.getBinding(view)
        val adapter = CheckInAdditionalInformationDestinationView.DestinationTypeAdapter(context)
        CheckInAdditionalInformationDestinationView.setDestinationTypeAdapter(view, adapter)
        binding.streetInput.setLabelText(CheckInAdditionalInformationDestinationView.getDestinationHint(view))
        binding.typeSpinner.adapter = adapter
        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selected: View?, position: Int, id: Long) {
                binding.zip.visibility = if (adapter.getItem(position) == "ADDRESS") View.VISIBLE else View.GONE
                (CheckInAdditionalInformationDestinationView.getFieldFilledState(view) as MutableMap<String, Boolean>)["K_TYPE"] = true
                CheckInAdditionalInformationDestinationView.notifyFieldsFilledIfChanged(view)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        if (CheckInAdditionalInformationDestinationView.isCopyInfoAvailable(view)) {
            val type = CheckInAdditionalInformationDestinationView.getCopyInfoSource(view)?.destinationData?.destinationType
            binding.typeSpinner.setSelection(maxOf(0, (0 until adapter.count).indexOfFirst { adapter.getItem(it) == type }))
        }
    }
}
