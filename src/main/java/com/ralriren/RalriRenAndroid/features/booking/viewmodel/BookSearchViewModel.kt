/*
 * Keeps the booking search form's state in LiveData fields and moves between the flight finder,
 * the travelers selector and the flight warning screens. Each navigating method first updates
 * currentScreen and then emits a NavigationEvent on navigationEvents, so the tracked screen and
 * the last event stay in step. The warning path starts in setWarningFlags and the travelers path
 * in onTravelersSelected. The return methods set currentScreen back to FLIGHT_FINDER.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData

class BookSearchViewModel : ViewModel(), LifecycleObserver {

  /**
   * The screen the view model treats as shown. Both return methods read it and skip the back event
   * when the finder is already current.
   */
  private var currentScreen: SearchScreen = SearchScreen.FLIGHT_FINDER

  enum class SearchScreen {
    FLIGHT_FINDER,
    TRAVELERS_SELECTOR,
    FLIGHT_WARNING
  }

  enum class NavigationEvent {
    TO_TRAVELERS,
    BACK_TO_FLIGHT_FINDER,
    TO_WEB_WARNING
  }

  val roundTrip = MutableLiveData<Boolean>()
  val adults = MutableLiveData<Int>()
  val children = MutableLiveData<Int>()
  val infants = MutableLiveData<Int>()
  val interlineFlight = MutableLiveData<Boolean>()
  val flightInternational = MutableLiveData<Boolean>()
  val childUnaccompanied = MutableLiveData<Boolean>()
  /**
   * Null means no round-trip choice is pending. returnToFlightFinder clears it, while
   * cachedRoundTrip keeps the last choice.
   */
  private val _roundTripSelection = MutableLiveData<Boolean?>()
  val roundTripSelection: LiveData<Boolean?>
    get() = _roundTripSelection
  val sameDayFlight = MutableLiveData<Boolean>()
  val internationalOneWay = MutableLiveData<Boolean>()
  val outsideUsa = MutableLiveData<Boolean>()
  val resetEvent = MutableLiveData<Unit?>()

  private val _navigationEvents = EventLiveData<NavigationEvent>()
  val navigationEvents: LiveData<NavigationEvent>
    get() = _navigationEvents

  /**
   * Only these four flags count; roundTrip does not. If all four are false or unset, currentScreen
   * and the events are left as they were rather than reset.
   */
  private fun updateWarningState() {
    if (sameDayFlight.value == true || 
        internationalOneWay.value == true || 
        outsideUsa.value == true || 
        childUnaccompanied.value == true) {
      currentScreen = SearchScreen.FLIGHT_WARNING
      _navigationEvents.value = NavigationEvent.TO_WEB_WARNING
    }
  }

  fun onTravelersSelected(
    currentAdults: Int,
    currentChildren: Int,
    currentInfants: Int,
    interlineFlight: Boolean,
    flightInternational: Boolean
  ) {
    adults.value = currentAdults
    children.value = currentChildren
    infants.value = currentInfants
    this.interlineFlight.value = interlineFlight
    this.flightInternational.value = flightInternational

    currentScreen = SearchScreen.TRAVELERS_SELECTOR
    _navigationEvents.value = NavigationEvent.TO_TRAVELERS
  }

  fun applyTravelersAndReturn(adults: Int, children: Int, infants: Int) {
    this.adults.value = adults
    this.children.value = children
    this.infants.value = infants
    currentScreen = SearchScreen.FLIGHT_FINDER
    _navigationEvents.value = NavigationEvent.BACK_TO_FLIGHT_FINDER
  }

  /**
   * Clears the round-trip selection on every call, even when no navigation follows.
   */
  fun returnToFlightFinder() {
    _roundTripSelection.value = null
    if (currentScreen != SearchScreen.FLIGHT_FINDER) {
      currentScreen = SearchScreen.FLIGHT_FINDER
      // Uses postValue rather than value, so this may be called off the main thread. The event is
      // delivered later, but currentScreen has already changed.
      _navigationEvents.postValue(NavigationEvent.BACK_TO_FLIGHT_FINDER)
    }
  }

  fun setRoundTripSelection(isRoundTrip: Boolean) {
    _roundTripSelection.value = isRoundTrip
    cachedRoundTrip = isRoundTrip
  }

  fun setWarningFlags(
    isSameDayFlight: Boolean,
    isInternationalOneWay: Boolean,
    isOriginAndDestinationOutsideTheUsa: Boolean,
    isChildUnaccompanied: Boolean,
    isRoundTrip: Boolean
  ) {
    sameDayFlight.value = isSameDayFlight
    internationalOneWay.value = isInternationalOneWay
    outsideUsa.value = isOriginAndDestinationOutsideTheUsa
    childUnaccompanied.value = isChildUnaccompanied
    roundTrip.value = isRoundTrip
    // The flags are stored before the check, so observers see the new values even when no warning
    // is raised.
    updateWarningState()
  }

  /**
   * Works like returnToFlightFinder but emits at once with value and keeps the round-trip
   * selection. It returns true only when it navigated, for example false when already on
   * FLIGHT_FINDER.
   */
  fun returnToFlightFinderIfNeeded(): Boolean {
    return if (currentScreen != SearchScreen.FLIGHT_FINDER) {
      currentScreen = SearchScreen.FLIGHT_FINDER
      _navigationEvents.value = NavigationEvent.BACK_TO_FLIGHT_FINDER
      true
    } else {
      false
    }
  }

  var cachedRoundTrip: Boolean? = null
    private set
}
