/*
 * Opens a web view through the analytics manager with a title from a string resource and one
 * parameter telling whether either selected airport is a MAC code. Invoking the object just calls
 * openMacSearch.
 */
package com.ralriren.databinding.features.booking.viewmodel

import android.content.Context
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager

/**
 * Reports through the [AnalyticsManager] whether the origin or destination airport is a MAC code.
 */
class MacSearchAction internal constructor(
    private val analyticsManager: AnalyticsManager,
    private val model: FlightFinderFragmentViewModel,
) : (Context) -> Unit {

    fun openMacSearch(context: Context) {
        val title = model.stringLookup.getString(R.string.mparticle_mac_search)
        val urlKey = model.stringLookup.getString(R.string.mparticle_mac_search_key)
        // An unset airport counts as false, so the parameter is "false" when neither airport is
        // selected and "true" if either one is flagged.
        val urlValue = model.destinationAirport.value?.isMacCode == true
                || model.originAirport.value?.isMacCode == true
        analyticsManager.openWebView(
            context, "",
            title,
            mapOf(urlKey to urlValue.toString())
        )
    }

    override fun invoke(context: Context) {
        openMacSearch(context)
    }
}
