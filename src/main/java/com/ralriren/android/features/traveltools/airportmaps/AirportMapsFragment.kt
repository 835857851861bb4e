/*
 * Lists airports from the view model as buttons in a Compose LazyColumn and reacts to three
 * LiveData streams observed in onViewCreated. A button click sends the airport's id and name to
 * viewModel.showAirportMap. The view model's DisplayAirportMap state then comes back through
 * getDisplayState and opens a LocusMapFragment through the host BaseActivity. Loading emissions
 * toggle the host's loading indicator, and error emissions show a dialog whose dismissal finishes
 * the host activity. All three observers are bound to viewLifecycleOwner, so they stop when the
 * view is destroyed.
 */
package com.ralriren.android.features.traveltools.airportmaps

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.ralriren.android.features.base.BaseActivity
import com.ralriren.android.utilities.JBAlert
import components.AirportMapButton
import dagger.hilt.android.AndroidEntryPoint
import res.StringRes

/**
 * Fragment that displays the list of airport maps in a LazyColumn. Selecting a map opens it in [LocusMapFragment].
 */

@AndroidEntryPoint
class AirportMapsFragment : Hilt_AirportMapsFragment<AirportMapsViewModel>() {
    override val fragmentTag: String = "AIRPORT_MAPS_FRAGMENT"

    override val viewModelClass: Class<AirportMapsViewModel> = AirportMapsViewModel::class.java

    override val titleRes: Int = StringRes.airport_maps

    override val screenName: String = "Airport_Maps"

    /**
     * Maps each loading emission to show (true) or hide (false), and is passed straight to observe
     * in onViewCreated.
     */
    private val loadingListener: (Boolean) -> Unit = {
        if (it) showLoading() else hideLoading()
    }

    /**
     * The as? cast means a host that is not a BaseActivity gets no loading indicator and no map
     * fragment.
     */
    private fun showLoading() {
        (activity as? BaseActivity)?.showLoading(1)
    }

    private fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    private fun consumeViewModelEvent(event: AirportMapsViewModel.AirportMapState) {
        when (event) {
            is AirportMapsViewModel.AirportMapState.DisplayAirportMap -> openLocusMap(event)
        }
    }

    private fun openLocusMap(event: AirportMapsViewModel.AirportMapState.DisplayAirportMap) {
        val fragment = LocusMapFragment().apply {
            arguments = Bundle().apply {
                // The airport code becomes venueId and the title becomes venueName, under the same
                // keys that LocusMapActivity reads from its extras; no gateString is passed from
                // here.
                putString("venueId", event.airportCode)
                putString("venueName", event.title)
                putBoolean("isFromTravelTools", true)
            }
        }
        (activity as? BaseActivity)?.showFragment(fragment)
    }

    @Composable
    override fun ConstraintLayoutScope.CreateMainContent() {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // Each row's button shows the airport name, and its click sends that same airport's id
            // and name to the view model.
            items(viewModel.getAirports()) {
                AirportMapButton(
                    text = it.name,
                    onClick = { viewModel.showAirportMap(it.id, it.name) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getDisplayState().observe(viewLifecycleOwner) { consumeViewModelEvent(it) }
        viewModel.getLoading().observe(viewLifecycleOwner, loadingListener)
        viewModel.getError().observe(viewLifecycleOwner, ::showErrorAlert)
    }

    /**
     * The hasError value is not checked, so every emission of getError() shows the dialog,
     * including false.
     */
    private fun showErrorAlert(hasError: Boolean) {
        // context is null once the fragment is detached, and then null is passed as the dialog
        // message.
        val alert = JBAlert.newInstance(context?.getString(StringRes.airport_maps_error))
            .setCancellable(true, fragmentTag)
        // Closing the error dialog leaves the screen
        alert.setOnDismissListener { dialogInterface -> alert.activity?.finish() }

        alert.show(childFragmentManager, "AIRPORT_MAPS_ERROR")
    }

    companion object
}
