/*
 * Sends an analytics event whose single attribute says whether the chosen origin or destination
 * airport carries a MAC code. The event name and attribute key come from string resources. The
 * action is exposed as a (Context) -> Unit, which simply delegates to trackMacSearch.
 */
package com.ralriren.android.features.booking.viewmodel

import android.content.Context

import da.StringResources

import ke.AnalyticsManager

/**
 * Logs the mParticle MAC search event, flagging whether either selected airport is a MAC code.
 */
class MacSearchAnalyticsAction internal constructor(
    private val analytics: AnalyticsManager,
    private val model: FlightFinderFragmentViewModel
) : (Context) -> Unit {

    fun trackMacSearch(context: Context) {
        val name = model.getStringLookup().getString(StringResources.mparticle_mac_search)
        val attrKey = model.getStringLookup().getString(StringResources.mparticle_mac_search_key)
        // A missing airport or entry counts as false, so with nothing selected the attribute is
        // "false".
        val isMacSearch = (model.destinationAirport.value?.value?.isMacCode == true)
                || (model.originAirport.value?.value?.isMacCode == true)
        // The flag is sent as the text "true" or "false" under the looked-up key.
        val attrList = mutableMapOf(attrKey to isMacSearch.toString())
        analytics.logEvent("", name, attrList)
    }

    override fun invoke(context: Context) {
        // The context is passed along, but trackMacSearch never reads it.
        trackMacSearch(context)
    }
}
