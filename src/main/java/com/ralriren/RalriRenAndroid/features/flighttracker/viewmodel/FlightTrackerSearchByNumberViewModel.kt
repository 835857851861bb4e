/*
 * Holds the state behind a flight-number search screen: the entered flight number and a chosen day
 * (yesterday, today or tomorrow), kept both as a display label and as a midnight Date. The screen
 * supplies context and callback. When this class observes a lifecycle, start picks today if no day
 * is set and pause logs an analytics event. search checks the inputs and, on the Default
 * dispatcher, builds a NumberSearchRequest whose success and failure lambdas forward to the
 * callback. applyQuery and buildQuery move this state into and out of a NumberSearch.NumberQuery.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByNumberUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.flighttracker.MapAndSaveTrackerResponseUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.search.NumberSearch
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils.dayName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.Calendar
import java.util.Date

class FlightTrackerSearchByNumberViewModel(
        private val analyticsManager: AnalyticsManager,
        private val flightTrackerByNumberUseCase: FlightTrackerByNumberUseCase,
        private val mapAndSaveTrackerResponseUseCase: MapAndSaveTrackerResponseUseCase
) : BaseViewModel() {

    /**
     * search reads the current value here, so a null or empty number makes the search fail at
     * once.
     */
    val flightNumber = MutableLiveData<String>()
    val dayLabel = MutableLiveData<String>()

    /**
     * Needed by showDayPicker and by pause, which logs nothing while it is null; onCleared sets it
     * back to null.
     */
    var context: Context? = null

    var callback: NumberSearchCallback? = null

    /**
     * selectedDay and selectedDate are assigned together, and only by setSelectedDay, so one is
     * null exactly when the other is.
     */
    private var selectedDate : Date? = null
    private var selectedDay : DateFormatUtils.DayOption? = null

    fun search() {
        // showLoading is called first, so the callback gets it even when validation fails and
        // onFailure follows straight away.
        callback?.showLoading()
        if (!flightNumber.value.isNullOrEmpty() && selectedDate != null) {
            launch(Dispatchers.Default) {
                NumberSearchRequest(
                        flightTrackerByNumberUseCase,
                        mapAndSaveTrackerResponseUseCase,
                        flightNumber.value ?: "",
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
        // Sends the flight number and the day's name; if no day was ever set, "when" carries the
        // text "null".
        val attributes = mapOf("flight" to (flightNumber.value ?: ""), "when" to (selectedDay.toString()))
        context?.let {
            analyticsManager.logEvent(
                    it, it.getString(R.string.mparticle_flight_tracker),
                    null, attributes)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // Only fills in today when nothing is chosen yet, so a day set by applyQuery or the picker
        // is kept across a stop and restart.
        if(selectedDate == null){
            setSelectedDay(DateFormatUtils.DayOption.Today)
        }
    }

    /**
     * Shows dialog to select day
     */
    fun showDayPicker(){
        val builder = AlertDialog.Builder(context)

        // The items are listed as yesterday, today, tomorrow, so the listener receives position 0,
        // 1 or 2 in that order.
        builder.setItems(arrayOf<String>(dayName(DateFormatUtils.DayOption.Yesterday),
                dayName(DateFormatUtils.DayOption.Today),
                dayName(DateFormatUtils.DayOption.Tomorrow)),
                NumberDayPickerListener(this))

        builder.show()
    }

    fun applyQuery(query: NumberSearch.NumberQuery){
        flightNumber.value = query.flightNumber
        // A null day keeps the current selection; a non-null one must be a DayOption name, which
        // is the form buildQuery writes with selectedDay.toString().
        query.day?.let {
            setSelectedDay(DateFormatUtils.DayOption.valueOf(it))
        }
    }

    fun buildQuery(): NumberSearch.NumberQuery{
        return NumberSearch.NumberQuery(flightNumber.value,selectedDay.toString())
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
     * Returns local midnight of the chosen day: at 15:42 on the 10th, Yesterday gives the 9th at
     * 00:00:00.000, Today the 10th, and Tomorrow the 11th. Calendar.add handles month and year
     * rollover.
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

    interface NumberSearchCallback {
        fun onSuccess()
        fun onFailure()
        fun showLoading()
    }

}
