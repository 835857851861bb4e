package com.dorvomex.sdk.llprivate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.b_2
import androidx.lifecycle.viewModelScope
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LLViewModel(
    private val debounceLogSearchAnalyticsEventFunction: (LLAction.LogSearchAnalyticsEvent, CoroutineScope) -> Unit,
    val dispatchMultipleActions: (List<LLAction>) -> Unit
) : b_2() {

    // Observable application state, changed through dispatched LLAction's.
    lateinit var llState: MutableLiveData<LLState>

    private var activityIsVisible = false

    private var isPollingForDynamicPOIsInProgress = false

    fun initLLViewModelState() {
        llState = MutableLiveData<LLState>(
            llPrivateDI().initialLLStateCreator.createInitialState()
        )
    }

    /**
     * True until initLLViewModelState runs. Reading llState before then throws.
     */
    fun llStateIsNotInitialized() =
        !::llState.isInitialized

    fun getActivityIsVisible() = activityIsVisible
    fun setActivityIsVisible(activityIsVisible: Boolean) {
        this.activityIsVisible = activityIsVisible
    }

    lateinit var mapboxMap: MapboxMap

    /**
     * Requires mapboxMap to be assigned first, otherwise the lateinit access throws.
     */
    fun getMapboxCenter(): LatLng {
        val mapboxCameraCenter: CameraPosition = mapboxMap.cameraPosition
        val mapboxCameraCenterTarget = mapboxCameraCenter.target
        return LatLng(
            mapboxCameraCenterTarget.latitude,
            mapboxCameraCenterTarget.longitude
        )
    }

    /**
     * Throws if llState holds no value.
     */
    fun getRenderedOrdinal(): Int =
        llState.value!!.renderedOrdinal

    fun maybeBeginPollingForDynamicPOIs() {

        // This flag is never cleared, so at most one polling loop runs for the life of this view
        // model. The loop stops only when viewModelScope is cancelled.
        if (isPollingForDynamicPOIsInProgress) {
            return
        }
        isPollingForDynamicPOIsInProgress = true

        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
            // Polls without end, waiting 15 seconds after every pass.
            while (true) {
                // A hidden activity or missing state skips the pass but keeps the loop alive, so
                // polling resumes by itself once both are ready.
                if (llStateIsNotInitialized() || activityIsVisible==false) {
                    delay(15_000L)
                    continue
                }
                val localLLState = llState.value
                if (localLLState == null) {
                    delay(15_000L)
                    continue
                }
                val localVenue: Venue? = localLLState.venue
                if (localVenue == null) {
                    delay(15_000L)
                    continue
                }

                val localPOIsByID = localLLState.poisByID
                if (localPOIsByID == null) {
                    delay(15_000L)
                    continue
                }

                // Venues without dynamic POIs are never fetched, but the loop keeps waiting in
                // case the venue changes.
                if (localVenue.hasDynamicPOIs==true) {
                    val accountID = llConfig().requireAccountID()
                    val venueID = localVenue.id
                    updateDynamicPOIs(
                        accountID = accountID,
                        venueID = venueID,
                        poisByID = localPOIsByID,
                        localPOIs = llState.value!!.pois!!,
                        pollDynamicPOIsUpdate = { updateAction ->
                            dispatchAction(updateAction)
                        }
                    )
                }
                delay(15_000L)
            }
        }
    }

    fun maybeLogSearchAnalyticsEvent(
        proximitySearchQuery: ProximitySearchQuery,
        searchResultPOIs: List<SearchResultPOI>
    ) {
        // Only searches with query text are logged, which also keeps requireQuery from failing.
        if (proximitySearchQuery.query != null) {
            val logSearchAnalyticsEventAction = LLAction.LogSearchAnalyticsEvent(
                query = proximitySearchQuery.requireQuery(),
                searchResultPOIs = searchResultPOIs,
                searchMethod = proximitySearchQuery.searchMethod,
                isUserInitiated = proximitySearchQuery.isUserInitiated,
                generateAnalyticsEventsTimestamp()
            )
            // Search events are debounced by default. The launched scope is passed in so the
            // debounce function can run on it and be cancelled with the view model.
            if (llConfig().doPreventDebouncingAnalyticsEvents==false) {
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                    debounceLogSearchAnalyticsEventFunction(
                        logSearchAnalyticsEventAction,
                        this
                    )
                }
            } else {
                dispatchAction(logSearchAnalyticsEventAction)
            }
        }
    }

    fun dispatchActionInitGrabFoodOrderingFinish() {
        dispatchAction(LLAction.InitGrabFoodOrderingFinish)
    }

    fun dispatchActionShowCustomBadgesStart() {
        dispatchAction(LLAction.ShowCustomBadgesStart)
    }

}
