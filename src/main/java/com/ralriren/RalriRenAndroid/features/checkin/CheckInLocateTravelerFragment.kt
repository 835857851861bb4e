/*
 * Collects names, confirmation and airport from four text fields, sends each edit to the view
 * model, and lets it decide whether search is enabled. The watch helper gives every field the same
 * pattern: seed the text, then on each change report the value and have the view model recompute
 * searchEnabled. Airport text is resolved through airportCache before it reaches the view model.
 * The lookup status drives the loading indicator, and any error event shows a not-found message.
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
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.databinding.features.checkin.viewmodel.CheckInLocateTravelerViewModel
import dagger.android.support.AndroidSupportInjection
import java.util.Locale

/**
 * The check-in flow's first step (written for [CheckInLocateTravelerViewModel], which nothing
 * showed): the traveler's names, the departure airport and a confirmation code, flight number or
 * TrueBlue number; search begins the check-in session for them.
 */
class CheckInLocateTravelerFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var airportCache: AirportCache
    lateinit var viewModel: CheckInLocateTravelerViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInLocateTravelerViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_locate_traveler, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val search = view.requireViewById<Button>(R.id.checkin_search)
        viewModel.headerText.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_header).text = it }
        viewModel.confirmationHint.observe(viewLifecycleOwner) { view.requireViewById<EditText>(R.id.checkin_confirmation).hint = it }
        viewModel.searchEnabled.observe(viewLifecycleOwner) { search.isEnabled = it }
        viewModel.lookupStatus.observe(viewLifecycleOwner) {
            // Only LOADING shows the indicator; every other status hides it.
            setLoading(it == CheckInLocateTravelerViewModel.LookupStatus.LOADING)
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // The event's content is not read, so every error is shown as the traveler not being
            // found.
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), getString(R.string.check_in_traveler_not_found))
        }
        // Names are seeded from the view model's current values, so they survive a rebuilt view
        // without being reported back as edits.
        watch(view, R.id.checkin_first_name, viewModel.firstName.value) { viewModel.onFirstNameChanged(it) }
        watch(view, R.id.checkin_last_name, viewModel.lastName.value) { viewModel.onLastNameChanged(it) }
        // Confirmation and airport are passed no seed, so they start empty on each new view.
        watch(view, R.id.checkin_confirmation, null) { viewModel.onConfirmationChanged(it) }
        watch(view, R.id.checkin_airport, null) { text ->
            val code = text.trim().uppercase(Locale.ROOT)
            viewModel.selectAirport(if (code.length == 3) airportCache.getAirport(code) ?: Airport(code = code, shortName = code) else null)
        }
        search.setOnClickListener { viewModel.search() }
    }

    private fun watch(view: View, id: Int, initial: String?, changed: (String) -> Unit) {
        val field = view.requireViewById<EditText>(id)
        // The text is set before the watcher is added, so seeding never reaches the view model.
        initial?.let { field.setText(it) }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The value is reported before updateSearchEnabled runs, so the enablement check
                // sees the new text.
                changed(s.toString())
                viewModel.updateSearchEnabled()
            }
        })
    }

    override fun getScreenName(): String = "check_in_locate_traveler"

    override fun onLoadComplete() {
    }
}
