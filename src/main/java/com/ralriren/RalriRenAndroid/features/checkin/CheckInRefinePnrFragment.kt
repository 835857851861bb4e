/*
 * Shows only the fields the view model enables, keeps their backgrounds and the date label in step
 * with it, and sends typed text and the picked date back. Each text field first stores its value
 * in the view model's LiveData and then calls the matching change handler. An emission of the
 * refine success event is answered with the not-found message through the activity. All observers
 * and listeners are set before loadRefineOptions, so the enabled flags apply to a fully wired
 * view.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.databinding.features.checkin.viewmodel.CheckInRefinePnrViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The refine step (written for [CheckInRefinePnrViewModel], which nothing showed): a trip the
 * lookup could not tell apart asks for what the backend's refine options name (confirmation code,
 * flight number, date of birth); submit sends them. When the refine finds no trip the session has
 * ended, and the step says so.
 */
class CheckInRefinePnrFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInRefinePnrViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInRefinePnrViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_refine, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val confirmation = view.requireViewById<EditText>(R.id.checkin_refine_confirmation)
        val flight = view.requireViewById<EditText>(R.id.checkin_refine_flight)
        val date = view.requireViewById<TextView>(R.id.checkin_refine_date)
        val submit = view.requireViewById<Button>(R.id.checkin_refine_submit)
        // Hidden fields are set to GONE, so they take no space, and they become VISIBLE again
        // whenever their flag turns true.
        viewModel.recordLocatorEnabled.observe(viewLifecycleOwner) { confirmation.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.flightNumberEnabled.observe(viewLifecycleOwner) { flight.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.dateOfBirthEnabled.observe(viewLifecycleOwner) { date.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.recordLocatorBackground.observe(viewLifecycleOwner) { confirmation.setBackgroundResource(it) }
        viewModel.flightNumberBackground.observe(viewLifecycleOwner) { flight.setBackgroundResource(it) }
        // The label is rebuilt only when yearText emits, reading month and day as they stand then,
        // in month/day/year order.
        viewModel.yearText.observe(viewLifecycleOwner) { date.text = "${viewModel.monthText.value}/${viewModel.dayText.value}/$it" }
        viewModel.submitEnabled.observe(viewLifecycleOwner) { submit.isEnabled = it }
        // A null loading value counts as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { setLoading(it == true) }
        // Any emission, whatever its value, shows the not-found message.
        viewModel.getRefineSuccessEvent().observe(viewLifecycleOwner) { _: Any? ->
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), getString(R.string.check_in_refine_not_found))
        }
        confirmation.addTextChangedListener(watcher {
            // Assigning value directly is allowed here because text watchers are called on the
            // main thread.
            viewModel.confirmationNumber.value = it
            viewModel.onConfirmationNumberChanged(it)
        })
        flight.addTextChangedListener(watcher {
            viewModel.flightNumber.value = it
            viewModel.onFlightNumberChanged(it)
        })
        date.setOnClickListener {
            // The picked year, month and day go to onDateChanged as the picker delivers them, with
            // no conversion here.
            DateUtils.createDatePicker(requireContext(), 0, 0, 0, System.currentTimeMillis(), 0L) { _, year, month, day ->
                viewModel.onDateChanged(year, month, day)
            }.show()
        }
        submit.setOnClickListener { viewModel.submit() }
        viewModel.loadRefineOptions()
    }

    /**
     * Only afterTextChanged forwards anything, once per edit and with the field's whole current
     * text.
     */
    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = changed(s.toString())
    }

    override fun getScreenName(): String = "check_in_refine"

    override fun onLoadComplete() {
    }
}
