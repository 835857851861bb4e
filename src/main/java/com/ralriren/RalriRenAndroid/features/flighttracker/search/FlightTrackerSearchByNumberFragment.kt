package com.ralriren.RalriRenAndroid.features.flighttracker.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchByNumberViewModel
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The search page by flight number (written from the flight tracker's pager): the number, the day
 * (picked from yesterday, today, tomorrow) and the search, which the screen follows to its results.
 */
class FlightTrackerSearchByNumberFragment : Fragment(), FlightTrackerSearchByNumberViewModel.NumberSearchCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: FlightTrackerSearchByNumberViewModel
    private lateinit var lastSearch: NumberSearch

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[FlightTrackerSearchByNumberViewModel::class.java]
        viewModel.context = requireActivity()
        viewModel.callback = this
        lastSearch = NumberSearch(requireContext())
        lastSearch.load()?.let { viewModel.applyQuery(it) }
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flight_tracker_by_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val number = view.requireViewById<EditText>(R.id.flight_tracker_number)
        number.setText(viewModel.flightNumber.value)
        number.doAfterTextChanged { viewModel.flightNumber.value = it?.toString() }
        val day = view.requireViewById<TextView>(R.id.flight_tracker_number_day)
        viewModel.dayLabel.observe(viewLifecycleOwner) { day.text = it }
        day.setOnClickListener { viewModel.showDayPicker() }
        view.requireViewById<View>(R.id.flight_tracker_number_search).setOnClickListener {
            lastSearch.save(viewModel.buildQuery())
            viewModel.search()
        }
    }

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    /**
     * The search ended: its loading goes here, as the screen that opens the results (the one the
     * controller's event reaches first) need not be the one showing it.
     */
    override fun onSuccess() {
        activity?.runOnUiThread { (activity as? BaseActivity)?.hideLoading() }
    }

    /** A search not sent (no number) or failed: the loading goes; a failed one's error screen follows from the controller. */
    override fun onFailure() {
        activity?.runOnUiThread { (activity as? BaseActivity)?.hideLoading() }
    }
}
