/*
 * Holds the state behind a route search screen: the origin and destination airports with their
 * display names, and a day (yesterday, today or tomorrow) kept both as a label and as a midnight
 * Date. The screen supplies context and callback. The airport actions only log an analytics event
 * and hand the current airports to the callback, and updateAirports stores whatever airports come
 * back. search needs both airports and a date before it builds a RouteSearchRequest on the Default
 * dispatcher, whose lambdas forward to the callback. applyQuery sets the day at once and starts a
 * RouteQueryRequest for the airports, while buildQuery writes the current codes and day into a
 * RouteSearch.RouteQuery.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByRouteUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.flighttracker.MapAndSaveTrackerResponseUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.search.RouteSearch
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils.dayName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.Calendar
import java.util.Date

class FlightTrackerSearchByRouteViewModel(
        private val analyticsManager: AnalyticsManager,
        private val flightTrackerByRouteUseCase: FlightTrackerByRouteUseCase,
        private val mapAndSaveTrackerResponseUseCase: MapAndSaveTrackerResponseUseCase,
        internal val getAirportUseCase: GetAirportUseCase
) : BaseViewModel() {

    val originName = MutableLiveData<String>()
    val destinationName = MutableLiveData<String>()
    val dayLabel = MutableLiveData<String>()

    private var originAirport: Airport? = null
    private var destinationAirport: Airport? = null
    /**
     * selectedDay and selectedDate are assigned together, and only by setSelectedDay, so both stay
     * null until start or applyQuery sets a day.
     */
    private var selectedDate: Date? = null
    private var selectedDay: DateFormatUtils.DayOption? = null

    var context: Context? = null
    var callback: RouteSearchCallback? = null

    fun search() {
        callback?.showLoading()
        // All three values must be present; otherwise onFailure follows showLoading at once and no
        // request is built.
        if (originAirport != null && destinationAirport != null && selectedDate != null) {
            launch(Dispatchers.Default) {
                RouteSearchRequest(
                        flightTrackerByRouteUseCase,
                        mapAndSaveTrackerResponseUseCase,
                        originAirport?.code ?: "ERR",
                        destinationAirport?.code ?: "ERR",
                        selectedDate,
                        onSuccess = {
                            callback?.onSuccess()
                        },
                        onFailure = {
                            callback?.onFailure()
                        }
                )
            }
        } else {
            callback?.onFailure()
        }
    }

    override fun onCleared() {
        super.onCleared()

        callback = null
        context = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        // destCode holds the origin's code and is sent as "from"; arrCode holds the destination's
        // code and is sent as "to". A missing airport sends an empty string.
        val destCode = originAirport?.code ?: ""
        val arrCode = destinationAirport?.code ?: ""
        val attributes = mapOf("from" to destCode, "to" to arrCode, "when" to (selectedDay.toString()))

        context?.let {
            analyticsManager.logEvent(
                    it, it.getString(R.string.mparticle_flight_tracker),
                    null, attributes)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        if(selectedDate == null){
            setSelectedDay(DateFormatUtils.DayOption.Today)
        }
    }

    /**
     * Shows dialog to select day
     */
    fun showDayPicker(){
        var builder = AlertDialog.Builder(context)

        // The order yesterday, today, tomorrow gives positions 0, 1 and 2, which the listener
        // receives.
        builder.setItems(arrayOf<String>(dayName(DateFormatUtils.DayOption.Yesterday),
                dayName(DateFormatUtils.DayOption.Today),
                dayName(DateFormatUtils.DayOption.Tomorrow)),
                RouteDayPickerListener(this))

        builder.show()
    }

    /**
     * Logs the airport list event and asks the callback for the airport list
     */
    fun selectAirports() {
        // This method and confirmAirports log the same airport list event; they differ only in
        // which callback method receives the current airports.
        context?.let {
            analyticsManager.logEvent(
                    it, it.getString(R.string.mparticle_flightstatus_airportlist),
                    null, null)
        }
        callback?.onAirportListRequested(originAirport, destinationAirport)
    }

    /**
     * Logs the airport list event and passes the current airports to the callback
     */
    fun confirmAirports() {
        context?.let {
            analyticsManager.logEvent(
                    it, it.getString(R.string.mparticle_flightstatus_airportlist),
                    null, null)
        }
        callback?.onAirportsSelected(originAirport, destinationAirport)
    }

    fun applyQuery(query: RouteSearch.RouteQuery) {
        // The day is set synchronously, before any airport lookup starts, and a null day keeps the
        // current selection.
        query.day?.let {
            setSelectedDay(DateFormatUtils.DayOption.valueOf(it))
        }


        // The request starts if either code is present, so a query with only an origin still runs.
        if( !query.origin.isNullOrEmpty() || !query.destination.isNullOrEmpty()) {
            launch(Dispatchers.Default) {
                RouteQueryRequest(this@FlightTrackerSearchByRouteViewModel, query)
            }
        }
    }

    fun buildQuery(): RouteSearch.RouteQuery{
        // Codes are null for airports not yet chosen. The day is written as its name so that
        // applyQuery can read it back with valueOf.
        return RouteSearch.RouteQuery(originAirport?.code,destinationAirport?.code,selectedDay.toString())
    }

    fun updateAirports(origin:Airport? = null, destination: Airport? =null){

        // A null argument leaves that side unchanged, so updateAirports(destination = x) changes
        // only the destination, and neither side can be cleared here.
        origin?.let {
            originName.value = it.shortName
            originAirport = it
        }

        destination?.let {
            destinationName.value = it.shortName
            destinationAirport = it
        }
    }

    /**
     * If server returns an error check if it is a "JB_NO_RECORD" error
     */
    private fun isNoRecordError(exception: Exception?): Boolean {
        try {
            return (exception as HttpException).response()?.errorBody()?.string()?.contains("JB_NO_RECORD")?: false
        }catch(e:Exception){
            return false
        }
    }

    private fun setSelectedDay(day : DateFormatUtils.DayOption){
        selectedDay = day
        dayLabel.value = dayName(day)
        selectedDate = getDateForDay(day)
    }

    /**
     * Returns local midnight of the chosen day: at 09:05 on 31 March, Tomorrow gives 1 April at
     * 00:00:00.000, and Today only clears the time.
     */
    private fun getDateForDay(day : DateFormatUtils.DayOption): Date {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0

        when(day){
            DateFormatUtils.DayOption.Yesterday -> cal.add(Calendar.DATE, -1)
            DateFormatUtils.DayOption.Tomorrow -> cal.add(Calendar.DATE, 1)
            else -> {}
        }

        return cal.time
    }

    /**
     * The screen implements this interface. Both airport methods receive whatever airports are
     * currently stored, and either one may be null.
     */
    interface RouteSearchCallback {
        fun onSuccess()
        fun onFailure()
        fun showLoading()
        fun onAirportListRequested(origin: Airport? = null, destination: Airport? = null)
        fun onAirportsSelected(origin: Airport? = null, destination: Airport? = null)
    }
}
