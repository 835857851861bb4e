/*
 * Builds the list of upcoming check-in rows and starts check-in when a row is tapped. refresh
 * loads every segment with its itinerary on the IO dispatcher and drops the ineligible ones. It
 * turns each remaining segment into one whole-segment row, or, when hasSameDayReturnBug is set,
 * into per-leg rows built by buildSegments. The rows are sorted by countdown, then record locator,
 * and posted to segments, followed by a Refreshed event. A row's click lambda calls startCheckIn,
 * which either emits a mobile web check-in URL or begins a session whose failures come back
 * through callback using lastRecordLocator.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import checkin.ui.segments.list.adapter.model.CheckInSegment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetAllSegmentsWithItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.data.remote.request.MobileWebCheckinRequest
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.request.RalriRenRequest
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class CheckInSelectUpcomingSegmentViewModel(private val getAllSegmentsWithItinerariesUseCase: GetAllSegmentsWithItinerariesUseCase,
                                            internal val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase,
                                            private val itinerariesByLoyaltyController: ItinerariesByLoyaltyController,
                                            private val stringLookup: StringLookup,
                                            private val ralriRenConfig: RalriRenConfig,
                                            private val ralriRenRequest: RalriRenRequest,
                                            private val userController: UserController) :
    BaseCheckInViewModel() {

    /**
     * Read-only view for observers; refresh only ever posts CheckInSegment rows into it.
     */
    val segments: LiveData<List<Any>>
        get() = segmentsData
    /**
     * Starts as an empty list, so observers get no rows before the first refresh.
     */
    private val segmentsData: MutableLiveData<List<Any>> = MutableLiveData(mutableListOf())

    val events: EventLiveData<CheckInViewState>
        get() = eventsData
    private val eventsData: EventLiveData<CheckInViewState> = EventLiveData()

    /**
     * A single listener instance is handed to the loyalty controller on every updateItineraries
     * call.
     */
    private val listener: ItineraryListener = ItineraryListener()
    /**
     * Set by startCheckIn before a session starts; while it is still empty, a failure emits
     * ErrorEvent directly.
     */
    private var lastRecordLocator = ""

    /**
     * Wraps compareSegments so refresh can sort with Collections.sort.
     */
    private val comparator = Comparator<CheckInSegment> { o1, o2 -> compareSegments(o1, o2) }

    private val callback = object : CheckInCallback<IdentifyPnrResponse>() {
        // A successful PNR identification emits nothing from this view model.
        override fun successTrue(
            body: IdentifyPnrResponse?,
            response: Response<IdentifyPnrResponse>,
        ) {
            //NO-OP
        }

        @SuppressLint("CheckResult")
        private fun handleFailure(
            recordLocator: String,
            response: CheckInErrorResponse?
        ) {
            // The branch depends on whether any non-web check-in has run yet, since only that path
            // sets lastRecordLocator.
            if (recordLocator.isNotEmpty()) {
                // Hands the failure, with this view model and the record locator, to
                // ProcessFailureCoroutine on viewModelScope.
                viewModelScope.launch(
                    block = ProcessFailureCoroutine(this@CheckInSelectUpcomingSegmentViewModel, recordLocator, response)
                )
            } else {
                // The response is null when the failure came from httpFailure.
                eventsData.value = CheckInViewState.ErrorEvent(response)
            }
        }

        override fun serviceFailure(error: CheckInErrorResponse) {
            handleFailure(lastRecordLocator, error)
        }

        // Transport failures carry no error body, so null is passed as the response.
        override fun httpFailure(throwable: Throwable?) {
            handleFailure(lastRecordLocator, null)
        }
    }

    private fun buildSegments(
        segmentWithItinerary: SegmentWithItinerary,
        firstLeg: FullLeg,
        secondLeg: FullLeg
    ): List<CheckInSegment>? {
        // Compares the current time with the first leg's actual departure; refresh passes the
        // earlier-scheduled leg as firstLeg.
        val isBeforeDeparture = Date(System.currentTimeMillis()).before(firstLeg.itineraryLeg.departureTimeActual)
        // Both rows are built while the first leg has not departed and not every traveler on it is
        // checked in; only the second leg's row once it has departed with every traveler checked
        // in. Otherwise the result is null, and refresh adds no row for this segment.
        return when {
            (isBeforeDeparture && !firstLeg.allTravelerCheckedIn()) ||
                (!isBeforeDeparture && firstLeg.allTravelerCheckedIn()) -> if (isBeforeDeparture) {
                // Example: the first leg has not left and one of two travelers is still unchecked,
                // so two rows share one record locator, one per leg.
                listOf(
                    createSegment(
                        segmentWithItinerary,
                        firstLeg,
                        firstLeg.departureAirport?.code ?: ""
                    ), createSegment(
                        segmentWithItinerary,
                        secondLeg,
                        secondLeg.departureAirport?.code ?: ""
                    )
                )
            } else {
                // The first leg has departed with everyone checked in, so only the onward leg
                // remains to check in.
                listOf(
                    createSegment(
                        segmentWithItinerary,
                        secondLeg,
                        secondLeg.departureAirport?.code ?: ""
                    )
                )
            }
            else -> null
        }
    }

    /**
     * Builds the row for one leg: flight number, countdown, destination city and boarding-pass
     * state come from the leg. The "from" text uses the segment's initial departure city, not the
     * leg's origin.
     */
    private fun createSegment(
        segmentWithItinerary: SegmentWithItinerary,
        leg: FullLeg,
        origin: String
    ): CheckInSegment {
        return CheckInSegment(
            segmentWithItinerary,
            segmentWithItinerary.itinerary.itinerary.recordLocator,
            leg.itineraryLeg.flightNumber ?: "",
            leg.itineraryLeg.countDownToSTD,
            origin,
            stringLookup.getString(
                R.string.check_in_from,
                segmentWithItinerary.segment.getInitialDepartureAirport()?.city ?: ""
            ),
            leg.arrivalAirport?.city ?: "",
            stringLookup.getString(
                R.string.check_in_conf,
                segmentWithItinerary.itinerary.itinerary.recordLocator
            ),
            leg.hasAllBoardingPasses(), {
                // The row passes itself back, so startCheckIn uses that row's flight, record
                // locator and passenger.
                startCheckIn(it)
            })
    }

    /**
     * Flight number and countdown come from the segment's first leg. When there is none they
     * become "" and 0, and a 0 countdown sorts ahead of positive ones. Origin is left empty and
     * the destination is the segment's final airport.
     */
    private fun createWholeSegment(segmentWithItinerary: SegmentWithItinerary): CheckInSegment {
        val leg = segmentWithItinerary.segment.firstLeg()
        return CheckInSegment(
            segmentWithItinerary,
            segmentWithItinerary.itinerary.itinerary.recordLocator,
            leg?.itineraryLeg?.flightNumber ?: "",
            leg?.itineraryLeg?.countDownToSTD ?: 0,
            "",
            stringLookup.getString(
                R.string.check_in_from,
                segmentWithItinerary.segment.getInitialDepartureAirport()?.city ?: ""
            ),
            segmentWithItinerary.segment.getFinalDestinationAirport()?.city ?: "",
            stringLookup.getString(
                R.string.check_in_conf,
                segmentWithItinerary.itinerary.itinerary.recordLocator
            ),
            segmentWithItinerary.segment.allLegsHaveAllBoardingPass(), {
                startCheckIn(it)
            })
    }

    private fun startCheckIn(segment: CheckInSegment) {
        // Reset goes out first, so observers clear the previous outcome before either path emits.
        eventsData.value = CheckInViewState.Reset
        if (ralriRenConfig.isMobileWebCheckInEnabled()) {
            // Missing passenger names become empty strings in the request.
            val mobileWebCheckin = MobileWebCheckinRequest().buildRequest(
                ralriRenRequest.getContent(RalriRenRequest.ContentKey.MOBILE_WEB_CHECKIN),
                segment.flightNumber,
                segment.itinerary?.itinerary?.primaryPassenger?.firstName ?: "",
                segment.itinerary?.itinerary?.primaryPassenger?.lastName ?: "",
                segment.recordLocator
            )
            eventsData.value = CheckInViewState.MobileWebCheckInEvent(mobileWebCheckin)
        } else {
            eventsData.value = CheckInViewState.LoadingEvent(true)
            // Stored before the session call, so a failure callback can name the booking that was
            // tried.
            lastRecordLocator = segment.recordLocator
            session?.beginSessionAndIdentifyPnr(
                segment.flightNumber,
                segment.itinerary?.itinerary?.primaryPassenger?.firstName ?: "",
                segment.itinerary?.itinerary?.primaryPassenger?.lastName ?: "",
                segment.recordLocator,
                segment.itinerary?.itinerary?.primaryPassenger?.loyaltyId ?: "",
                segment.hasAllBoardingPasses,
                callback
            )
        }
    }

    // Orders by countdown to departure, then by record locator
    private fun compareSegments(firstSegment: CheckInSegment, secondSegment: CheckInSegment): Int {
        if (firstSegment.countDownToSTD == secondSegment.countDownToSTD) {
            val s1 = firstSegment.recordLocator
            val s2 = secondSegment.recordLocator
            // Compares character by character, giving plain lexicographic order by char code.
            // Example: "ABC" vs "ABD" returns -1 at index 2.
            for (i in 0 until minOf(s1.length, s2.length)) {
                if (s1[i] == s2[i]) {
                    continue
                }
                return if (s1[i].compareTo(s2[i]) < 0) {
                    -1
                } else {
                    1
                }
            }
            // When one locator is a prefix of the other, the shorter comes first ("AB" before
            // "ABC"). Equal locators with equal countdowns return 0.
            return s1.length.compareTo(s2.length)
        }
        // Smaller countdown first. Example: 30 vs 120 gives -1, so the sooner departure is listed
        // on top.
        return if (firstSegment.countDownToSTD > secondSegment.countDownToSTD) 1 else -1
    }

    /**
     * Removes ineligible entries from the list in place through the iterator, avoiding a
     * concurrent modification error.
     */
    private fun filterEligible(data: MutableList<SegmentWithItinerary>) {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val leg = iterator.next().segment
            // The enhanced check-in flag is looked up per segment according to whether it is
            // international, then passed to the eligibility check.
            if (leg.isEligibleForEnhancedCheckInDisplay(ralriRenConfig.isEnhancedCheckInEnabled(leg.segment.isInternational))) {
                continue
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so results reach LiveData through postValue rather than value.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.IO) {
        val data = getAllSegmentsWithItinerariesUseCase().toMutableList()
        val segments = mutableListOf<CheckInSegment>()

        filterEligible(data)

        data.forEach { segmentWithItinerary ->
            if (segmentWithItinerary.segment.hasSameDayReturnBug()) {
                // This path reads legs[1], so segments flagged here need at least two legs.
                val legs = segmentWithItinerary.segment.legs
                // Puts the earlier-scheduled leg first. If either scheduled time is null, the
                // comparison is not true and the stored order is kept.
                if (legs.first().itineraryLeg.departureTimeScheduled?.after(legs[1].itineraryLeg.departureTimeScheduled) == true) {
                    buildSegments(segmentWithItinerary, legs[1], legs.first())
                } else {
                    buildSegments(segmentWithItinerary, legs.first(), legs[1])
                }?.let {
                    segments.addAll(it)
                }
            } else {
                segments.add(createWholeSegment(segmentWithItinerary))
            }
        }
        Collections.sort(segments, comparator)
        // Posts a copy, so the list the observer receives is separate from the local one.
        segmentsData.postValue(segments.toMutableList())
        // Posted after the rows, so an observer reacting to Refreshed follows the segments update.
        eventsData.postValue(CheckInViewState.Refreshed)
    }

    fun updateItineraries(forceUpdate: Boolean) {
        // Without a signed-in user, nothing is requested and no listener call follows.
        if (userController.user != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // Passing listener means a successful update triggers refresh and a failure emits
                // ItineraryDataFailureEvent.
                itinerariesByLoyaltyController.updateItineraries(forceUpdate, listener, null)
            }
        }
    }

    inner class ItineraryListener : ItinerariesByLoyaltyController.Listener {
        override suspend fun onItineraryDataSuccessEvent() {
            // refresh launches its own coroutine, so this returns without waiting for the rows.
            refresh()
        }

        override suspend fun onItineraryDataFailureEvent(message: String?) {
            // A null message is emitted as an empty string.
            eventsData.value = CheckInViewState.ItineraryDataFailureEvent(message ?: "")
        }
    }

    /**
     * Every state that events carries; each screen reaction is driven by one of these.
     */
    sealed class CheckInViewState {
        object Reset : CheckInViewState()
        object Refreshed : CheckInViewState()

        data class LoadingEvent(val isLoading: Boolean) : CheckInViewState()

        data class CheckInEvent(
            val itinerary: FullItinerary?,
            val checkInErrorResponse: CheckInErrorResponse?
        ) : CheckInViewState()

        /**
         * Holds the request built by MobileWebCheckinRequest in startCheckIn.
         */
        data class MobileWebCheckInEvent(val url: String) : CheckInViewState()

        data class ItineraryDataFailureEvent(val message: String) : CheckInViewState()

        data class ErrorEvent(val error: CheckInErrorResponse?) : CheckInViewState()

    }
}
