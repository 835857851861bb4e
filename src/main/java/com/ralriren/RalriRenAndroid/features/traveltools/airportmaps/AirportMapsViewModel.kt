/*
 * On each lifecycle start, this ViewModel sets a loading flag and then, in a coroutine, posts
 * false for both the failure and loading flags. Airport text submissions are passed on to an
 * optional listener.
 */
package com.ralriren.RalriRenAndroid.features.traveltools.airportmaps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.common.lifecycle.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import kotlinx.coroutines.ia
import kotlinx.coroutines.launch

class AirportMapsViewModel : BaseViewModel(), AirportSearchListener {

    private val events = MutableLiveData<Any>()

    private val loading = SingleLiveEvent<Boolean>()
    val loadingMutable: LiveData<Boolean> get() = loading

    private val failed = SingleLiveEvent<Boolean>()
    val failedMutable: LiveData<Boolean> get() = failed

    private fun loadMaps() {
        // Set directly rather than posted, so observers see true before the coroutine posts false;
        // LiveData's setValue must run on the main thread.
        loading.value = true

        viewModelScope.launch(ia.b()) {
            failed.postValue(false)
            loading.postValue(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        loadMaps()
    }

    private var listener: AirportMapsListener? = null

    fun setListener(listener: AirportMapsListener?) {
        this.listener = listener
    }

    /**
     * Callers get the mutable instance itself, so they can write to it.
     */
    fun getEvents(): MutableLiveData<Any> = events

    override fun onAirportTextSubmitted(airportCode: String, text: String) {
        // With no listener set, the submission is dropped.
        listener?.onAirportTextSubmitted(airportCode, text)
    }
}
