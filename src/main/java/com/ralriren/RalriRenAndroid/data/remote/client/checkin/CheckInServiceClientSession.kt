package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteBoardingPassImageUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.CheckInService
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.CancelCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ChangeSeatsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ConfirmCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.EndSessionRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetSeatMapRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.IdentifyPnrRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GenerateAuthKeyRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetBagDetailsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetBagDetailsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ReserveBagsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GenerateAuthKeyResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetPaymentResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RefinePnrRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RegisterClientRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.FlightLeg
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RetrievePriorityListRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DepartureDetailsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.SeatChangeInfos
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.TokenizeWithCvvRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateCheckInOptionsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateFqtvRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RetrieveMerchandiseRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetCountryRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.Country
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetCountryResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrieveMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CancelCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ChangeSeatsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ConfigurationResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ConfirmCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetSeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ProcessPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegisterClientResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.TokenizeWithCvvResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateFqtvResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateRegDocEnvelope
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The app's one check-in session, written from its callbacks, closures and members injector (the
 * class is in neither tree). [generateClient] gives it its own check-in service, whose requests
 * carry the API key, basic credentials and the session cookie that `registerClient` hands out.
 * A session identifies a trip ([beginSessionAndIdentifyPnr], [refinePnr]), keeps the travelers
 * selected, and walks the flow's screens ([checkInScreens], [currentScreenComplete]): each is
 * prepared by [prepareForScreen] (its data fetched, or skipped when the trip doesn't need it) and
 * shown through [callback]. [endSession] closes it at the backend and forgets its state.
 */
class CheckInServiceClientSession private constructor() {

    lateinit var itineraryByRecordLocatorController: ItineraryByRecordLocatorController
    lateinit var getItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase
    lateinit var ralriRenConfig: RalriRenConfig
    lateinit var deleteBoardingPassImageUseCase: DeleteBoardingPassImageUseCase
    lateinit var getStaticStringsUseCase: GetStaticStringsUseCase

    var context: Context? = null
    private var service: CheckInService? = null

    var callback: CheckInSessionCallback? = null
    var sessionCookie: String? = null

    var recordLocator: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var identifyPnrResponse: IdentifyPnrResponse? = null
    var refineOptions: List<String>? = null
    var configurationResponse: ConfigurationResponse? = null
    var confirmCheckinResponse: ConfirmCheckinResponse? = null
    var fullItinerary: FullItinerary? = null

    var serviceFailureReason: String? = null
    var errorCode: String? = null
    var subErrorCode: String? = null
    var lastScreenName: String? = null
    var tokenExErrorMessage: String? = null
    var tokenExReferenceNumber: String? = null

    /** The screens still ahead in this flow, next first. */
    var checkInScreens: MutableList<CheckInScreen>? = null
    var isInFastPathMode = false
    /** The trip's passengers chosen for check-in; [passengerUpdates] and [infantUpdates] are what is sent. */
    var selectedPassengers: MutableList<PassengerResponse>? = null
    private var passengerUpdates: List<PassengerUpdateRequest> = emptyList()
    private var infantUpdates: List<PassengerUpdateRequest> = emptyList()
    /** The balance the payment step shows, fetched when seats or extras were bought. */
    var paymentResponse: GetPaymentResponse? = null
    /** The seat maps fetched for the flow, by flight ordinal. */
    val seatMaps = HashMap<Int, GetSeatMapResponse>()

    val currencyCode: String? get() = configurationResponse?.currencyCode
    val carryOnBagFee: Double? get() = configurationResponse?.carryOnBagFee
    val showSelfTagging: Boolean get() = configurationResponse?.isSelfTaggingKiosk == true
    val checkInOptions: CheckInOptionsResponse? get() = identifyPnrResponse?.response?.checkInOptionsResponse
    /** The trip's contact tracing page, and whether the travelers declined to give their contacts. */
    val contactTracingURL: String? get() = checkInOptions?.contactTracingUrl
    var contactInfoNotSubmitted = false
    /** The backend's static texts as stored (the health declaration's among them). */
    val staticText: StaticText? get() = getStaticStringsUseCase.blocking()

    /**
     * Makes the session's check-in service: the app's HTTP client (with its error mapping), the
     * headers of [CheckInServiceClientSessionGenerateClientClosure2], no cookie jar (the session
     * keeps its own cookie), on the check-in base of [NetworkModule.provideCheckInService]; its
     * answers come on the main thread.
     */
    fun generateClient(context: Context, client: OkHttpClient, retrofit: Retrofit) {
        this.context = context.applicationContext
        val sessionClient = client.newBuilder()
            .cookieJar(CookieJar.NO_COOKIES)
            .addInterceptor(CheckInServiceClientSessionGenerateClientClosure2(RalriRenConfig.getEnvironment(context), this))
            .build()
        val sessionRetrofit = retrofit.newBuilder().client(sessionClient).callbackExecutor(ContextCompat.getMainExecutor(context)).build()
        service = NetworkModule.provideCheckInService(context, sessionRetrofit, NetworkModule.provideBaseUrl(context))
    }

    private fun service(): CheckInService = service ?: throw IllegalStateException("generateClient was not called")

    fun setServiceFailureReason(errorCode: String?, subErrorCode: String?) {
        serviceFailureReason = errorCode
        this.errorCode = errorCode
        this.subErrorCode = subErrorCode
    }

    /**
     * Registers a client at [airportCode] (which opens the session and gives its cookie), then
     * identifies the trip by record locator, TrueBlue number or flight number with the names.
     */
    fun beginSessionAndIdentifyPnr(
        airportCode: String?,
        firstName: String?,
        lastName: String?,
        recordLocator: String?,
        trueBlueNumber: String?,
        flightNumber: String?,
        callback: CheckInCallback<IdentifyPnrResponse>?
    ) {
        clearFlow()
        this.firstName = firstName
        this.lastName = lastName
        this.recordLocator = recordLocator
        service().registerClient(RegisterClientRequest(airportCode ?: "")).enqueue(object : CheckInCallback<RegisterClientResponse>() {
            override fun httpFailure(throwable: Throwable?) {
                callback?.httpFailure(throwable)
            }

            override fun serviceFailure(error: CheckInErrorResponse) {
                callback?.serviceFailure(error)
            }

            override fun successTrue(responseObject: RegisterClientResponse?, response: Response<RegisterClientResponse>) {
                configurationResponse = responseObject?.clientRegistrationResponse?.configurationResponse
                sessionCookie = response.headers().values("Set-Cookie")?.joinToString("; ") { it.substringBefore(';') }
                service().identifyPNR(IdentifyPnrRequest(airportCode, firstName, lastName, recordLocator, trueBlueNumber, flightNumber))
                    .enqueue(CheckInServiceClientSessionBeginSessionAndIdentifyPnrSuccessTrueClosure1x2(this@CheckInServiceClientSession, callback))
            }
        })
    }

    /** Narrows an identified booking down with the details the refine screen asked for; [callback] hears when it can't. */
    fun refinePnr(recordLocator: String?, flightNumber: String?, firstName: String?, lastName: String?, dateOfBirth: String?, callback: () -> Unit) {
        service().refine(RefinePnrRequest(recordLocator ?: this.recordLocator, flightNumber, firstName, lastName, dateOfBirth))
            .enqueue(CheckInServiceClientSessionRefinePnrClosure(recordLocator ?: "", this, callback))
    }

    fun getPassengerResponse(ordinal: String?): PassengerResponse? =
        checkInOptions?.passengers?.firstOrNull { it.ordinal == ordinal }

    fun getFlights(): List<FlightResponse> = checkInOptions?.flights.orEmpty()

    /** Keeps the travelers (and their infants) chosen; [modify] means an earlier choice is changed. */
    fun selectTravelers(passengers: List<PassengerUpdateRequest>, infants: List<PassengerUpdateRequest>, modify: Boolean) {
        passengerUpdates = passengers
        infantUpdates = infants
        selectedPassengers = passengers.filter { it.selected == true }.mapNotNull { getPassengerResponse(it.ordinal) }.toMutableList()
        isInFastPathMode = modify
    }

    /** Sends the selected travelers; the trip's options come back and additional information follows. */
    fun updateCheckInOptions(callback: CheckInCallback<UpdateCheckInOptionsResponse>?) {
        sendSelection(object : DefaultCheckInCallback<UpdateCheckInOptionsResponse>(callback) {
            override fun successTrue(t: UpdateCheckInOptionsResponse?, response: Response<UpdateCheckInOptionsResponse>) {
                callback?.successTrue(t, response)
                prepareForScreen(CheckInScreen.ADDITIONAL_INFORMATION, CheckInServiceClientSessionUpdateCheckInOptionsSuccessTrueClosure3x1(this@CheckInServiceClientSession))
            }
        })
    }

    private fun sendSelection(callback: CheckInCallback<UpdateCheckInOptionsResponse>) {
        service().updateCheckinOptions(UpdateCheckInOptionsRequest(passengerUpdates + infantUpdates)).enqueue(callback)
    }

    /** For travelers already checked in: sends the selection, then issues and shows their boarding passes. */
    fun showBoardingPasses(passengers: List<PassengerUpdateRequest>, callback: CheckInCallback<UpdateCheckInOptionsResponse>?) {
        passengerUpdates = passengers
        sendSelection(object : DefaultCheckInCallback<UpdateCheckInOptionsResponse>(callback) {
            override fun successTrue(t: UpdateCheckInOptionsResponse?, response: Response<UpdateCheckInOptionsResponse>) {
                callback?.successTrue(t, response)
                prepareForScreen(CheckInScreen.BOARDING_PASS, CheckInServiceClientSessionShowBoardingPassesSuccessTrueClosure1x1(this@CheckInServiceClientSession))
            }
        })
    }

    fun displayBoardingPasses() {
        callback?.showScreen(CheckInScreen.BOARDING_PASS)
    }

    fun updateTrueBlueNumber(ordinal: String?, number: String, callback: CheckInCallback<UpdateFqtvResponse>?) {
        service().updateFqtv(UpdateFqtvRequest(ordinal ?: return, number)).enqueue(DefaultCheckInCallback(callback))
    }

    fun updateRegDoc(request: UpdateRegDocRequest, callback: CheckInCallback<UpdateRegDocEnvelope>?) {
        service().updateRegDoc(request).enqueue(CheckInServiceClientSessionUpdateRegDocClosure(callback, this))
    }

    /** Takes the trip's options as the backend now has them (after the travel documents are complete). */
    fun updateItinerary(itinerary: CheckInOptionsResponse?) {
        identifyPnrResponse?.response?.checkInOptionsResponse = itinerary
    }

    /** The steps after traveler selection, in order; each is prepared, then shown or skipped. */
    fun beginNormalFlow() {
        isInFastPathMode = false
        checkInScreens = NORMAL_FLOW.toMutableList()
        currentScreenComplete()
    }

    fun beginFastPath(screens: List<CheckInScreen>) {
        isInFastPathMode = true
        checkInScreens = screens.toMutableList()
        currentScreenComplete()
    }

    fun showOverlay(screen: OverlayScreen, overlayCallback: CheckInOverlay.OverlayCallback? = null) {
        callback?.showOverlayScreen(screen, overlayCallback)
    }

    /** The bag counts the traveler changed on the bags step, priced and reserved on the next. */
    private var editBagsRequest: GetBagDetailsRequest? = null
    /** The priced bags of the last [editBags]. */
    var bagDetails: GetBagDetailsResponse? = null

    val selectedPassengersMap: Map<String?, PassengerResponse> get() = selectedPassengers.orEmpty().associateBy { it.ordinal }

    fun storeEditBagsRequest(request: GetBagDetailsRequest?) {
        editBagsRequest = request
    }

    fun currentEditBagsRequest(): GetBagDetailsRequest? = editBagsRequest

    fun clearBagDetails() {
        editBagsRequest = null
        bagDetails = null
    }

    /** Prices the bag counts stored from the bags step. */
    fun editBags(callback: CheckInCallback<GetBagDetailsResponse>) {
        val request = editBagsRequest ?: return callback.httpFailure(IllegalStateException("no bags to edit"))
        service().getBagDetails(request).enqueue(object : DefaultCheckInCallback<GetBagDetailsResponse>(callback) {
            override fun successTrue(t: GetBagDetailsResponse?, response: Response<GetBagDetailsResponse>) {
                bagDetails = t
                callback.successTrue(t, response)
            }
        })
    }

    /** Reserves the bags; payment follows when a traveler owes for them. */
    fun reserveBags(request: ReserveBagsRequest, callback: CheckInCallback<ReserveBagsResponse>) {
        service().reserveBags(request).enqueue(object : DefaultCheckInCallback<ReserveBagsResponse>(callback) {
            override fun successTrue(t: ReserveBagsResponse?, response: Response<ReserveBagsResponse>) {
                if (!t?.reserveBagResponse?.passengerOrdinalsOwing.isNullOrEmpty()) paymentDue = true
                callback.successTrue(t, response)
            }
        })
    }

    /** Back from the bag confirmation's error to the bags step. */
    fun returnToEditBags() {
        callback?.showScreen(CheckInScreen.BAGS)
    }

    /** Set when a traveler flies on a duty priority (non-revenue standby). */
    var isNonRevStandbyFlow = false

    fun enableNonRevStandbyFlow() {
        isNonRevStandbyFlow = true
    }

    /** The standby (priority) list of the flight departing as [departure]. */
    fun retrievePriorityList(departure: DepartureDetailsResponse?, hostOrdinal: String?, callback: CheckInCallback<PriorityListPassengerEnvelope>?) {
        val request = RetrievePriorityListRequest().apply {
            flightLeg = FlightLeg().apply {
                this.hostOrdinal = hostOrdinal
                this.departure = departure
            }
        }
        service().retrievePriorityList(request).enqueue(DefaultCheckInCallback(callback))
    }

    /** From the trip's notice on to traveler selection. */
    fun showPeopleSelect() {
        callback?.showScreen(CheckInScreen.SELECT_TRAVELERS)
    }

    fun beginCheckinCancellation() {
        callback?.showScreen(CheckInScreen.CANCELLATION_PROMPT)
    }

    /** Moves on to the next screen of the flow that applies to this trip. */
    fun currentScreenComplete() {
        val next = checkInScreens?.removeFirstOrNull() ?: return
        prepareForScreen(next, DefaultScreenPreparationCallback(object : ScreenPreparationCallback {
            override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
                lastScreenName = next.name
                callback?.showScreen(next)
            }

            override fun onShouldSkipScreen() {
                currentScreenComplete()
            }
        }, next))
    }

    /**
     * Gets what [screen] shows, then reports it prepared, or asks to skip it when the trip doesn't
     * need it: contact tracing and bags as the trip's options say, additional information when a
     * selected traveler lacks documents, payment when something is to be paid; seats fetch the
     * first flight's seat map; confirmation and boarding passes confirm the check-in.
     */
    fun prepareForScreen(screen: CheckInScreen, preparation: ScreenPreparationCallback) {
        val options = checkInOptions
        when (screen) {
            CheckInScreen.HEALTH_DECLARATION -> CheckInServiceClientSessionPrepareForHealthDeclarationClosure(preparation).invoke()
            CheckInScreen.CONTACT_TRACING ->
                if (options?.showContactTracingScreen == true) preparation.onScreenPrepared(screen) else preparation.onShouldSkipScreen()
            CheckInScreen.BAGS ->
                if (options?.bagsEnabled == true) CheckInServiceClientSessionPrepareForBagsClosure(preparation).invoke() else preparation.onShouldSkipScreen()
            CheckInScreen.CONFIRM_BAGS -> if (editBagsRequest != null) preparation.onScreenPrepared(screen) else preparation.onShouldSkipScreen()
            CheckInScreen.EXTRAS ->
                if (options?.ancillariesEnabled == true) prepareExtras(preparation) else preparation.onShouldSkipScreen()
            CheckInScreen.ADDITIONAL_INFORMATION ->
                if (selectedPassengers.orEmpty().any { it.isAdditionlInfoRequired }) prepareAdditionalInformation(preparation) else preparation.onShouldSkipScreen()
            CheckInScreen.PAYMENT -> if (paymentDue) preparePayment(preparation) else preparation.onShouldSkipScreen()
            CheckInScreen.SEATS -> prepareSeatMap(getFlights().firstOrNull()?.ordinal?.toIntOrNull(), preparation)
            CheckInScreen.CONFIRMATION, CheckInScreen.BOARDING_PASS -> confirmCheckIn(screen, preparation)
            else -> preparation.onScreenPrepared(screen)
        }
    }

    /** The countries the additional information form offers, fetched once for that step. */
    var countryList: List<Country> = emptyList()

    private fun prepareAdditionalInformation(preparation: ScreenPreparationCallback) {
        if (countryList.isNotEmpty()) return preparation.onScreenPrepared(CheckInScreen.ADDITIONAL_INFORMATION)
        service().getCountry(GetCountryRequest("")).enqueue(object : CheckInCallback<GetCountryResponse>() {
            override fun httpFailure(throwable: Throwable?) = preparation.onScreenPrepared(CheckInScreen.ADDITIONAL_INFORMATION)
            override fun serviceFailure(error: CheckInErrorResponse) = preparation.onScreenPrepared(CheckInScreen.ADDITIONAL_INFORMATION)
            override fun successTrue(responseObject: GetCountryResponse?, response: Response<GetCountryResponse>) {
                countryList = responseObject?.getCountriesResponse?.country.orEmpty()
                preparation.onScreenPrepared(CheckInScreen.ADDITIONAL_INFORMATION)
            }
        })
    }

    /** The extras offered to the travelers, by category (one offer a traveler), fetched for the extras step. */
    var merchandiseMap: Map<String, List<PassengerMerchandiseResponse>>? = null

    /** The trip's flights by ordinal. */
    val flightMap: Map<String, FlightResponse> get() = getFlights().filter { it.ordinal != null }.associateBy { it.ordinal!! }

    /** Fetches the extras offered; the step is skipped when there are none. */
    private fun prepareExtras(preparation: ScreenPreparationCallback) {
        service().retrieveMerchandise(RetrieveMerchandiseRequest()).enqueue(object : CheckInCallback<RetrieveMerchandiseResponse>() {
            override fun httpFailure(throwable: Throwable?) = preparation.onShouldSkipScreen()
            override fun serviceFailure(error: CheckInErrorResponse) = preparation.onShouldSkipScreen()
            override fun successTrue(responseObject: RetrieveMerchandiseResponse?, response: Response<RetrieveMerchandiseResponse>) {
                val offers = responseObject?.retrieveMerchandiseResponse?.passengerMerchandise.orEmpty().filter { it.merchandise?.category != null }
                merchandiseMap = offers.groupBy { it.merchandise?.category!! }
                if (offers.isEmpty()) preparation.onShouldSkipScreen() else preparation.onScreenPrepared(CheckInScreen.EXTRAS)
            }
        })
    }

    /** Buys the extras chosen; payment follows when one was added. */
    fun purchaseMerchandise(requests: List<UpdateMerchandiseItemRequest>, callback: CheckInCallback<UpdateMerchandiseResponse?>) {
        service().updateMerchandise(UpdateMerchandiseRequest(requests)).enqueue(object : CheckInCallback<UpdateMerchandiseResponse>() {
            override fun httpFailure(throwable: Throwable?) = callback.httpFailure(throwable)
            override fun serviceFailure(error: CheckInErrorResponse) = callback.serviceFailure(error)
            override fun successTrue(responseObject: UpdateMerchandiseResponse?, response: Response<UpdateMerchandiseResponse>) {
                if (requests.any { it.quantity > 0 }) paymentDue = true
                @Suppress("UNCHECKED_CAST")
                callback.successTrue(responseObject, response as Response<UpdateMerchandiseResponse?>)
            }
        })
    }

    /** Set when seats or extras were bought and are not paid yet. */
    var paymentDue = false

    private fun prepareSeatMap(flightOrdinal: Int?, preparation: ScreenPreparationCallback) {
        if (flightOrdinal == null) return preparation.onShouldSkipScreen()
        service().getSeatMap(GetSeatMapRequest(flightOrdinal)).enqueue(object : CheckInCallback<GetSeatMapResponse>() {
            override fun httpFailure(throwable: Throwable?) = preparation.onShouldSkipScreen()
            override fun serviceFailure(error: CheckInErrorResponse) = preparation.onShouldSkipScreen()
            override fun successTrue(responseObject: GetSeatMapResponse?, response: Response<GetSeatMapResponse>) {
                responseObject?.let { seatMaps[flightOrdinal] = it }
                preparation.onScreenPrepared(CheckInScreen.SEATS)
            }
        })
    }

    /** The seat map fetched for the flight of [flightOrdinal] (the ordinal as the responses give it). */
    fun getSeatMap(flightOrdinal: String?): SeatMapResponse? = seatMaps[flightOrdinal?.toIntOrNull()]?.seatMapResponse

    /** Fetches the seat map of the next flight that has none yet, for the seat screen. */
    fun prepareForSeatMapFlightNext(preparation: ScreenPreparationCallback) =
        prepareSeatMap(getFlights().mapNotNull { it.ordinal?.toIntOrNull() }.firstOrNull { it !in seatMaps }, preparation)

    fun submitSeatChanges(seatChanges: List<SeatChangeInfos>, callback: CheckInCallback<ChangeSeatsResponse>?) {
        service().changeSeats(ChangeSeatsRequest(seatChanges)).enqueue(object : DefaultCheckInCallback<ChangeSeatsResponse>(callback) {
            override fun successTrue(t: ChangeSeatsResponse?, response: Response<ChangeSeatsResponse>) {
                if (seatChanges.any { it.hasRefund == false }) paymentDue = true
                callback?.successTrue(t, response)
            }
        })
    }

    /** After a seat error: fetches the seat map again and shows seats (payment follows when it came from payment). */
    fun handleErrorWithSeats(callback: CheckInCallback<UpdateCheckInOptionsResponse>?, fromPayment: Boolean = false) {
        service().updateCheckinOptions(UpdateCheckInOptionsRequest(true)).enqueue(object : DefaultCheckInCallback<UpdateCheckInOptionsResponse>(callback) {
            override fun successTrue(t: UpdateCheckInOptionsResponse?, response: Response<UpdateCheckInOptionsResponse>) {
                callback?.successTrue(t, response)
                prepareForScreen(CheckInScreen.SEATS, CheckInServiceClientSessionHandleErrorWithSeatsSuccessTrueClosure1x1(this@CheckInServiceClientSession, fromPayment))
            }
        })
    }

    /** The travelers' balance for the payment step; without one the step is skipped. */
    private fun preparePayment(preparation: ScreenPreparationCallback) {
        val request = GetPaymentRequest().apply {
            ordinals = selectedPassengers.orEmpty().mapNotNull { it.ordinal }
            allAvailablePaymentType = true
        }
        service().getPayment(request).enqueue(object : CheckInCallback<GetPaymentResponse>() {
            override fun httpFailure(throwable: Throwable?) = preparation.onShouldSkipScreen()
            override fun serviceFailure(error: CheckInErrorResponse) = preparation.onShouldSkipScreen()
            override fun successTrue(responseObject: GetPaymentResponse?, response: Response<GetPaymentResponse>) {
                paymentResponse = responseObject
                preparation.onScreenPrepared(CheckInScreen.PAYMENT)
            }
        })
    }

    /** True when the backend's configuration has the card paid without tokenizing it first. */
    val isDisableTokenEx: Boolean get() = configurationResponse?.disableTokenEx == true

    /**
     * Gets a TokenEx authentication key, tokenizes the request's card with its CVV, then pays with
     * the token.
     */
    fun processPaymentWithTokenEx(request: ProcessPaymentRequest, callback: CheckInCallback<ProcessPaymentResponse>) {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        service().generateAuthKey(GenerateAuthKeyRequest(timeStamp, true)).enqueue(object : CheckInCallback<GenerateAuthKeyResponse>() {
            override fun httpFailure(throwable: Throwable?) = callback.httpFailure(throwable)
            override fun serviceFailure(error: CheckInErrorResponse) = callback.serviceFailure(error)
            override fun successTrue(responseObject: GenerateAuthKeyResponse?, response: Response<GenerateAuthKeyResponse>) {
                val key = responseObject?.response?.authenticationKey ?: return callback.httpFailure(IllegalStateException("no TokenEx key"))
                val card = request.paymentTxnInfo
                processPaymentWithTokenEx(request, TokenizeWithCvvRequest(configurationResponse?.tokenExId ?: "", timeStamp, key,
                    card?.ccNumber ?: "", configurationResponse?.tokenExScheme ?: "", card?.cvv ?: ""), callback)
            }
        })
    }

    /** Tokenizes the card with its CVV at the token service, then pays with the token. */
    fun processPaymentWithTokenEx(request: ProcessPaymentRequest, tokenRequest: TokenizeWithCvvRequest, callback: CheckInCallback<ProcessPaymentResponse>) {
        val url = configurationResponse?.tokenizeAPIUrl ?: return callback.httpFailure(IllegalStateException("no tokenize URL"))
        service().tokenizeWithCvv(url, tokenRequest).enqueue(CheckInServiceClientSessionProcessPaymentWithTokenExSuccessTrueClosure1x1(this, callback, request))
    }

    fun processPayment(request: ProcessPaymentRequest, callback: CheckInCallback<ProcessPaymentResponse>?, token: TokenizeWithCvvResponse? = null) {
        request.tokenexReferenceNumber = token?.referenceNumber ?: request.tokenexReferenceNumber
        service().processPayment(request).enqueue(object : DefaultCheckInCallback<ProcessPaymentResponse>(callback) {
            override fun successTrue(t: ProcessPaymentResponse?, response: Response<ProcessPaymentResponse>) {
                paymentDue = false
                callback?.successTrue(t, response)
            }
        })
    }

    /**
     * Confirms the check-in of the selected travelers (boarding passes are issued with it), reloads
     * the trip, and reports [screen] prepared; a failure shows the confirmation error.
     */
    private fun confirmCheckIn(screen: CheckInScreen, preparation: ScreenPreparationCallback) {
        service().confirmCheckin(ConfirmCheckinRequest()).enqueue(object : CheckInCallback<ConfirmCheckinResponse>() {
            override fun httpFailure(throwable: Throwable?) {
                callback?.showErrorScreen(CheckInScreen.CONFIRMATION)
            }

            override fun serviceFailure(error: CheckInErrorResponse) {
                callback?.showErrorScreen(CheckInScreen.CONFIRMATION, error)
            }

            override fun successTrue(responseObject: ConfirmCheckinResponse?, response: Response<ConfirmCheckinResponse>) {
                confirmCheckinResponse = responseObject
                itineraryByRecordLocatorController.getItineraryByRecordLocator(recordLocator ?: "", lastName ?: "",
                    CheckInServiceClientSessionConfirmCheckInSuccessTrueClosure1x2(this@CheckInServiceClientSession, screen, preparation))
            }
        })
    }

    fun proceedToPrepareForConfirmationOrMbp(itinerary: FullItinerary, screen: CheckInScreen, preparation: ScreenPreparationCallback) {
        fullItinerary = itinerary
        preparation.onScreenPrepared(screen)
    }

    /** Cancels the check-in of the trip's travelers; their stored boarding pass images go. */
    fun cancelCheckIn(callback: CheckInCallback<CancelCheckinResponse>?) {
        service().cancelCheckin(CancelCheckinRequest()).enqueue(CheckInServiceClientSessionCancelCheckInClosure(callback, this))
    }

    /** Closes the session at the backend, with why it ended, and forgets it here. */
    fun endSession() {
        val reason = when {
            errorCode != null -> EndSessionRequest.REASON_ERROR
            confirmCheckinResponse != null -> EndSessionRequest.REASON_CHECK_IN_COMPLETE
            else -> EndSessionRequest.REASON_USER_QUIT
        }
        val request = EndSessionRequest(reason, null, errorCode, lastScreenName, EndSessionRequest.LANGUAGE_ENGLISH, tokenExReferenceNumber, tokenExErrorMessage)
        if (sessionCookie != null) service?.endSession(request)?.enqueue(CheckInServiceClientSessionEndSessionClosure())
        sessionCookie = null
    }

    private fun clearFlow() {
        identifyPnrResponse = null
        refineOptions = null
        confirmCheckinResponse = null
        fullItinerary = null
        serviceFailureReason = null
        errorCode = null
        subErrorCode = null
        lastScreenName = null
        tokenExErrorMessage = null
        tokenExReferenceNumber = null
        checkInScreens = null
        isInFastPathMode = false
        selectedPassengers = null
        passengerUpdates = emptyList()
        infantUpdates = emptyList()
        paymentResponse = null
        paymentDue = false
        merchandiseMap = null
        isNonRevStandbyFlow = false
        contactInfoNotSubmitted = false
        seatMaps.clear()
        clearBagDetails()
    }

    companion object {
        /** The screens after traveler selection; hazardous materials lead on to the options update. */
        val NORMAL_FLOW = listOf(
            CheckInScreen.HEALTH_DECLARATION, CheckInScreen.CONTACT_TRACING, CheckInScreen.HAZ_MAT,
            CheckInScreen.REVIEW_ITINERARY, CheckInScreen.SEATS, CheckInScreen.EXTRAS, CheckInScreen.BAGS,
            CheckInScreen.CONFIRM_BAGS, CheckInScreen.PAYMENT, CheckInScreen.CONFIRMATION
        )

        private val instance = CheckInServiceClientSession()

        @JvmStatic
        fun getInstance(): CheckInServiceClientSession = instance
    }
}
