/*
 * Requests a mobile boarding pass for a stored itinerary and reports the outcome through
 * listeners, a live event or an EventBus. The main overload checks the itinerary and skips the
 * network when an equal itinerary is already cached by record locator. Otherwise it launches a
 * coroutine on the main dispatcher that calls the repository. A response is saved, re-read and
 * cached, while an exception is turned into a user-facing message. Construction registers the
 * instance for getInstance, so a controller must be built before getInstance is called.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.annotation.SuppressLint
import android.content.Context
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.FailureDataListener
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.events.BoardingPassEvents
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryMicroService
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.AirportEligibilityFailed
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.UmnrFailed
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.MobileBoardingPassRepository
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetUMNRWarningUseCase
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.core.livedata.events.MutableLiveEvent
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class MobileBoardingPassController(
    private val context: Context,
    private val airportCache: AirportCache,
    private val mobileBoardingPassRepository: MobileBoardingPassRepository,
    private val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val getUMNRWarningUseCase: GetUMNRWarningUseCase,
    private val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase
) : CoroutineScope {

    /**
     * Called once a boarding pass is stored or found in the cache. The main overload wraps the
     * caller's listener so that the segment it receives is the itinerary's first segment.
     */
    interface OnBoardingPassAddedListener {
        fun onBoardingPassAdded(segment: FullSegment?, passengers: List<ItineraryPassenger>?)
    }

    /**
     * Keyed by record locator. It holds the itinerary as re-read after the last successful store,
     * and an entry is dropped when the server returns no itineraries.
     */
    private var itineraryMap: MutableMap<String, FullItinerary> = mutableMapOf()
    /**
     * Gets a user-facing message for every non-TTL request error and for an empty response. Early
     * failures for a missing last name or sequence are not posted here.
     */
    val boardingPassFailureEvent = MutableLiveEvent<String>()

    init {
        // Each construction overwrites the shared instance, so getInstance returns the most
        // recently built controller.
        INSTANCE = this
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var INSTANCE: MobileBoardingPassController? = null

        /**
         * Throws IllegalStateException if no controller has been constructed yet.
         */
        fun getInstance(): MobileBoardingPassController {
            return INSTANCE
                ?: throw IllegalStateException("Mobile boarding pass should have been injected in JBApplication")
        }
    }

    /**
     * The success listener runs on every call. The added listener runs only when sendEvents is
     * true, and it gets null segment and passengers.
     */
    private fun onBoardingPassAdded(
        sendEvents: Boolean, successListener: SuccessListener?,
        onBoardingPassAddedListener: OnBoardingPassAddedListener?
    ) {
        successListener?.onSuccess()

        if (sendEvents) {
            onBoardingPassAddedListener?.onBoardingPassAdded(null, null)
        }
    }

    private suspend fun processMobileBoardingPassError(error: Throwable, failureListener: FailureDataListener<String>?) {

        // A TtlException reaches the failure listener with a null message;
        // boardingPassFailureEvent is not notified.
        if (error is TtlException) {
            failureListener?.onFailure(null)
            return
        }

        // Chooses the message by exception type. For example, UmnrFailed uses the warning text
        // from the use case when that is non-null and otherwise falls back to the bundled UMNR
        // string.
        val errorMessage = when (error) {
            is GeneralNetworkException -> {
                error.userMessage
            }
            is UmnrFailed -> {
                getUMNRWarningUseCase.invoke() ?: context.getString(R.string.boarding_pass_umnr_error)
            }
            is AirportEligibilityFailed -> {
                context.getString(R.string.boarding_pass_ineligible_airport_error)
            }
            else -> {
                context.getString(R.string.boarding_pass_generic_error)
            }
        }

        // The failure listener and the live event receive the same message.
        failureListener?.onFailure(errorMessage)
        boardingPassFailureEvent.postValue(errorMessage)
    }

    private suspend fun processMobileBoardingPassResponse(
        data: ItinerariesResponse,
        fullItinerary: FullItinerary,
        sendEvents: Boolean,
        successListener: SuccessListener?,
        onBoardingPassAddedListener: OnBoardingPassAddedListener?,
        failureListener: FailureDataListener<String>?
    ) {
        val itineraryList = data.itineraries

        // When the list is null or empty, the listener gets null but the live event gets the
        // generic string. Removing the cache entry makes the next request go to the network.
        if (itineraryList.isNullOrEmpty()) {
            failureListener?.onFailure(null)
            boardingPassFailureEvent.postValue(context.getString(R.string.boarding_pass_generic_error))
            itineraryMap.remove(fullItinerary.getRecordLocator())
            return
        }

        // Only the first returned itinerary is stored.
        val itinerary = JBesItineraryMicroService(itineraryList[0], airportCache)
        createOrUpdateItineraryUseCase.invoke(itinerary, fromMBP = true)

        // Re-reads by the caller's record locator so the cache holds the stored version, which the
        // equality check later compares against. If the lookup returns null, nothing is cached,
        // but success is still reported.
        getFullItineraryByRecordLocatorUseCase.invoke(fullItinerary.getRecordLocator())?.let { itinerary ->
            itineraryMap[itinerary.getRecordLocator()] = itinerary
        }
        onBoardingPassAdded(sendEvents, successListener, onBoardingPassAddedListener)
    }

    // A new job is created on every access
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Main

    fun requestMobileBoardingPass(
        segment: ItinerarySegment,
        fullItinerary: FullItinerary,
        bypassThrottle: Boolean,
        sendEvents: Boolean,
        listener: OnBoardingPassAddedListener?,
        successListener: SuccessListener? = null,
        failureListener: FailureDataListener<String>? = null
    ) {

        // Every passenger is included, not only the primary one.
        val passengerInfoList = fullItinerary.passengers
        // Without a first segment or a primary passenger, the call only logs and returns, and no
        // listener hears about it.
        val firstSegment = fullItinerary.segments.firstOrNull() ?: run {
            Timber.e("Need a segment for boarding pass")
            return
        }

        if (fullItinerary.primaryPassengerInfo == null) {
            Timber.e("Need a primary passenger for boarding pass")
            return
        }

        // Replaces whatever segment the inner call reports with the itinerary's first segment.
        val boardingPassAddedListener = object : OnBoardingPassAddedListener {
            override fun onBoardingPassAdded(segment: FullSegment?, passengers: List<ItineraryPassenger>?) {
                listener?.onBoardingPassAdded(firstSegment, passengers)
            }
        }

        val pnr = fullItinerary.getRecordLocator()

        // An equal cached itinerary means it is unchanged since the last success, so the success
        // path runs with no request.
        if (fullItinerary == itineraryMap[pnr]) {
            // Skip network request and indicate that we added a boarding pass
            onBoardingPassAdded(sendEvents, successListener, boardingPassAddedListener)
            return
        }

        // Already checked non-null above; this also unwraps passenger. A missing last name or
        // segment sequence reports a null failure to the failure listener.
        val primaryPassenger = fullItinerary.primaryPassengerInfo?.passenger ?: return
        // A missing last name returns before any coroutine starts, so the failure listener runs on
        // the caller's thread.
        val lastName = primaryPassenger.lastName ?: run {
            failureListener?.onFailure(null)
            return
        }

        // Passengers with no sequence are skipped, so pax can be empty.
        val pax = mutableListOf<String>()
        passengerInfoList.forEach { passengerInfo ->
            passengerInfo.passenger.passengerSequence?.let {
                pax.add(it)
            }
        }

        // The sequence sent to the repository is that of the segment argument, not of
        // firstSegment.
        val sequence = segment.sequence ?: run {
            failureListener?.onFailure(null)
            return
        }

        // The coroutine runs under a fresh Job on the main dispatcher. No parent job is kept, so
        // these requests cannot be cancelled through this scope.
        launch {
            // Any Exception from the repository goes to error handling and yields null, which
            // skips response processing.
            val mbpResponse = try {
                mobileBoardingPassRepository.getBoardingPass(
                    lastName,
                    pnr,
                    sequence,
                    pax,
                    bypassThrottle
                )
            } catch (e: Exception) {
                processMobileBoardingPassError(e, failureListener)
                null
            }

            mbpResponse?.let {
                processMobileBoardingPassResponse(
                    it,
                    fullItinerary,
                    sendEvents,
                    successListener,
                    boardingPassAddedListener,
                    failureListener
                )
            }
        }
    }

    /**
     * The older screens' request (CreateBoardingPassFragment): the stored trip of the segment's
     * record locator is sent, and the outcome is posted as BoardingPassEvents.
     */
    fun requestMobileBoardingPass(
        segment: com.ralriren.RalriRenAndroid.data.model.ItinerarySegment,
        passengers: List<com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger>,
        bypassThrottle: Boolean
    ) {
        // The start event is posted synchronously, before the itinerary lookup.
        val bus = de.greenrobot.event.EventBus.getDefault()
        bus.post(BoardingPassEvents.BoardingPassStartEvent())
        launch {
            val fullItinerary = getFullItineraryByRecordLocatorUseCase(segment.itinerary?.recordLocator)
            // The matching segment is found by sequence among the stored itinerary's segments.
            val fullSegment = fullItinerary?.segments?.firstOrNull { it.segment.sequence == segment.sequence }
            // A missing trip or segment still posts Finish before Failure with a null message, the
            // same order the listeners below use.
            if (fullItinerary == null || fullSegment == null) {
                bus.post(BoardingPassEvents.BoardingPassFinishEvent())
                bus.post(BoardingPassEvents.BoardingPassFailureEvent(null))
                return@launch
            }
            // sendEvents is true but the added listener is null, so only the success and failure
            // lambdas report back.
            requestMobileBoardingPass(fullSegment.segment, fullItinerary, bypassThrottle, true, null,
                SuccessListener {
                    bus.post(BoardingPassEvents.BoardingPassFinishEvent())
                    bus.post(BoardingPassEvents.SuccessEvent())
                },
                FailureDataListener { message ->
                    bus.post(BoardingPassEvents.BoardingPassFinishEvent())
                    bus.post(BoardingPassEvents.BoardingPassFailureEvent(message))
                })
        }
    }

    fun requestMobileBoardingPass(
        segment: ItinerarySegment,
        fullItinerary: FullItinerary,
        bypassThrottle: Boolean,
        sendEvents: Boolean,
        listener: OnBoardingPassAddedListener?
    ) {
        // Same as the full overload with no success or failure listener.
        requestMobileBoardingPass(segment, fullItinerary, bypassThrottle, sendEvents, listener, null, null)
    }

    fun requestMobileBoardingPass(
        segment: ItinerarySegment,
        fullItinerary: FullItinerary,
        bypassThrottle: Boolean,
        sendEvents: Boolean,
        listener: OnBoardingPassAddedListener?,
        successListener: SuccessListener?
    ) {
        // Same as the full overload with no failure listener.
        requestMobileBoardingPass(segment, fullItinerary, bypassThrottle, sendEvents, listener, successListener, null)
    }
}
