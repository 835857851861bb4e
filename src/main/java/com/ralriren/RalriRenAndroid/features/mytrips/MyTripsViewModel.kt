/*
 * Backs the my-trips screen by exposing upcoming and past itineraries, a loading flag, a view
 * state, one-shot error dialogs and a signed-in flag as LiveData. Remote updates start in
 * updateData, which launches a job collecting MyTripsController answers through an UpdateCollector
 * built on this view model. handleControllerAnswer turns an answer into state, and a success
 * reloads the local trips through loadItineraries. The Loading view state is shared by updateData,
 * handleControllerAnswer and pause, and it acts as the guard against overlapping loads.
 * Sync-complete changes from JBAppViewModel, and lifecycle pause and resume events, each restart
 * or stop this work.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.JBAppViewModel
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.LoadItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.MarkItineraryForDeletionUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips.LoadMyTripsUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.CheckAndRegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsController.Answer
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * As a LifecycleObserver, pause and resume run on ON_PAUSE and ON_RESUME only after an instance is
 * added to a lifecycle's observers.
 */
class MyTripsViewModel(
    private val userController: UserController,
    private val loadItineraryUseCase: LoadItinerariesUseCase,
    private val upcomingItineraryFilter: UpcomingItineraryFilter,
    private val upcomingItinerarySorter: UpcomingItinerarySorter,
    private val myTripsController: MyTripsController,
    private val itineraryByRecordLocatorController: ItineraryByRecordLocatorController,
    private val jBAppViewModel: JBAppViewModel,
    private val markItineraryForDeletionUseCase: MarkItineraryForDeletionUseCase,
    private val loadMyTripsUseCase: LoadMyTripsUseCase,
    private val checkAndRegisterForFlightTrackerUseCase: CheckAndRegisterForFlightTrackerUseCase,
) : ViewModel(), LifecycleObserver {

    /**
     * The value stays null until the first load, and updateData treats null the same as Idle.
     */
    sealed class ViewState {
        object Loading : ViewState()
        object Idle : ViewState()
    }

    /**
     * The message is passed straight from Answer.Failure and may be null.
     */
    data class DialogError(
        val message: String?
    )

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> get() = _viewState

    private val _dialogError = EventLiveData<DialogError>()
    val dialogError: LiveData<DialogError> get() = _dialogError

    /**
     * Only onRefresh sets this true; it is cleared by any answer, by a guest refresh, and after
     * loadItineraries publishes its lists.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * onUpcomingItineraryDeleteClicked reads this list by index, so its order must match the order
     * shown.
     */
    private val _itineraries = MutableLiveData<List<FullItinerary>>()
    val itineraries: LiveData<List<FullItinerary>> get() = _itineraries

    private val _pastItineraries = MutableLiveData<List<FullItinerary>>()
    val pastItineraries: LiveData<List<FullItinerary>> get() = _pastItineraries

    private val _signedIn = MutableLiveData<Boolean>()
    val signedIn: LiveData<Boolean> get() = _signedIn

    /**
     * Each updateData replaces this job, and pause cancels it and clears it.
     */
    var job: Job? = null
        private set
    val isGuest get() = userController.isGuest
    private val isNotGuest get() = isGuest.not()

    var isUpcomingSelected: Boolean = true

    /**
     * The emitted value is ignored, and guest status is read again from userController.
     */
    private val guestObserver = Observer<Boolean> { onGuestStatusChanged() }

    /**
     * observeForever has no owner, so nothing removes the observer automatically; onCleared must
     * remove it. The launch below shows cached local trips before any remote answer arrives.
     */
    init {
        jBAppViewModel.getSyncComplete().observeForever(guestObserver)

        viewModelScope.launch(Dispatchers.Main) { loadItineraries() }
    }

    /**
     * signedIn is updated on every sync-complete emission, but only signed-in users start a remote
     * load.
     */
    private fun onGuestStatusChanged() {
        _signedIn.value = isGuest.not()
        if (isNotGuest) {
            updateData(false)
        }
    }

    /**
     * Only a refresh is blocked for guests. In this class, calls with false are made only for
     * signed-in users.
     */
    private fun updateData(refresh: Boolean) {
        if (refresh && isGuest) {
            _loading.value = false
            return
        }
        // Guard against overlapping loads: while a collection is in flight, further calls are
        // dropped. ViewState returns to Idle when an Answer arrives, or when pause cancels the job.
        if (_viewState.value is ViewState.Loading) return

        _viewState.value = ViewState.Loading
        job = viewModelScope.launch(Dispatchers.Main) {
            myTripsController.answers(userController.user, refresh, job).collect(
                UpdateCollector(this@MyTripsViewModel)
            )
        }
    }

    /**
     * Both outcomes stop the spinner and return to Idle, which lets updateData start loads again.
     */
    internal suspend fun handleControllerAnswer(answer: Answer) {
        Timber.d("MyTripsController answer : $answer")

        when (answer) {
            is Answer.Failure -> {
                _loading.value = false
                _viewState.value = ViewState.Idle
                _dialogError.value = DialogError(answer.message)
            }
            Answer.Success -> {
                _loading.value = false
                _viewState.value = ViewState.Idle
                loadItineraries()
            }
        }
    }

    /**
     * This set lives as long as the view model and is never cleared, so each key is fetched at
     * most once, even across refreshes.
     */
    private val loadedRecordLocators = HashSet<String>()

    /**
     * This returns as soon as its child coroutine is launched, so callers do not wait for the
     * lists to be loaded.
     */
    suspend fun loadItineraries() {
        viewModelScope.launch {
            loadMyTripsUseCase().run {
                val upcoming = upcomingItineraries
                val past = pastItineraries
                _itineraries.postValue(upcoming)
                _pastItineraries.postValue(past)
                _loading.postValue(false)

                upcoming.forEach {
                    // Itineraries found by loyalty skip the per-booking request.
                    if (it.isItineraryByLoyalty()) return@forEach

                    val recordLocator = it.itinerary.recordLocator
                    val lastName = it.primaryPassengerInfo?.passenger?.lastName
                    // Each booking is requested only once per record locator and last name
                    val mapKey = recordLocator + lastName
                    if (!loadedRecordLocators.contains(mapKey)) {
                        loadedRecordLocators.add(mapKey)

                        itineraryByRecordLocatorController.getItineraryByRecordLocator(
                            recordLocator,
                            lastName ?: "",
                            null,
                            userController.user
                        )
                    }
                }

                // Every reload registers all upcoming legs, including the legs of loyalty
                // itineraries.
                checkAndRegisterForFlightTrackerUseCase.invoke(
                    this@MyTripsViewModel.viewModelScope,
                    upcoming.flatMap { it.upcomingLegs() }
                )
            }
        }
    }

    /**
     * Only the past list is reloaded from local data, and a null result keeps the current list.
     */
    fun onPastTripDeleted() {
        viewModelScope.launch {
            loadItineraryUseCase(PastItineraryFilter())?.let {
                _pastItineraries.value = it
            }
        }
    }

    /**
     * If updateData returns early because a load is already running, the spinner stays on until
     * that load answers.
     */
    fun onRefresh() {
        _loading.value = true
        updateData(true)
    }

    /**
     * An index out of range, or a list that is not yet set, does nothing. After marking, the
     * upcoming list is reloaded with the same filter and sorter.
     */
    fun onUpcomingItineraryDeleteClicked(idx: Int) {
        viewModelScope.launch {
            val itinerary = _itineraries.value?.getOrNull(idx) ?: return@launch
            markItineraryForDeletionUseCase(itinerary.itinerary)
            loadItineraryUseCase(upcomingItineraryFilter, upcomingItinerarySorter)?.let {
                _itineraries.value = it
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        jBAppViewModel.getSyncComplete().removeObserver(guestObserver)
    }

    /**
     * After cancellation, the cancelled load delivers no further answers, so this method has to
     * reset the state itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        job?.cancel(CancellationException("ON_PAUSE"))
        job = null
        // The cancelled load never answers: without this, a pause before its answer (a trip opened
        // while the trips load) would leave every later load and refresh dropped.
        if (_viewState.value is ViewState.Loading) _viewState.value = ViewState.Idle
    }

    /**
     * For signed-in users, updateData is skipped if a load is already running. Guests only reload
     * the local trips.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        if (isNotGuest) {
            updateData(false)
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                loadItineraries()
            }
        }
    }
}
