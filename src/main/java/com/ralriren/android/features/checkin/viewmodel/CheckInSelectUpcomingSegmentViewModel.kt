/*
 * Loads stored segments, drops those not eligible for the enhanced check-in display, turns each
 * remaining one into a SegmentItem (splitting same-day-return segments into one item per leg),
 * sorts them and publishes the list through LiveData. Tapping an item calls startCheckIn, which
 * either emits a mobile web check-in URL or begins a native check-in session. That session's
 * callback looks up the full itinerary by the stored record locator and emits a CheckInEvent or
 * ErrorEvent. One-shot outcomes go through a single SingleLiveEvent of ViewEvent, while the list,
 * loading state and filter visibility use separate LiveData. After a successful refresh,
 * updateItineraries reloads the segments through the inner listener.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.DateRange
import com.ralriren.android.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.dao.model.SegmentWithItinerary
import com.ralriren.android.data.local.usecase.itinerary.GetAllSegmentsWithItinerariesUseCase
import com.ralriren.android.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.request.MobileWebCheckinRequest
import resources.StringResources
import segments.SegmentItem
import request.JetBlueRequest
import lookup.StringLookup
import config.JetBlueConfig
import livedata.SingleLiveEvent
import java.util.Comparator
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckInSelectUpcomingSegmentViewModel(
    private val getAllSegmentsWithItinerariesUseCase: GetAllSegmentsWithItinerariesUseCase,
    private val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase,
    private val itinerariesByLoyaltyController: ItinerariesByLoyaltyController,
    private val stringLookup: StringLookup,
    private val ralriRenConfig: JetBlueConfig,
    private val ralriRenRequest: JetBlueRequest,
    private val userController: UserController
) : BaseViewModel() {

    /**
     * One-shot outcomes sent through eventData. In ItineraryDataFailureEvent, hasData is true when
     * segmentsData already holds a non-empty list.
     */
    sealed class ViewEvent {
        data object DataLoadedEvent : ViewEvent()
        data class ItineraryDataFailureEvent(
            val message: String,
            val isUserRequested: Boolean,
            val hasData: Boolean
        ) : ViewEvent()

        data class CheckInEvent(
            val itinerary: FullItinerary?,
            val checkInErrorResponse: CheckInErrorResponse?
        ) : ViewEvent()

        data class ErrorEvent(val error: CheckInErrorResponse?) : ViewEvent()
        data class LoadingEvent(val isLoading: Boolean) : ViewEvent()
        data class MobileWebCheckInEvent(val url: String) : ViewEvent()
        data object AnalyticsEvent : ViewEvent()
    }

    // Orders by departure countdown, then by record locator
    private val SEGMENT_COMPARATOR = Comparator<SegmentItem> { firstSegment, secondSegment ->
        when {
            // The smaller countdown sorts first. For example, 30 against 120 returns -1. Because a
            // missing countdown is stored as 0, those items come ahead of any item with a positive
            // countdown.
            firstSegment.countDownToSTD != secondSegment.countDownToSTD -> if (firstSegment.countDownToSTD > secondSegment.countDownToSTD) 1 else -1
            else -> {
                // The first differing character decides the order: "ABC" against "ABD" returns -1
                // because C < D. return@Comparator leaves the whole lambda, not just this loop
                // step.
                firstSegment.recordLocator.forEachIndexed { index, locator1 ->
                    val locator2 = secondSegment.recordLocator[index]
                    when {
                        locator1 != locator2 -> return@Comparator if (locator1 < locator2) -1 else 1
                    }
                }
                // Reached only when countdowns and all compared characters match; it returns 0
                // for equal items and otherwise orders by locator length.
                firstSegment.recordLocator.length.compareTo(secondSegment.recordLocator.length)
            }
        }
    }
    /**
     * Record locator of the segment whose native check-in was started last. The callback lambdas
     * read it when they run, not when they are created. While it is still empty, fetchItinerary
     * emits an ErrorEvent.
     */
    private var recordLocator: String = ""

    /**
     * Both lambdas end in fetchItinerary. The first passes no error response, and the second
     * forwards the one it receives.
     */
    private val checkInCallback = CheckInCallback(
        { fetchItinerary(recordLocator, null) },
        { fetchItinerary(recordLocator, it) }
    )
    /**
     * Starts as an empty list, so its value is non-null before the first load.
     */
    private val segmentsData = MutableLiveData<MutableList<SegmentItem>>(mutableListOf())
    private val displayFilterData: MutableLiveData<Boolean> = MutableLiveData()
    private val eventData = SingleLiveEvent<ViewEvent>()
    private val loadingData = MutableLiveData<Boolean>()
    val segmentsDataLiveData: LiveData<MutableList<SegmentItem>> get() = segmentsData
    val loadingLiveData: LiveData<Boolean> = loadingData
    val displayFilterLiveData: MutableLiveData<Boolean> = displayFilterData
    val eventLiveData: SingleLiveEvent<ViewEvent> get() = eventData

    val isSignedIn: Boolean get() = userController.user != null

    fun loadSegments() {
        // setLoading writes with .value, so it runs on the caller's thread before the IO work
        // starts. Results inside the coroutine are sent with postValue because they are produced
        // on Dispatchers.IO.
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val allSegments = getAllSegmentsWithItinerariesUseCase.invoke().toMutableList()
            val segmentItems: MutableList<SegmentItem> = mutableListOf()

            // Filtering happens before items are built, so ineligible segments never reach the
            // list.
            removeIneligibleSegments(allSegments)

            allSegments.forEach { itinerary ->
                if (itinerary.segment.hasSameDayReturnBug()) {
                    val firstLeg = itinerary.segment.legs[0]
                    val firstLegDate = firstLeg.itineraryLeg.departureTimeScheduled
                    val secondLeg = itinerary.segment.legs[1]
                    val secondLegDate = secondLeg.itineraryLeg.departureTimeScheduled
                    when {
                        firstLegDate?.after(secondLegDate) == true -> {
                            val legList =
                                buildPendingLegSegments(itinerary, secondLeg, firstLeg)
                            // A null list adds nothing, so the whole segment is left out of the
                            // display.
                            legList?.forEach { leg ->
                                segmentItems.add(leg)
                            }
                        }
                        else -> {
                            val legList =
                                buildPendingLegSegments(itinerary, firstLeg, secondLeg)
                            legList?.forEach { leg ->
                                segmentItems.add(leg)
                            }
                        }
                    }
                } else {
                    segmentItems.add(itinerary.buildSegmentItem())
                }
            }
            // The list is sorted before posting. toMutableList sends a copy rather than the local
            // working list.
            segmentItems.sortWith(SEGMENT_COMPARATOR)
            segmentsData.postValue(segmentItems.toMutableList())
            eventLiveData.postValue(ViewEvent.DataLoadedEvent)
        }
    }

    fun setLoading(isLoading: Boolean) {
        loadingData.value = isLoading
    }

    fun setDisplayFilter(shouldDisplay: Boolean) {
        displayFilterData.value = shouldDisplay
    }

    /**
     * Runs only for a signed-in user; otherwise it does nothing and emits no event. The listener
     * carries isUserRequested through to any failure event.
     */
    fun updateItineraries(isUserRequested: Boolean) {
        userController.user?.let {
            viewModelScope.launch(Dispatchers.IO) {
                itinerariesByLoyaltyController.updateItineraries(DateRange.CURRENT, isUserRequested, ItineraryUpdateListener(isUserRequested))
            }
        }
    }

    fun startCheckIn(segment: SegmentItem) {
        // The analytics event is emitted before either check-in path sets its own event.
        eventData.value = ViewEvent.AnalyticsEvent
        when {
            // A config flag picks web check-in over the native session. Missing passenger names
            // become empty strings in both paths.
            ralriRenConfig.isMobileWebCheckInEnabled -> {
                eventData.value =
                    ViewEvent.MobileWebCheckInEvent(
                        MobileWebCheckinRequest().buildRequest(
                            ralriRenRequest.getUrl(JetBlueRequest.RequestType.MOBILE_WEB_CHECKIN),
                            segment.flightNumber,
                            segment.segmentWithItinerary?.itinerary?.primaryPassenger?.firstName.orEmpty(),
                            segment.segmentWithItinerary?.itinerary?.primaryPassenger?.lastName.orEmpty(),
                            segment.recordLocator
                        )
                    )
            }
            else -> {
                eventData.value = ViewEvent.LoadingEvent(true)
                // Stored before the session starts, so the callback fetches this segment's
                // itinerary. When checkInSession() returns null, the ?. call skips the session
                // entirely.
                recordLocator = segment.recordLocator
                viewModelScope.launch {
                    checkInSession()?.beginSessionAndIdentifyPnr(
                        segment.flightNumber,
                        segment.segmentWithItinerary?.itinerary?.primaryPassenger?.firstName.orEmpty(),
                        segment.segmentWithItinerary?.itinerary?.primaryPassenger?.lastName.orEmpty(),
                        segment.recordLocator,
                        segment.segmentWithItinerary?.itinerary?.primaryPassenger?.loyaltyId.orEmpty(),
                        segment.originCode,
                        null,
                        null,
                        callback = checkInCallback
                    )
                }
            }
        }
    }

    /**
     * Builds one item per leg of a same-day-return segment, or null once the first leg
     * has departed or all its travelers are checked in.
     */
    private fun buildPendingLegSegments(
        segmentWithItinerary: SegmentWithItinerary,
        firstLeg: FullLeg,
        secondLeg: FullLeg
    ): List<SegmentItem>? {
        return when {
            // Both legs are listed only while the first leg's actual departure is still ahead and
            // someone on it is not checked in. For example, at 10:00 with departure at 11:30 and
            // one traveler pending, two items result.
            Date(System.currentTimeMillis()).before(firstLeg.itineraryLeg.departureTimeActual) && !firstLeg.allTravelerCheckedIn() -> {
                listOf(
                    buildLegSegment(
                        segmentWithItinerary,
                        firstLeg,
                        firstLeg.departureAirport?.code.orEmpty()
                    ),
                    buildLegSegment(segmentWithItinerary, secondLeg, secondLeg.departureAirport?.code.orEmpty())
                )
            }
            else -> return null
        }
    }

    /**
     * The title uses the segment's initial departure city for every leg. The detail uses this
     * leg's arrival city and falls back to its arrival airport code. A missing countdown becomes
     * 0, and the item counts as checked in when this leg has all its boarding passes.
     */
    private fun buildLegSegment(
        segmentWithItinerary: SegmentWithItinerary,
        leg: FullLeg,
        originCode: String
    ): SegmentItem {
        return SegmentItem(
            segmentWithItinerary = segmentWithItinerary,
            recordLocator = segmentWithItinerary.itinerary.itinerary.recordLocator,
            flightNumber = leg.itineraryLeg.flightNumber.orEmpty(),
            countDownToSTD = leg.itineraryLeg.countDownToSTD ?: 0,
            originCode = originCode,
            fromToTitle = stringLookup.getString(
                StringResources.from_arg1_to,
                segmentWithItinerary.segment.initialDepartureAirport?.city.orEmpty()
            ),
            fromToDetail = leg.arrivalAirport?.city ?: leg.itineraryLeg.arrivalAirportCodeFk,
            confirmation = stringLookup.getString(
                StringResources.confirmation_arg1,
                segmentWithItinerary.itinerary.itinerary.recordLocator
            ),
            isCheckedIn = leg.hasAllBoardingPasses(),
            eventListener = { startCheckIn(it) }
        )
    }

    private fun removeIneligibleSegments(
        allSegments: MutableList<SegmentWithItinerary>
    ) {
        // An explicit iterator lets matching entries be removed in place during the loop, which a
        // plain for-each loop would reject. The eligibility flag comes from the config and depends
        // on whether the segment is international.
        val iterator = allSegments.iterator()
        while (iterator.hasNext()) {
            val segment = iterator.next().segment
            if (!segment.isEligibleForEnhancedCheckInDisplay(ralriRenConfig.isEnhancedCheckInDisplayed(segment.segment.isInternational))) {
                iterator.remove()
            }
        }
    }

    /**
     * The recordLocator parameter shadows the field. checkInCallback passes the field's current
     * value.
     */
    private fun fetchItinerary(
        recordLocator: String,
        checkInErrorResponse: CheckInErrorResponse?
    ) {
        when {
            recordLocator.isNotEmpty() -> {
                // viewModelScope runs on the main dispatcher by default, so the events below can
                // be set with .value.
                viewModelScope.launch {
                    val fullItinerary = getFullItineraryByRecordLocatorUseCase.invoke(recordLocator)
                    when {
                        fullItinerary != null -> eventLiveData.value = ViewEvent.CheckInEvent(fullItinerary, checkInErrorResponse)
                        else -> eventLiveData.value = ViewEvent.ErrorEvent(checkInErrorResponse)
                    }
                }
            }
            else -> eventData.value = ViewEvent.ErrorEvent(checkInErrorResponse)
        }
    }


    /**
     * A whole-segment item takes its flight number and countdown from the first leg and leaves the
     * origin code empty. The detail falls back from the final destination city to the final leg's
     * arrival code, then to "". It counts as checked in only when every leg has all boarding
     * passes.
     */
    private fun SegmentWithItinerary.buildSegmentItem(): SegmentItem {
        return SegmentItem(
            segmentWithItinerary = this,
            recordLocator = this.itinerary.itinerary.recordLocator,
            flightNumber = this.segment.firstLeg()?.itineraryLeg?.flightNumber.orEmpty(),
            countDownToSTD = this.segment.firstLeg()?.itineraryLeg?.countDownToSTD ?: 0,
            originCode = "",
            fromToTitle = stringLookup.getString(
                StringResources.from_arg1_to,
                this.segment.initialDepartureAirport?.city.orEmpty()
            ),
            fromToDetail = this.segment.finalDestinationAirport?.city
                ?: this.segment.finalDestinationLeg?.itineraryLeg?.arrivalAirportCodeFk.orEmpty(),
            confirmation = stringLookup.getString(
                StringResources.confirmation_arg1,
                this.itinerary.itinerary.recordLocator
            ),
            isCheckedIn = this.segment.allLegsHaveAllBoardingPass(),
            eventListener = { startCheckIn(it) }
        )
    }

    /**
     * On failure, it reports whether a list is already on screen, so the view can decide how to
     * show the message. On success, it reloads the segments from local storage.
     */
    inner class ItineraryUpdateListener(private val isUserRequested: Boolean) : ItinerariesByLoyaltyController.Listener {
        override suspend fun onItineraryDataFailureEvent(message: String?) {
            eventLiveData.value = ViewEvent.ItineraryDataFailureEvent(message.orEmpty(), isUserRequested, segmentsDataLiveData.value.isNullOrEmpty().not())
        }

        override suspend fun onItineraryDataSuccessEvent() {
            loadSegments()
        }
    }
}
