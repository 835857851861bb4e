/*
 * Declares the check-in backend as Retrofit POST endpoints. Each takes one request object as the
 * body and returns a Call of its response type. The paths have no leading slash, so Retrofit
 * resolves them relative to the base URL's path. Nothing is sent until the caller runs execute or
 * enqueue on the Call, and each Call can run only once, so a retry needs clone. The interface does
 * not enforce any order among the session, PNR, seat, bag, payment and document steps; callers
 * decide it.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.ProcessCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.ProcessCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.CancelCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ChangeSeatsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ConfirmCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.EndSessionRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GenerateAuthKeyRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetBagDetailsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetCountryRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetSeatMapRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.IdentifyPnrRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RefinePnrRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RegisterClientRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RetrieveMerchandiseRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RetrievePriorityListRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.TokenizeWithCvvRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateCheckInOptionsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateFqtvRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CancelCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ChangeSeatsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ConfirmCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EndSessionResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GenerateAuthKeyResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetBagDetailsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetCountryResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetSeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ProcessPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegisterClientResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ReserveBagsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrieveMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.TokenizeWithCvvResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateFqtvResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateRegDocEnvelope
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CheckInService {

    /**
     * Because these methods return Call, a 4xx or 5xx status does not throw. It arrives as a
     * Response with a null body and the payload in errorBody, so callers must check isSuccessful.
     */
    @POST("processCheckin")
    fun processCheckin(@Body request: ProcessCheckinRequest): Call<ProcessCheckinResponse>

    @POST("cancelCheckin")
    fun cancelCheckin(@Body cancelCheckinRequest: CancelCheckinRequest): Call<CancelCheckinResponse>

    @POST("changeSeats")
    fun changeSeats(@Body changeSeatsRequest: ChangeSeatsRequest): Call<ChangeSeatsResponse>

    @POST("confirmCheckin")
    fun confirmCheckin(@Body confirmCheckinRequest: ConfirmCheckinRequest): Call<ConfirmCheckinResponse>

    @POST("endSession")
    fun endSession(@Body endSessionRequest: EndSessionRequest): Call<EndSessionResponse>

    @POST("getBagDetails")
    fun getBagDetails(@Body bagDetailsRequest: GetBagDetailsRequest): Call<GetBagDetailsResponse>

    @POST("getCountry")
    fun getCountry(@Body getCountryRequest: GetCountryRequest): Call<GetCountryResponse>

    @POST("getPayment")
    fun getPayment(@Body paymentRequest: GetPaymentRequest): Call<GetPaymentResponse>

    @POST("getSeatMap")
    fun getSeatMap(@Body getSeatMapRequest: GetSeatMapRequest): Call<GetSeatMapResponse>

    /**
     * identifyPNR and refine both parse into IdentifyPnrResponse, so code that reads the result
     * can handle a refined lookup the same way as a first lookup.
     */
    @POST("identifyPNR")
    fun identifyPNR(@Body identifyPnrRequest: IdentifyPnrRequest): Call<IdentifyPnrResponse>

    @POST("processPayment")
    fun processPayment(@Body processPaymentRequest: ProcessPaymentRequest): Call<ProcessPaymentResponse>

    @POST("refine")
    fun refine(@Body refinePnrRequest: RefinePnrRequest): Call<IdentifyPnrResponse>

    @POST("registerClient")
    fun registerClient(@Body registerClientRequest: RegisterClientRequest): Call<RegisterClientResponse>

    @POST("reserveBags")
    fun reserveBags(@Body reserveBagsRequest: ReserveBagsRequest): Call<ReserveBagsResponse>

    @POST("retrieveMerchandise")
    fun retrieveMerchandise(@Body retrieveMerchandiseRequest: RetrieveMerchandiseRequest): Call<RetrieveMerchandiseResponse>

    @POST("updateCheckinOptions")
    fun updateCheckinOptions(@Body updateCheckInOptionsRequest: UpdateCheckInOptionsRequest): Call<UpdateCheckInOptionsResponse>

    @POST("generateAuthKey")
    fun generateAuthKey(@Body request: GenerateAuthKeyRequest): Call<GenerateAuthKeyResponse>

    @POST("updateFQTV")
    fun updateFqtv(@Body fqtvRequest: UpdateFqtvRequest): Call<UpdateFqtvResponse>

    /**
     * The body parses into the PriorityListPassengerEnvelope wrapper type rather than a type named
     * as a response. updateRegDoc does the same with UpdateRegDocEnvelope.
     */
    @POST("retrievePriorityList")
    fun retrievePriorityList(@Body request: RetrievePriorityListRequest): Call<PriorityListPassengerEnvelope>

    @POST
    fun tokenizeWithCvv(@Url tokenUrl: String, @Body request: TokenizeWithCvvRequest): Call<TokenizeWithCvvResponse>

    @POST("updateRegDoc")
    fun updateRegDoc(@Body request: UpdateRegDocRequest): Call<UpdateRegDocEnvelope>

    @POST("updateMerchandise")
    fun updateMerchandise(@Body updateMerchandiseRequest: UpdateMerchandiseRequest): Call<UpdateMerchandiseResponse>
}
