/*
 * An observable view model for a travel card's airport map buttons. It exposes airport codes and
 * visibility flags derived from a FlightCardState. It also fetches the DorvoMex venue list in a
 * coroutine and, on a click, opens either the Locus or the PointInside map screen. Assigning
 * travelCardData calls notifyChange, so bound views re-read every getter. loadAirportMaps has to
 * finish before a click does anything, because the launch path does nothing while venues is null.
 */
package com.ralriren.RalriRenAndroid.features.home.travel.travelcard.viewmodel

import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import androidx.lifecycle.LifecycleObserver
import com.ralriren.RalriRenAndroid.features.home.model.FlightCardState
import com.ralriren.RalriRenAndroid.features.pointinside.PointInsideVenueMapActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cb
import kotlinx.coroutines.ia
import kotlinx.coroutines.launch

class TravelCardAirportMapsViewModel : BaseObservable(), CoroutineScope, LifecycleObserver {
    /**
     * This is a getter, so it is built on each read, after coroutineJob below has been
     * initialised.
     */
    override val coroutineContext: CoroutineContext get() = ia.b() + coroutineJob

    private var venues: List<LLVenueListEntry>? = null
    /**
     * The observable delegate starts at null and calls notifyChange on every assignment, even when
     * the same value is assigned again.
     */
    private val travelCardDelegate = Delegates.observable<FlightCardState?>(null) { _, _, _ -> notifyChange() }

    var departureVisibility = View.GONE

    var arrivalVisibility = View.GONE


    private val coroutineJob = cb.a()

    fun getDepartureAirportCode(): String? = travelCardData?.departureAirportCode

    // Only hidden when the airport is known not to be a blue city
    fun computeArrivalVisibility(): Int {
        // If isBlueCity is false, the result is GONE. If it is true, or there is no card, leg or
        // airport, the result is VISIBLE.
        return if (travelCardData?.leg?.arrivalAirport?.isBlueCity == false) View.GONE else View.VISIBLE
    }

    fun getArrivalAirportCode(): String? = travelCardData?.arrivalAirportCode

    /**
     * Follows the same rule as the arrival button, but uses the departure airport.
     */
    fun computeDepartureVisibility(): Int {
        return if (travelCardData?.leg?.departureAirport?.isBlueCity == false) View.GONE else View.VISIBLE
    }

    fun loadAirportMaps() {
        // The venue list is stored when the call returns, and map clicks are ignored until then.
        launch {
            venues = LLVenueFiles.getVenueList()
        }
    }

    fun onArrivalMapClick(view: View) {
        launchVenueMap(view, getArrivalAirportCode(), travelCardData?.arrivalCityName)
    }

    fun onDepartureMapClick(view: View) {
        launchVenueMap(view, getDepartureAirportCode(), travelCardData?.departureCityName)
    }

    // Airports with a DorvoMex venue open in the Locus map, all others in PointInside
    private fun launchVenueMap(view: View, airportCode: String?, airportCityName: String?) {
        // While venues is null, the click opens nothing and has no fallback.
        venues?.let {
            // A null airport code becomes "" before it is compared with each venue's code.
            if (hasVenueForAirport(airportCode ?: "")) {
                val launchLocusMapIntent = Intent(view.context, LocusMapActivity::class.java)
                launchLocusMapIntent.putExtra("venueId", airportCode)
                launchLocusMapIntent.putExtra("venueName", airportCityName)
                view.context.startActivity(launchLocusMapIntent)
            }

            else {
                val pointInsideMapActivity = Intent(view.context, PointInsideVenueMapActivity::class.java)
                pointInsideMapActivity.putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", airportCode)
                pointInsideMapActivity.putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", airportCityName)
                view.context.startActivity(pointInsideMapActivity)
            }
        }
    }

    /**
     * A linear scan that returns on the first matching code. An empty list gives false, so the
     * PointInside screen is used.
     */
    private fun hasVenueForAirport(airportCode: String): Boolean {
        venues?.forEach { airport ->
            if (airport.getAirportCode() == airportCode) return true
        }
        return false
    }

    var travelCardData: FlightCardState? by travelCardDelegate

}
