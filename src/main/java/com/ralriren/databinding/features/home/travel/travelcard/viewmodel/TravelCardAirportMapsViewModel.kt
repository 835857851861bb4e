/*
 * Drives the airport map buttons on a travel card. It loads a venue list from the venue SDK in the
 * background and shows the departure and arrival map entries only for airports whose code is in
 * that list. Visibility is worked out again both when travelCardData is set and when the list
 * arrives, so either can happen first, and each pass calls notifyChange to refresh the bindings. A
 * click opens one of two map screens, chosen by the same venue lookup.
 */
package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import androidx.lifecycle.LifecycleObserver
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.features.pointinside.PointInsideVenueMapActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TravelCardAirportMapsViewModel : BaseObservable(), CoroutineScope, LifecycleObserver {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the whole scope.
     */
    private val job = SupervisorJob()

    /**
     * The scope's default dispatcher is IO, so the launch in startVenueLoading already runs off
     * the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Stays null until the success callback stores the list. While it is null, isVenueAvailable
     * returns false and openVenueMap does nothing.
     */
    private var venueEntries: List<LLVenueListEntry>? = null

    var departureVisibility = View.GONE
    var arrivalVisibility = View.GONE

    /**
     * Delegates.observable runs this handler on every assignment, even one that repeats the old
     * value, so each set recomputes both visibilities.
     */
    var travelCardData: TravelCardData? by Delegates.observable(null) { _, _, _ ->
        departureVisibility = if (isVenueAvailable(departureAirportCode.orEmpty())) View.VISIBLE else View.GONE
        arrivalVisibility = if (isVenueAvailable(arrivalAirportCode.orEmpty())) View.VISIBLE else View.GONE
        notifyChange()
    }

    fun getArrivalCityVisibility(): Int {
        // Only an explicit false from isBlueCity hides the city; missing data, leg or airport
        // leaves it VISIBLE.
        return if (travelCardData?.leg?.arrivalAirport?.isBlueCity == false) View.GONE else View.VISIBLE
    }

    val departureAirportCode: String?
        get() {
            return travelCardData?.departureAirportCode
        }

    /**
     * Uses the same rule as the arrival city: only an explicit false hides it.
     */
    fun getDepartureCityVisibility(): Int {
        return if (travelCardData?.leg?.departureAirport?.isBlueCity == false) View.GONE else View.VISIBLE
    }

    val arrivalAirportCode: String?
        get() {
            return travelCardData?.arrivalAirportCode
        }

    /**
     * Scans the list for an exact, case-sensitive match, so a list holding "JFK" gives true for
     * "JFK" but false for "jfk".
     */
    private fun isVenueAvailable(airportCode: String): Boolean {
        var isVenueAvailable: Boolean = false

        venueEntries?.let { list ->
            list.forEach {
                if (it.airportCode == airportCode) {
                    isVenueAvailable = true
                    // Leaves the let block at the first match and skips the remaining entries.
                    return@let
                }
            }
        }

        return isVenueAvailable
    }

    fun onDepartureMapClick(v: View) {
        openVenueMap(v, departureAirportCode, travelCardData?.departureCityName)
    }

    fun onArrivalMapClick(v: View) {
        openVenueMap(v, arrivalAirportCode, travelCardData?.arrivalCityName)
    }

    // Nothing happens until the venue list has been loaded
    private fun openVenueMap(v: View, airportCode: String?, city: String?) {
        venueEntries?.let {
            // Airports in the venue list open LocusMapActivity. Any other code, including null,
            // opens PointInsideVenueMapActivity, which takes different extra keys.
            if (isVenueAvailable(airportCode.orEmpty())) {
                v.context.startActivity(Intent(v.context, LocusMapActivity::class.java).apply {
                    putExtra("venueId", airportCode)
                    putExtra("venueName", city)
                })
            } else {
                v.context.startActivity(Intent(v.context, PointInsideVenueMapActivity::class.java).apply {
                    putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", airportCode)
                    putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", city)
                })
            }
        }
    }

    fun startVenueLoading() {
        launch {
            // Each call makes a new database and starts a new load. If it is called again, the
            // success that arrives last sets the list.
            val venueDatabase = LLVenueDatabase()
            withContext(Dispatchers.IO) {
                venueDatabase.getVenueList(object : LLOnGetVenueListCallback {
                    override fun successCallback(venueList: LLVenueList) {
                        // Turns the map's values into a list before the switch to the main thread.
                        val entries = venueList.values.toList()
                        // The fields and the bound views are updated on the main thread.
                        launch(Dispatchers.Main) {
                            venueEntries = entries
                            departureVisibility = if (isVenueAvailable(departureAirportCode.orEmpty())) View.VISIBLE else View.GONE
                            arrivalVisibility = if (isVenueAvailable(arrivalAirportCode.orEmpty())) View.VISIBLE else View.GONE
                            notifyChange()
                        }
                    }

                    override fun failureCallback(throwable: Throwable) {
                        // Failures are ignored
                    }
                })
            }
        }
    }
}
