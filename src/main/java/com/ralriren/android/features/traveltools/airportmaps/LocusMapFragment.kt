/*
 * Hosts the map SDK's fragment for one airport venue and points it at a gate. On view creation it
 * reads the venue and gate arguments, registers listeners on the SDK singleton, observes the view
 * model and asks it to load the venue. A loaded venue is shown at once. A found gate or a gate
 * search is held in fields until the SDK reports initialization progress of exactly 1.0, and
 * whichever comes last, the state or that progress, triggers the display. onDestroyView swaps the
 * singleton's progress and click listeners for ones that do nothing.
 */
package com.ralriren.android.features.traveltools.airportmaps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralriren.android.R
import com.ralriren.android.features.base.BaseActivity
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLOnFailureListener
import com.dorvomex.sdk.llpublic.LLOnPOIPhoneClickedListener
import com.dorvomex.sdk.llpublic.LLOnPOIURLClickedListener
import com.dorvomex.sdk.llpublic.LLOnProgressListener
import com.dorvomex.sdk.llpublic.LLVenueFiles
import hv.Logger
import kotlinx.coroutines.launch
import pd.FragmentLocusMapsBinding

class LocusMapFragment : Hilt_LocusMapFragment<LocusMapViewModel, FragmentLocusMapsBinding>() {
    override val screenName: String = "locus_map"
    override val viewModelClass: Class<LocusMapViewModel> = LocusMapViewModel::class.java
    override val layoutId: Int = R.layout.fragment_locus_maps

    override val toolbarTitle: String
        get() = "Airport maps"
    override val mapAnalyticsName: String = "Airport_Map_LL"

    private var venueId: String? = null
    private var venueName: String? = null
    private var gateName: String? = null

    /**
     * Last fraction from the SDK's initialization listener; a pending gate or search is shown
     * straight away only once this equals 1.0.
     */
    private var loadProgress: Double? = null
    private var poiId: String? = null
    private var levelId: String? = null
    private var searchQuery: String? = null
    private var mapFragment: LLLocusMapsFragment? = null
    private var isFromTravelTools: Boolean = true

    companion object

    /**
     * Returns true when the embedded map had its own back stack and popped one entry, so the
     * caller should not handle back itself.
     */
    fun handleBackPressed(): Boolean {
        return if (mapFragment?.hasBackStackItems() == true) {
            mapFragment?.popBackStack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        venueId = arguments?.getString("venueId")
        venueName = arguments?.getString("venueName")
        gateName = arguments?.getString("gateString")
        // Bundle.getBoolean gives false for a missing key, so the fallback only covers absent
        // arguments.
        isFromTravelTools = arguments?.getBoolean("isFromTravelTools") ?: false

        (activity as? BaseActivity)?.let { baseActivity ->
            baseActivity.setSupportActionBar(binding.toolbar)
            baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            baseActivity.supportActionBar?.title = venueName ?: ""
            baseActivity.bottomNavigationView?.visibility = View.GONE

            if (activity !is LocusMapActivity) {
                binding.closeButton.visibility = View.GONE
            }
        }

        // The loading indicator stays until progress reaches 1.0 and applyPendingState hides it.
        showLoading()
        setupMapListeners()

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LocusMapState.VenueLoaded -> {
                    val (id, name, files) = state.venue
                    showVenue(id, name, files)
                }

                is LocusMapState.GateFound -> {
                    poiId = state.poiId
                    levelId = state.levelId
                    // If the map is already initialized this shows the gate now; otherwise
                    // applyPendingState picks it up later.
                    applyPendingVenue()
                }

                is LocusMapState.SearchQuery -> {
                    searchQuery = state.query
                    applyPendingSearch()
                }

                else -> throw IllegalStateException("Unknown state!")
            }
        }

        viewModel.loadVenue(venueId, gateName)
    }

    /**
     * Only exact 0.0 and 1.0 trigger anything; for example 0.4 is just recorded. At 1.0 the
     * pending gate or search is applied 50 ms later on the main thread.
     */
    private fun updateProgress(fractionComplete: Double) {
        loadProgress = fractionComplete
        when (fractionComplete) {
            0.0 -> showLoading()
            1.0 -> Handler(
                Looper.getMainLooper(),
                null
            ).postDelayed(::applyPendingState, 50)
        }
    }

    private fun applyPendingState() {
        hideLoading()
        when {
            // A located gate wins over a pending search when both are set.
            poiId != null && levelId != null -> showPoiOnMap(poiId!!, levelId!!)
            searchQuery != null -> showSearchResults(searchQuery!!)
        }
    }

    private fun applyPendingVenue() {
        if (loadProgress == 1.0) {
            // Null ids become empty strings, which showPoiOnMap ignores.
            showPoiOnMap(poiId ?: "", levelId ?: "")
        }
    }

    private fun applyPendingSearch() {
        if (loadProgress == 1.0) {
            showSearchResults(searchQuery ?: "")
        }
    }

    private fun setupMapListeners() {
        // Runs before the state observer is registered, because every show call goes through this
        // reference and is skipped while it is null.
        mapFragment = binding.mapContainer.getFragment()
        LLDependencyInjector.getSingleton().setOnInitializationProgressListener { progress: Double, _: String ->
            updateProgress(
                progress
            )
        }
        LLDependencyInjector.getSingleton()
            .setOnLevelLoadingProgressListener(LevelLoadingProgressListener())
        // Taps on a point of interest's link or phone number are handed to other apps through
        // ACTION_VIEW and ACTION_DIAL intents.
        LLDependencyInjector.getSingleton().setOnPOIURLClickedListener { poiUrl ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(poiUrl))
            startActivity(intent)
        }
        LLDependencyInjector.getSingleton().setOnPOIPhoneClickedListener { poiPhoneNumber ->
            val intent = Intent(Intent.ACTION_DIAL)
            intent.setData(Uri.parse(poiPhoneNumber))
            startActivity(intent)
        }
        LLDependencyInjector.getSingleton().setOnFailureListener(LogFailureListener())
    }

    /**
     * These listeners sit on a process-wide singleton and call back into this fragment, so they
     * are replaced with empty ones before the view goes away.
     */
    override fun onDestroyView() {
        LLDependencyInjector.getSingleton().setOnInitializationProgressListener(LevelLoadingProgressListener())
        LLDependencyInjector.getSingleton().setOnPOIURLClickedListener(LLOnPOIURLClickedListener { })
        LLDependencyInjector.getSingleton().setOnPOIPhoneClickedListener(LLOnPOIPhoneClickedListener { })
        super.onDestroyView()
    }

    private fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    private fun showLoading() {
        (activity as? BaseActivity)?.showLoading(3)
    }

    private fun showPoiOnMap(poi: String, level: String) {
        // An empty id means there is no gate to show.
        if (poi.isEmpty()) return
        lifecycleScope.launch {
            mapFragment?.changeMapParams(null, level, null)
            mapFragment?.showPOI(poi)
            // Cleared after showing so a later progress event of 1.0 does not show the same gate
            // again.
            poiId = null
            levelId = null
        }
    }

    private fun showSearchResults(query: String) {
        lifecycleScope.launch {
            mapFragment?.showSearchResults(query)
            searchQuery = null
        }
    }

    private fun showVenue(id: String, name: String, files: LLVenueFiles) {
        lifecycleScope.launch { mapFragment?.showVenue(id, name, files) }
    }

    /**
     * Logs the failure's stack trace and that of its cause through the app logger.
     */
    class LogFailureListener : LLOnFailureListener {
        override fun onFailure(throwable: Throwable) {
            Logger.d("stack trace: ${Log.getStackTraceString(throwable)}")
            Logger.d("stack trace cause: ${Log.getStackTraceString(throwable.cause)}")
        }
    }

    /**
     * Ignores every update; used where a listener is required but no action is wanted.
     */
    class LevelLoadingProgressListener : LLOnProgressListener {
        override fun onProgressUpdate(progress: Double, progressDescription: String) {
        }
    }
}
