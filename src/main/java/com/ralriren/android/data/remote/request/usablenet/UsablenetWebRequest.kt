/*
 * Builds the URL for a flight search by turning the booking builder's passenger counts, airports,
 * trip type, currency, dates and promo code into query parameters on the base URL. Before
 * building, buildRequest clears every WebView cookie and flushes the cookie store.
 */
package com.ralriren.android.data.remote.request.usablenet

import android.net.Uri
import android.webkit.CookieManager
import com.ralriren.android.data.controllers.BookFlightRequestBuilder
import com.ralriren.android.data.controllers.FareType
import java.text.SimpleDateFormat
import java.util.Locale

data class UsablenetWebRequest(
    private val baseUrl: String,
    private val builder: BookFlightRequestBuilder
) {
    /**
     * A null adId is still sent, as an empty visid value, rather than leaving the parameter out.
     */
    fun buildRequest(adId: String?): String {
        // removes all cookies from cookie manager
        CookieManager.getInstance().removeAllCookies(null)
        // writes the cookie manager's cookies to persistent storage
        CookieManager.getInstance().flush()

        // Day and month are zero-padded, so the fifth day of March gives 05-03 followed by the
        // four-digit year. Locale.US keeps that layout fixed whatever the device locale is.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        // This is a var because the optional parameters below are added by reassigning it.
        // journeySpan is RT only when isRoundTrip is set, and any fare type other than DOLLARS is
        // sent as tb.
        var uri = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("numAdults", builder.adults.toString())
            .appendQueryParameter("numChildren", builder.kids.toString())
            .appendQueryParameter("numInfants", builder.infants.toString())
            .appendQueryParameter("departureAirportCode", builder.originAirport?.code)
            .appendQueryParameter("visid", adId ?: "")
            .appendQueryParameter("submitted-form", "bkSearch")
            .appendQueryParameter("un_jtt_application_platform", "android")
            .appendQueryParameter("version", "ANDROID-v7.3.1")
            .appendQueryParameter("jbCountryCode", builder.currentLocationCountryCode)
            .appendQueryParameter("journeySpan", if (builder.isRoundTrip) "RT" else "OW")
            .appendQueryParameter("returnAirportCode", builder.destinationAirport?.code)
            .appendQueryParameter(
                "jbBookerCurrency-flights",
                if (builder.fareType === FareType.DOLLARS) "usd" else "tb"
            )
        // startDate is left out entirely when no departure date is set.
        builder.departDate?.let { date ->
            val jsDate = dateFormat.format(date)
            jsDate?.let {
                uri = uri.appendQueryParameter("startDate", jsDate)
            }
        }

        // endDate is sent only for round trips, so a return date on a one-way search never reaches
        // the URL.
        if (builder.isRoundTrip) {
            builder.returnDate?.let { date ->
                val jsDate = dateFormat.format(date)
                jsDate?.let {
                    uri = uri.appendQueryParameter("endDate", jsDate)
                }
            }
        }
        // Both null and empty promo codes are skipped, so airPromo never appears with a blank
        // value.
        builder.promoCode?.let { promo ->
            if (promo.isNotEmpty()) {
                uri = uri.appendQueryParameter("airPromo", builder.promoCode)
            }
        }

        return uri.build().toString()
    }
}
