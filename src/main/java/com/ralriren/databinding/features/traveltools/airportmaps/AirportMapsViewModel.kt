/*
 * Loads the venue list when the observed lifecycle starts and publishes one AirportItem per venue
 * through airports. The loading and error flags are one-shot events. The fetch is launched on the
 * IO dispatcher and every LiveData write is posted back to Main. Query changes from items are
 * passed on to an optional handler.
 */
package com.ralriren.databinding.features.traveltools.airportmaps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AirportMapsViewModel : BaseViewModel(), AirportQueryListener {
  val airports = MutableLiveData<Any>()
  private val loadingEvent = EventLiveData<Boolean>()
  private val errorEvent = EventLiveData<Boolean>()

  val loading: LiveData<Boolean>
    get() = loadingEvent
  val error: LiveData<Boolean>
    get() = errorEvent

  private var listener: AirportQueryHandler? = null

  fun setListener(listener: AirportQueryHandler?) {
    this.listener = listener
  }

  private fun addAirports() {
    loadingEvent.value = true
    viewModelScope.launch(Dispatchers.IO) {
      val db = LLVenueDatabase()
      db.getVenueList(object : LLOnGetVenueListCallback {
        override fun failureCallback(throwable: Throwable) {
          viewModelScope.launch(Dispatchers.Main) {
            // On failure, airports keeps its previous value; only the error and loading flags
            // change.
            errorEvent.value = true
            loadingEvent.value = false
          }
        }

        override fun successCallback(venueList: LLVenueList) {
          val list = ArrayList<Any>()
          // Each item gets this view model as its listener, so item queries come back through
          // onQueryChanged.
          venueList.values.forEach { venue -> list.add(AirportItem(venue.name, this@AirportMapsViewModel, venue.airportCode)) }
          viewModelScope.launch(Dispatchers.Main) {
            airports.value = list
            loadingEvent.value = false
          }
        }
      })
    }
  }

  /**
   * Without a handler the query is dropped and Unit is returned.
   */
  override fun onQueryChanged(airportCode: String, text: String) = listener?.onQueryChanged(airportCode, text) ?: Unit

  /**
   * Runs on every ON_START, so the list is fetched again each time the lifecycle restarts.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun start() = addAirports()
}
