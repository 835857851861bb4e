/*
 * Builds a flight-search web URL from the trip settings held in a BookFlightRequestBuilder.
 * buildRequest first clears the WebView cookie store. It then copies the base URL without any
 * existing platform parameter and appends the airports, passenger counts, fare type and fixed
 * platform and version values. The marketing id, departure date, return date and promo code are
 * added only when present. The result is returned as a plain string.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.responsive

import android.net.Uri
import android.webkit.CookieManager
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightRequestBuilder
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.utilities.UriUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * All information needed for constructing a RalriRen Responsive Search request.
 */
internal data class ResponsiveWebRequest(private val baseUrl: String, private val builder: BookFlightRequestBuilder) {

    fun buildRequest(adobeMarketingCloudId: String?): String {
        // Each call clears the shared WebView cookie store, so a page loaded from this URL starts
        // without cookies that were set earlier.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val baseUri = Uri.parse(baseUrl)
        // The platform parameter is removed before it is appended again below, so the URL carries
        // a single value for it.
        val uriBuilder = UriUtils.stripParameter(baseUri, "un_jtt_application_platform").buildUpon()
                .appendQueryParameter("from", builder.getOriginAirport()?.code)
                .appendQueryParameter("to", builder.getDestinationAirport()?.code)
                .appendQueryParameter("adults", builder.getAdults().toString())
                .appendQueryParameter("children", builder.getKids().toString())
                .appendQueryParameter("infants", builder.getInfants().toString())
                .appendQueryParameter("redemPoint", if (FareType.DOLLARS == builder.getFareType()) "false" else "true")
                .appendQueryParameter("un_jtt_application_platform", "android")
                .appendQueryParameter("version", "6.1.1")

        adobeMarketingCloudId?.let { id -> uriBuilder.appendQueryParameter("m_ID", id) }
        // Dates use a year-first format, with month and day padded to two digits.
        builder.getDepartDate()?.let { date -> dateFormat.format(date)?.let { depart -> uriBuilder.appendQueryParameter("depart", depart) } }

        // A one-way trip sends no return date, even if the builder holds one.
        if (builder.isRoundTrip()) {
            builder.getReturnDate()?.let { returnDate -> uriBuilder.appendQueryParameter("return", dateFormat.format(returnDate)) }
        }

        // A null or empty promo code leaves airPromo out of the URL.
        if (!builder.getPromoCode().isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("airPromo", builder.getPromoCode())
        }

        return uriBuilder.build().toString()
    }

}
