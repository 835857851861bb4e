/*
 * Builds a LocusMapFragment for a venue taken from the launch URI's query and the intent's extras,
 * and adds it to the container under the tag locus_map. That same tag is how getContentView and
 * getScreenName reach the fragment later, and they return null while no fragment with it is found.
 */
package com.ralriren.android.features.traveltools.airportmaps

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityEmptyFragmentContainerBinding
import res.LayoutRes

/**
 * Activity that hosts [LocusMapFragment].
 * The venue and gate are read from the launch URI's query parameters, then from the intent extras,
 * and passed to the [LocusMapFragment] as its arguments.
 */
@AndroidEntryPoint
class LocusMapActivity : Hilt_LocusMapActivity() {
    private var venueId: String? = null
    private var venueName: String? = null
    private var gateString: String? = null
    /**
     * Stays true unless the extras supply isFromTravelTools.
     */
    private var isFromTravelTools: Boolean = true

    private val locusMapFragment: LocusMapFragment?
        get() = supportFragmentManager.findFragmentByTag("locus_map") as? LocusMapFragment

    override fun getContentView(): View? {
        return locusMapFragment?.getMainContentView()
    }

    override fun getScreenName(): String? {
        return locusMapFragment?.getAnalyticsScreenName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityEmptyFragmentContainerBinding>(this, LayoutRes.activity_empty_fragment_container)

        val uri = intent.data
        // With no data URI or an empty query, this step is skipped. The airport parameter fills
        // both venueId and venueName, so ?airport=X&gate=5 gives venueId X, venueName X and
        // gateString 5.
        uri?.query?.takeIf { it.isNotEmpty() }?.let {
            for (parameterName in uri.queryParameterNames) {
                if ("airport" == parameterName) {
                    venueId = uri.getQueryParameter(parameterName)
                    venueName = uri.getQueryParameter(parameterName)
                }
                if ("gate" == parameterName) {
                    gateString = uri.getQueryParameter(parameterName)
                }
            }
        }

        // Extras override the URI values. getString falls back to the URI value only when the key
        // is absent or null, so extras holding only venueId=Y, with the URI above, give venueId Y
        // but venueName X. The gate is never read from extras.
        intent.extras?.let {
            venueId = it.getString("venueId", venueId)
            venueName = it.getString("venueName", venueName)
            isFromTravelTools = it.getBoolean("isFromTravelTools", isFromTravelTools)
        }

        val locusMapFragment = LocusMapFragment().apply {
            arguments = Bundle().apply {
                putString("venueId", venueId)
                putString("venueName", venueName)
                putString("gateString", gateString)
                putBoolean("isFromTravelTools", isFromTravelTools)
            }
        }
        supportFragmentManager
            .beginTransaction()
            .u(binding.fragmentContainer.id, locusMapFragment, "locus_map")
            .j()
    }

    companion object
}
