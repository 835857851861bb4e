/*
 * Loads weather for one destination airport and publishes it, together with a guide view event,
 * through LiveData. Starting the owner's lifecycle triggers loadData, which runs the use cases off
 * the main thread. loadData builds a WeatherState from the airport, the weather info and the
 * Celsius setting. It switches to the main thread only to set LiveData values. destinationCode
 * must be set before ON_START for the lookups to target a real code.
 */
package com.ralriren.databinding.features.destinationguide.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.GetWeatherInfoForDestinationUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.WeatherUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Calendar
import java.util.TimeZone

class DestinationWeatherViewModel(
    private val airportUseCase: GetAirportUseCase,
    private val weatherInfoUseCase: GetWeatherInfoForDestinationUseCase,
    private val settingsPreferences: SettingsPreferences,
    private val weatherUseCase: WeatherUseCase
) : BaseViewModel() {


    /**
     * A null code is passed to every use case as an empty string.
     */
    var destinationCode: String? = null
    /**
     * Kept private and set to Dismissed on create, then to Idle or OnError by loadData.
     */
    private val guideState: EventLiveData<DestinationGuideActivity.ViewEvent> = EventLiveData()
    /**
     * Only receives a value on the success path of loadData; failed loads leave the previous state
     * in place.
     */
    val weatherLiveData: MutableLiveData<WeatherState> = MutableLiveData()

    /**
     * The weather fields are null when the weather info lookup returns null, while the load still
     * succeeds. isCelsius is read once per load, so a settings change shows only after the next
     * load.
     */
    class WeatherState(
        val airport: Airport?,
        val weather: Weather?,
        val dailyForecast: List<WeatherDaily>?,
        val hourlyForecast: List<WeatherHourly>?,
        val isCelsius: Boolean
    )

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        guideState.value = (DestinationGuideActivity.ViewEvent.Dismissed)
    }

    /**
     * Runs on every ON_START, so each return to the foreground reloads the data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        loadData()
    }

    fun loadData() {
        // LiveData.value may only be set on the main thread, which is why each result is posted
        // inside withContext(Dispatchers.Main).
        viewModelScope.launch(Dispatchers.IO) {
            weatherUseCase.getDestinationWeather(destinationCode ?: "")
            // If no airport matches, the coroutine ends without posting any event or weather.
            val airport = airportUseCase.invoke(destinationCode ?: "") ?: return@launch
            // Start of the current day in UTC, shifted by the airport's time variance
            val midnightDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                set(Calendar.AM_PM, Calendar.AM)
                set(Calendar.HOUR, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.MINUTE, airport.currentVarianceMinutes ?: 0)
            }
            // Start of the current hour in UTC, shifted by the airport's time variance
            val hourDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Example: at 14:37 UTC with a variance of -300, the time is first truncated to
                // 14:00 and then becomes 09:00 UTC.
                add(Calendar.MINUTE, airport.currentVarianceMinutes ?: 0)
            }
            val info = weatherInfoUseCase.invoke(
                destinationCode ?: "",
                midnightDate.time,
                hourDate.time
            )
            val weatherState = WeatherState(
                airport,
                info?.currentWeather,
                info?.dailyForecast,
                info?.hourlyForecast,
                settingsPreferences.isCelsius
            )


            if (weatherState.airport == null) {
                Timber.e("Destination data is null")
                withContext(Dispatchers.Main) {
                    guideState.value =
                        (DestinationGuideActivity.ViewEvent.OnError("error"))
                }
            } else {
                withContext(Dispatchers.Main) {
                    // Idle is posted before the weather state, so observers see the event first.
                    guideState.value = (DestinationGuideActivity.ViewEvent.Idle)
                    weatherLiveData.value = weatherState
                }
            }
        }
    }
}
