/*
 * Loads a destination guide from two sources in parallel and publishes it to the screen once both
 * have arrived. start launches the airport lookup with the destination load, and the venue list
 * fetch from the venue SDK. Each path fills part of one shared DestinationGuideData and sets its
 * own flag on the main thread. publishIfReady publishes only when both flags are set. viewState
 * carries loading, idle and error events, and destinationCode must be set before start or the
 * lookups receive an empty or missing code.
 */
package com.ralriren.databinding.features.destinationguide.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide.GetDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity.ViewEvent
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.exhaustive
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DestinationGuideViewModel(
    private val getDestinationGuide: GetDestinationGuideUseCase,
    private val getAirportUseCase: GetAirportUseCase
) : BaseViewModel() {
    data class DestinationGuideData(
        var airport: Airport?,
        var destination: Destination?,
        var airports: MutableList<LLVenueListEntry>?
    )

    /**
     * The two flags are written only on the main thread and are never reset in the code here, so
     * the guide publishes only after both loads succeed.
     */
    private var destinationLoaded = false
    private var airportLoaded = false

    internal val viewState = EventLiveData<ViewEvent>()
    /**
     * A single instance is filled in place and published by reference, so every observer receives
     * the same object.
     */
    internal val destinationGuideData = DestinationGuideData(null, null, null)
    private val destinationGuideLiveData = MutableLiveData<DestinationGuideData>()

    var destinationCode: String? = null

    fun getViewStateLiveData(): LiveData<ViewEvent> {
        return viewState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        viewState.value = ViewEvent.Dismissed
    }

    /**
     * The two loads run concurrently and may finish in either order; publishIfReady waits for
     * whichever finishes last.
     */
    fun start() {
        loadDestinationData()
        loadAirportsData()
    }

    // Publishes the guide data once both the destination and the airport list have loaded
    internal fun notifyReady() = publishIfReady()

    private fun publishIfReady() {
        // The state switches to Idle before the data is published. If either load failed, its flag
        // stays false and nothing is published.
        if (destinationLoaded && airportLoaded) {
            viewState.value = ViewEvent.Idle
            destinationGuideLiveData.value = destinationGuideData
        }
    }

    fun getDestinationGuideLiveData() : MutableLiveData<DestinationGuideData> {
        return destinationGuideLiveData
    }

    internal suspend fun getDestinationResume(): Destination? {
        // With no code set, it returns null without a request. For "XYZ" it requests "XYZ.json".
        val destCode = destinationCode ?: return null
        val response = getDestinationGuide.invoke(
            "$destCode.json"
        )
        return when (response) {
            is CoroutineResponse.Success -> {
                val destination = response.data
                // On success with null data the view gets OnError; otherwise it gets Idle, and the
                // data is still returned.
                withContext(Dispatchers.Main) {
                    if (destination == null) {
                        viewState.setValue(ViewEvent.OnError("error"))
                    } else {
                        viewState.setValue(ViewEvent.Idle)
                    }
                }
                destination
            }
            is CoroutineResponse.Error -> {
                withContext(Main) {
                    viewState.value = ViewEvent.OnError("error")
                }.exhaustive
                null
            }
        }
    }

    private fun loadAirportsData() {
        viewModelScope.launch(Dispatchers.IO) {
            LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {
                override fun successCallback(venueList: LLVenueList) {
                    // The SDK callback hops back to Main so the shared data and flags are only
                    // touched on the main thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        destinationGuideData.airports = venueList.values.toMutableList()
                        airportLoaded = true
                        publishIfReady()
                    }
                }

                // A failure posts OnError but never sets airportLoaded.
                override fun failureCallback(throwable: Throwable) {
                    Timber.e("Airports data is null")
                    viewModelScope.launch(Dispatchers.Main) {
                        viewState.setValue(ViewEvent.OnError("error"))
                    }
                }
            })
        }
    }

    fun loadDestinationData(dispatch: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatch) {
            // A null destinationCode is passed as an empty string.
            val airport = getAirportUseCase.invoke(destinationCode ?: "")

            if (airport == null) {
                withContext(Main, GuideErrorCoroutine(this@DestinationGuideViewModel))
                return@launch
            }

            withContext(Main, GuideDestinationCoroutine(this@DestinationGuideViewModel, airport))

            // If either field is still null after the step above, the load stops without setting
            // destinationLoaded, so the guide is never published.
            if (destinationGuideData.destination == null || destinationGuideData.airport == null) {
                Timber.e("Destination data is null")
                return@launch
            }

            withContext(Main) {
                destinationLoaded = true
                withContext(Main, GuideResetCoroutine(this@DestinationGuideViewModel))
            }
        }
    }
}
