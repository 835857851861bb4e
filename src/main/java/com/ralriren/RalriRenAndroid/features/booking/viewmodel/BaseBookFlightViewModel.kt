/*
 * Shared base for booking view models that turns a chosen search into a booking launch.
 * launchBookingFromRoute feeds launchBookingFromInfo, which either raises search warnings or calls
 * startBookingFlow; that method and launchBooking each start a coroutine in viewModelScope and
 * hand it this view model. Subclasses post booking events through mutableBookingResult, and
 * screens read them from getBookingResult; both return the same bookingResult instance. Airport
 * and route lookups go to the top-level loader functions.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.android.data.local.preferences.AirportPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.MybPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import com.ralriren.RalriRenAndroid.data.usecase.ads.GetAdIdUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.RalriRenAndroid.core.booking.model.BookingInfo
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The class is also a LifecycleObserver, so start runs on ON_START once an instance is added to a
 * lifecycle. Collaborators are internal so code in the same module, such as the launch coroutines,
 * can reach them.
 */
abstract class BaseBookFlightViewModel(
    internal val analyticsManager: AnalyticsManager,
    internal val jbPreferences: JBPreferences,
    internal val mybPreferences: MybPreferences,
    internal val airportPreferences: AirportPreferences,
    internal val ralriRenConfig: RalriRenConfig,
    internal val ralriRenRequest: RalriRenRequest,
    internal val userController: UserController,
    internal val getAdIdUseCase: GetAdIdUseCase,
    internal val getAirportUseCase: GetAirportUseCase,
    internal val getRouteUseCase: GetRouteUseCase,
    internal val launchBookingUseCase: LaunchBookingUseCase,
    internal val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    internal val bookSearchViewModel: BookSearchViewModel
) : ViewModel(), LifecycleObserver {

    /**
     * Idle and Empty are open classes, so each event is a new instance, while Pending and Complete
     * are singleton objects.
     */
    sealed class BookingEvent {
        open class Idle : BookingEvent()

        sealed class NavigateEvent : BookingEvent() {
            open class Empty : NavigateEvent()

            /**
             * The analytics callback takes a Context, which the view model does not hold.
             */
            data class ToWebBooking(
                val request: String,
                val callAnalytics: ((Context) -> Unit)?
            ) : NavigateEvent()

            data class ToUsableNetBooking(val request: String) : NavigateEvent()
            data class ToResponsiveBooking(val request: String, val countryCode: String) : NavigateEvent()
        }

        sealed class BookingOutcome : BookingEvent() {
            object Pending : BookingOutcome()
            object Complete : BookingOutcome()
        }
    }

    /**
     * A BookingStep is passed to the airport-source lambda given to launchBooking.
     */
    sealed class BookingStep {
        object Waiting : BookingStep()
        object Finished : BookingStep()
    }

    /**
     * Either an airport already in hand or a code still to be looked up.
     */
    sealed class AirportSource {
        data class PreloadedAirport(val airport: Airport) : AirportSource()
        data class LoadAirportFromDb(val code: String) : AirportSource()
    }

    internal val bookingResult = EventLiveData<BookingEvent>()

    open fun startBookingFlow(
        isRoundTrip: Boolean,
        adults: Int,
        children: Int,
        infants: Int,
        departDate: Date?,
        returnDate: Date?,
        originAirport: Airport?,
        destinationAirport: Airport?,
        fareType: FareType,
        oktaOAuthToken: String?,
        promoCode: String?,
        callAnalytics: ((Context) -> Unit)?
    ) {
        // The stored booking flow is read but not used; web booking is always launched.
        mybPreferences.bookingFlow

        // The flag is read once per call, and the result is passed to the coroutine.
        val preferredAppLayer = ralriRenConfig.isPreferredAppLayerEnabled()

        // The job is cancelled when the view model is cleared. The coroutine takes airports before
        // dates and passengers after dates, unlike this method's parameter order.
        viewModelScope.launch(
            block = ProceedToWebBookingCoroutine(
                isRoundTrip,
                originAirport,
                destinationAirport,
                departDate,
                returnDate,
                adults,
                children,
                infants,
                fareType,
                this@BaseBookFlightViewModel,
                promoCode,
                preferredAppLayer
            )
        )
    }

    open fun launchBooking(
        grabBookingInfo: () -> BookingInfo,
        grabAirportBlock: (BookingStep) -> AirportSource,
        grabFareType: () -> FareType,
        callAnalytics: ((Context) -> Unit)? = null
    ) {
        // Suppliers are passed instead of values, so the coroutine reads booking info, airports
        // and fare type when it needs them.
        viewModelScope.launch(
            block = LaunchBookingCoroutine(
                grabBookingInfo,
                grabAirportBlock,
                grabFareType,
                this@BaseBookFlightViewModel,
                callAnalytics
            )
        )
    }

    open fun launchBookingFromRoute(
        route: FullRoute,
        bookingInfo: BookingInfo,
        fareType: FareType,
        callAnalytics: ((Context) -> Unit)?
    ) {
        // Only the route's two airports are forwarded; the rest of the route is not passed on.
        launchBookingFromInfo(
            bookingInfo,
            route.originAirport,
            route.destinationAirport,
            fareType,
            callAnalytics
        )
    }

    open fun launchBookingFromInfo(
        bookingInfo: BookingInfo,
        originAirport: Airport?,
        destinationAirport: Airport?,
        fareType: FareType,
        callAnalytics: ((Context) -> Unit)?
    ) {
        // Any single warning flag stops the launch and only updates the search warnings (the web
        // warning then shows); no booking event is emitted.
        if (bookingInfo.isSameDayFlight || bookingInfo.isInternationalOneWay || bookingInfo.isOutsideUsa || bookingInfo.isChildUnaccompanied) {
            // For example, a same-day flight with no other flag gives setWarningFlags(true, false,
            // false, false, isRoundTrip). The last argument is the round-trip state.
            bookSearchViewModel.setWarningFlags(
                bookingInfo.isSameDayFlight,
                bookingInfo.isInternationalOneWay,
                bookingInfo.isOutsideUsa,
                bookingInfo.isChildUnaccompanied,
                !bookingInfo.isOneWay
            )
        } else {

            // For example, isOneWay false gives a round trip.
            val isRoundTrip = !bookingInfo.isOneWay

            // Both dates are wrapped even for one-way trips, so returnDate is never null here. The
            // token is read from preferences at launch time.
            this.startBookingFlow(
                isRoundTrip,
                bookingInfo.adults,
                bookingInfo.children,
                bookingInfo.infants,
                Date(bookingInfo.departDateMillis),
                Date(bookingInfo.returnDateMillis),
                originAirport,
                destinationAirport,
                fareType,
                jbPreferences.getOktaOauthTokenValue(),
                bookingInfo.promoCode,
                callAnalytics
            )
        }
    }




    /**
     * Returned as LiveData, so observers cannot post events through it.
     */
    fun getBookingResult(): LiveData<BookingEvent> {
        return bookingResult
    }






    /** The route lookup that [LaunchBookingUseCase] is handed: the route between the two airports, if any. */
    internal suspend fun launchBookingCallback(originAirport: Airport?, destinationAirport: Airport?): FullRoute? =
        loadRoute(getRouteUseCase, originAirport, destinationAirport)

    /**
     * loadOriginAirport is used for any code, origin or destination. Because the parameter only
     * accepts LoadAirportFromDb, the cast inside it cannot fail.
     */
    internal suspend fun loadAirport(source: AirportSource.LoadAirportFromDb): Airport? = loadOriginAirport(getAirportUseCase, source)

    /** Whether the chosen route is seasonal; screens with a route override it. */
    open fun isSeasonalRoute(): Boolean = false

    /**
     * The default only writes a debug log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun start() {
        timber.log.Timber.d("Extending classes need to override to handle 'ON_START' Lifecycle Event!")
    }





    /**
     * Returns the same instance as bookingResult, so subclasses post to the stream that screens
     * observe.
     */
    protected val mutableBookingResult: EventLiveData<BookingEvent>
        get() = bookingResult
}
