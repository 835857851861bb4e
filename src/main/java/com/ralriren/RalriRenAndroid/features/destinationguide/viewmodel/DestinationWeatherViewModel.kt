/*
 * Loads the airport and weather for destinationCode in a background coroutine each time the
 * lifecycle reaches ON_START. The coroutine then posts one DestinationWeatherData to
 * weatherLiveData on the main thread. Its daily and hourly lists are always null here, and
 * isLoaded reflects only whether weather was found. uiState is set to Idle on ON_CREATE and is not
 * changed again in this class.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.core.ui.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.data.local.model.WeatherHourly
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.GetWeatherInfoForDestinationUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.WeatherUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide.GetDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity.DestinationGuideViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the destination guide
 *
 * Loads the weather for the destination
 *
 */
class DestinationWeatherViewModel(
        private val getDestinationGuide: GetDestinationGuideUseCase,
        private val getAirportUseCase: GetAirportUseCase,
        private val getWeatherInfoForDestinationUseCase: GetWeatherInfoForDestinationUseCase,
        private val settingsPreferences: SettingsPreferences,
        private val weatherUseCase: WeatherUseCase)
    : BaseViewModel() {

    /**
     * Must be set before ON_START. It is read once for each loadWeather call.
     */
    var destinationCode: String? = null

    private val uiState = SingleLiveEvent<DestinationGuideViewState>()

    // container for the weather data
    class DestinationWeatherData(
        val airport: Airport?,
        val weather: Weather?,
        val dailyWeather: List<WeatherDaily>?,
        val hourlyWeather: List<WeatherHourly>?,
        val isLoaded: Boolean)

    // the live data for weather and airport data used by the view
    private val weatherLiveData = MutableLiveData<DestinationWeatherData>()
    /**
     * Returns the mutable LiveData itself, so holders can observe it and also assign to it.
     */
    fun getWeatherLiveData(): MutableLiveData<DestinationWeatherData> {
        return weatherLiveData
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        uiState.value = DestinationGuideViewState.Idle
    }

    /**
     * Every ON_START starts a new load, so a return to the foreground posts fresh data again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        loadWeather()
    }

    // load the weather
    fun loadWeather() {
        launch(Dispatchers.IO) {
            // With a null code the coroutine ends without posting, so observers receive nothing.
            val code = destinationCode ?: return@launch
            val airport = getAirportUseCase.invoke(code)
            // Runs only after the airport lookup has returned, because the two calls are
            // sequential.
            val weather = getWeatherInfoForDestinationUseCase.invoke(code)
            withContext(Dispatchers.Main) {
                // LiveData.value must be set on the main thread, which is why this runs inside
                // withContext(Dispatchers.Main). A null weather result gives isLoaded false even
                // when the airport was found.
                getWeatherLiveData().value = DestinationWeatherData(airport, weather, null, null, weather != null)
            }
        }
    }
}
