/*
 * Shows the destination guide screen in Compose and reacts to its map taps and load errors. In
 * onViewCreated, the airport code from the fragment arguments is handed to an activity-scoped
 * AirportViewModel. The Compose screen reads that same view model, and its uiState LiveData,
 * observed from onCreate, drives the error flow. A map tap opens either the in-app venue map or
 * Google Maps, and a cancelled error screen finishes the host activity.
 */
package com.ralriren.android.features.destinationguide.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.ViewModelProvider
import com.ralriren.android.features.shared.error.ErrorActivity
import com.ralriren.android.features.traveltools.airportmaps.LocusMapActivity
import dagger.hilt.android.AndroidEntryPoint
import df.AirportViewModel
import df.DestinationGuideBinding
import pd.FragmentRootBinding
import nd.R
import ze.DestinationGuideScreen
import bi.Analytics

@AndroidEntryPoint
class DestinationGuideFragment : BaseComposeFragment<DestinationGuideBinding>() {

    companion object {
        /**
         * Uses the same keys the host activity reads from its intent. Null values are stored as
         * they are, and only the airport code is read back in this fragment.
         */
        fun newInstance(airportCode: String?, cityName: String?): DestinationGuideFragment {
            val fragment = DestinationGuideFragment()
            val bundle = Bundle()
            bundle.putString("com.ralriren.RalriRenAndroid.airportCode", airportCode)
            bundle.putString("com.ralriren.RalriRenAndroid.cityName", cityName)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var analytics: Analytics

    private lateinit var viewModelAirport: AirportViewModel

    override val bindingClass = DestinationGuideBinding::class.java
    override val screenTag = "destination_guide"
    override val analyticsName = "Destination_Guide"
    @StringRes override val titleResId = R.string.city_guide

    private var uiState: DestinationGuideUiState = DestinationGuideUiState.Initial

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created. Any result other than cancel leaves this screen open.
     */
    private val errorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // If the error activity is cancelled, finish this screen as well.
            if (result.resultCode == Activity.RESULT_CANCELED) {
                activity?.finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so the instance outlives fragment view recreation and is
        // shared with anything else requesting it from that activity.
        viewModelAirport = ViewModelProvider(requireActivity())[AirportViewModel::class.java]
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing code becomes an empty string rather than null before loadAirport is called.
        val airportCode = arguments?.getString("com.ralriren.RalriRenAndroid.airportCode").orEmpty()
        viewModelAirport.loadAirport(airportCode)
    }

    @Composable
    override fun ConstraintLayoutScope.CreateMainContent() {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The callback does nothing unless both the destination's airport code and the
            // airport's city are non-empty.
            DestinationGuideScreen(viewModel = viewModelAirport) { destination, airport, airports ->
                if (!destination.airportCode.isNullOrEmpty() && !airport.city.isNullOrEmpty()) {
                    // Airports with an indoor venue map open in LocusMap, the rest in Google Maps.
                    val isAmenityOffered = airports.any { it.airportCode == destination.airportCode }
                    if (isAmenityOffered) {
                        val intent = Intent(context, LocusMapActivity::class.java)
                        intent.putExtra("venueId", destination.airportCode)
                        intent.putExtra("venueName", airport.city)
                        intent.putExtra("isFromTravelTools", false)
                        startActivity(intent)
                    } else {
                        // Coordinates are interpolated directly, so latitude 40.64 and longitude
                        // -73.78 give "geo:40.64,-73.78". setPackage limits the intent to Google
                        // Maps.
                        val uri = Uri.parse("geo:${airport.latitude},${airport.longitude}")
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            setPackage("com.google.android.apps.maps")
                        }
                        startActivity(intent)
                        // Only this branch records analytics, and the venue map path records none
                        // here.
                        analyticsContext.trackAirportMapOpened("Airport_Map")
                    }
                }
            }
        }
    }

    override fun getRootView(): View =
        (binding as FragmentRootBinding).root

    private fun observeViewModel() {
        // Uses the fragment itself as lifecycle owner, so updates arrive only while it is at least
        // started and stop on destroy.
        viewModelAirport.uiState.observe(this, ::onUiStateChanged)
    }

    private fun onUiStateChanged(state: DestinationGuideUiState) {
        uiState = state
        showErrorIfNeeded()
    }

    /**
     * Every Error state delivered launches a new ErrorActivity with the three string extras. All
     * other states are ignored, and uiState keeps the latest value.
     */
    private fun showErrorIfNeeded() {
        when (uiState) {
            is DestinationGuideUiState.Error -> {
                val intent = Intent(requireContext(), ErrorActivity::class.java)
                    .putExtra("errorHeader", getString(R.string.bummer))
                    .putExtra("errorMessage", getString(R.string.bummer_error_message))
                    .putExtra("errorTitle", getString(R.string.error))
                errorLauncher.launch(intent)
            }
            else -> Unit
        }
    }
}
