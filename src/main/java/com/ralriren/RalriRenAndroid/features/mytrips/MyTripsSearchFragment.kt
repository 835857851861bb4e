/*
 * Runs the trip search form and serves as the view that its view model calls back. Typing in
 * either field is forwarded as a text change, and the button asks the view model to validate and
 * search. The view model then calls back here for loading, errors and results. The view model
 * receives this fragment's context and view in onViewCreated and has the view cleared in
 * onDestroyView, so its callbacks reach only a live view. A trip that is found reopens My Trips
 * and closes this screen.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.databinding.features.mytrips.MyTripsSearchView
import com.ralriren.databinding.features.mytrips.MyTripsSearchViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The trip search by record locator and last name of [MyTripsSearchViewModel]; a trip found opens
 * My Trips with it selected.
 */
class MyTripsSearchFragment : Fragment(), MyTripsSearchView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyTripsSearchViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mytrips_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[MyTripsSearchViewModel::class.java]
        viewModel.context = requireContext()
        viewModel.setView(this)
        // Forwards each edit with the start, the count of characters removed and the count added,
        // as a TextWatcher reports them. A null text becomes an empty string.
        view.requireViewById<EditText>(R.id.mytrips_search_record_locator).doOnTextChanged { text, start, before, count ->
            viewModel.onRecordLocatorChanged(text ?: "", start, before, count)
        }
        view.requireViewById<EditText>(R.id.mytrips_search_last_name).apply {
            // The last name is prefilled before the listener is attached, so setting it is not
            // reported back to the view model as an edit.
            setText(viewModel.getLastName())
            doOnTextChanged { text, start, before, count -> viewModel.onLastNameChanged(text ?: "", start, before, count) }
        }
        view.requireViewById<Button>(R.id.mytrips_search_button).setOnClickListener { viewModel.validateAndSearch() }
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, because the view model outlives the fragment's
        // view.
        viewModel.setView(null)
        super.onDestroyView()
    }

    /**
     * Shown only when the host activity is a BaseActivity; otherwise the call does nothing.
     */
    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    override fun showError(title: String, message: String) {
        AlertDialogFragment.ErrorDialogBuilder.fromStrings(title, message).show(parentFragmentManager, "error")
    }

    override fun showCancelledError(message: String) = showError(getString(R.string.generic_error_title), message)

    override fun showGroupItineraryError(message: String) = showError(getString(R.string.heads_up_title), message)

    override fun showResults(hasUpcomingTrips: Boolean, recordLocator: String) {
        // CLEAR_TOP reuses a My Trips screen already in the task and drops the screens above it,
        // instead of stacking a new one.
        val intent = Intent(requireContext(), MyTripsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The locator is passed only when there are upcoming trips, so My Trips marks a row only
        // in that case.
        if (hasUpcomingTrips) {
            intent.putExtra(MyTripsActivity.EXTRA_SELECTED_UPCOMING_ITINERARY, recordLocator)
        }
        startActivity(intent)
        // Finishes the search screen after the start, so Back does not return to the form.
        activity?.finish()
    }

    companion object {
        fun newInstance() = MyTripsSearchFragment()
    }
}
