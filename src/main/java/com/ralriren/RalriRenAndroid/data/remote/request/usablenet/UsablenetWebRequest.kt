/*
 * Builds a second kind of flight-search web URL from the same BookFlightRequestBuilder, using
 * different parameter names and formats. buildRequest clears the WebView cookie store and appends
 * its parameters directly to the base URL. These cover passenger counts, airports, a visitor id,
 * form and platform markers, country code, journey span and currency. Start and end dates and the
 * promo code are appended afterwards, and only when present.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.usablenet

import android.net.Uri
import android.webkit.CookieManager
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightRequestBuilder
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import java.text.SimpleDateFormat
import java.util.Locale

internal data class UsablenetWebRequest(private val baseUrl: String, private val builder: BookFlightRequestBuilder) {

    fun buildRequest(adId: String?): String {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // Dates are day-first here, unlike the year-first format of the responsive request.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val baseUri = Uri.parse(baseUrl)
        val uriBuilder = baseUri
                .buildUpon()
                .appendQueryParameter("numAdults", builder.getAdults().toString())
                .appendQueryParameter("numChildren", builder.getKids().toString())
                .appendQueryParameter("numInfants", builder.getInfants().toString())
                .appendQueryParameter("departureAirportCode", builder.getOriginAirport()?.code)
                .appendQueryParameter("visid", adId ?: "")
                .appendQueryParameter("submitted-form", "bkSearch")
                .appendQueryParameter("un_jtt_application_platform", "android")
                .appendQueryParameter("version", "ANDROID-v6.1.1")
                .appendQueryParameter("jbCountryCode", builder.getCurrentLocationCountryCode())
                .appendQueryParameter("journeySpan", if (builder.isRoundTrip()) "RT" else "OW")
                .appendQueryParameter("returnAirportCode", builder.getDestinationAirport()?.code)
                .appendQueryParameter("jbBookerCurrency-flights", if (FareType.DOLLARS == builder.getFareType()) "usd" else "tb")

        builder.getDepartDate()?.let { date -> dateFormat.format(date)?.let { depart -> uriBuilder.appendQueryParameter("startDate", depart) } }

        // endDate is added only for round trips that have a return date.
        if (builder.isRoundTrip()) {
            builder.getReturnDate()?.let { returnDate -> dateFormat.format(returnDate)?.let { ret -> uriBuilder.appendQueryParameter("endDate", ret) } }
        }

        // A null or empty promo code leaves airPromo out of the URL.
        if (!builder.getPromoCode().isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("airPromo", builder.getPromoCode())
        }

        return uriBuilder.build().toString()
    }

}
