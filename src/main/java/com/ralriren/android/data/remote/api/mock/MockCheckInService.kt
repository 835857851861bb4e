/*
 * Stands in for the network check-in API by answering each CheckInService call with a canned
 * response read from a bundled JSON file. Every method logs a label through Logger, then asks
 * getDataFromLocalFile for the file at a fixed path under checkin/ and wraps the result in
 * Response.success and a MockCall. The request argument plays no part in choosing or shaping the
 * reply, so the same call always produces the same payload. The only shared state is the Context,
 * which every file read needs. Files are read and parsed as soon as a method is called, not when
 * the returned Call is run.
 */
package com.ralriren.android.data.remote.api.mock

import android.content.Context
import com.ralriren.android.data.remote.api.CheckInService
import com.ralriren.android.data.remote.model.checkin.ProcessCheckinRequest
import com.ralriren.android.data.remote.model.checkin.ProcessCheckinResponse
import com.ralriren.android.data.remote.model.checkin.request.CancelCheckinRequest
import com.ralriren.android.data.remote.model.checkin.request.ChangeSeatsRequest
import com.ralriren.android.data.remote.model.checkin.request.ConfirmCheckinRequest
import com.ralriren.android.data.remote.model.checkin.request.EndSessionRequest
import com.ralriren.android.data.remote.model.checkin.request.GenerateAuthKeyRequest
import com.ralriren.android.data.remote.model.checkin.request.GetBagDetailsRequest
import com.ralriren.android.data.remote.model.checkin.request.GetCountryRequest
import com.ralriren.android.data.remote.model.checkin.request.GetPaymentRequest
import com.ralriren.android.data.remote.model.checkin.request.GetSeatMapRequest
import com.ralriren.android.data.remote.model.checkin.request.IdentifyPnrRequest
import com.ralriren.android.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.android.data.remote.model.checkin.request.RefinePnrRequest
import com.ralriren.android.data.remote.model.checkin.request.RegisterClientRequest
import com.ralriren.android.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.android.data.remote.model.checkin.request.RetrieveMerchandiseRequest
import com.ralriren.android.data.remote.model.checkin.request.RetrievePriorityListRequest
import com.ralriren.android.data.remote.model.checkin.request.TokenizeWithCvvRequest
import com.ralriren.android.data.remote.model.checkin.request.UpdateCheckInOptionsRequest
import com.ralriren.android.data.remote.model.checkin.request.UpdateFqtvRequest
import com.ralriren.android.data.remote.model.checkin.request.UpdateMerchandiseRequest
import com.ralriren.android.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.android.data.remote.model.checkin.response.CancelCheckinResponse
import com.ralriren.android.data.remote.model.checkin.response.ChangeSeatsResponse
import com.ralriren.android.data.remote.model.checkin.response.ConfirmCheckinResponse
import com.ralriren.android.data.remote.model.checkin.response.EndSessionResponse
import com.ralriren.android.data.remote.model.checkin.response.GenerateAuthKeyResponse
import com.ralriren.android.data.remote.model.checkin.response.GetBagDetailsResponse
import com.ralriren.android.data.remote.model.checkin.response.GetCountryResponse
import com.ralriren.android.data.remote.model.checkin.response.GetPaymentResponse
import com.ralriren.android.data.remote.model.checkin.response.GetSeatMapResponse
import com.ralriren.android.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.android.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.android.data.remote.model.checkin.response.ProcessPaymentResponse
import com.ralriren.android.data.remote.model.checkin.response.RegisterClientResponse
import com.ralriren.android.data.remote.model.checkin.response.ReserveBagsResponse
import com.ralriren.android.data.remote.model.checkin.response.RetrieveMerchandiseResponse
import com.ralriren.android.data.remote.model.checkin.response.TokenizeWithCvvResponse
import com.ralriren.android.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.android.data.remote.model.checkin.response.UpdateFqtvResponse
import com.ralriren.android.data.remote.model.checkin.response.UpdateMerchandiseResponse
import com.ralriren.android.data.remote.model.checkin.response.UpdateRegDocEnvelope
import retrofit2.Call
import retrofit2.Response
import yd.Logger

/**
 * The Context property is the only state and is passed to every getDataFromLocalFile call so the
 * JSON loader can reach the bundled files. Nothing is cached: each method call reads and parses
 * its file again.
 */
class MockCheckInService(val context: Context) : CheckInService {
    override fun cancelCheckin(request: CancelCheckinRequest): Call<CancelCheckinResponse> {
        Logger.log("cancel checkin")
        TODO("Not yet implemented")
    }

    override fun changeSeats(request: ChangeSeatsRequest): Call<ChangeSeatsResponse> {
        Logger.log("change seat")
        // Reading happens here, at call time, so a missing file makes changeSeats itself throw
        // IllegalStateException before any caller can execute or enqueue the returned Call. The
        // reified type argument picks the class Gson builds from the JSON.
        return MockCall(Response.success(getDataFromLocalFile<ChangeSeatsResponse>(context, "checkin/change_seats.json")))
    }

    override fun confirmCheckin(request: ConfirmCheckinRequest): Call<ConfirmCheckinResponse> {
        Logger.log("confirm check in")
        // The path is relative and is resolved by FileUtils.loadJson. Renaming or moving the JSON
        // file means changing this string, because nothing else links the method to its file.
        return MockCall(Response.success(getDataFromLocalFile<ConfirmCheckinResponse>(context, "checkin/confirm_checkin.json")))
    }

    override fun endSession(request: EndSessionRequest): Call<EndSessionResponse> {
        Logger.log("end session")
        // Response.success wraps the parsed body in a Retrofit response with code 200. A caller
        // that checks isSuccessful therefore always takes its success branch on this path, and
        // error handling cannot be exercised through this service.
        return MockCall(Response.success(getDataFromLocalFile<EndSessionResponse>(context, "checkin/end_session.json")))
    }

    override fun generateAuthKey(request: GenerateAuthKeyRequest): Call<GenerateAuthKeyResponse> {
        Logger.log("generateAuthKey")
        TODO("Not yet implemented")
    }

    override fun getBagDetails(request: GetBagDetailsRequest): Call<GetBagDetailsResponse> {
        Logger.log("bag details")
        return MockCall(Response.success(getDataFromLocalFile<GetBagDetailsResponse>(context, "checkin/get_bags.json")))
    }

    override fun getCountry(request: GetCountryRequest): Call<GetCountryResponse> {
        Logger.log("get country")
        return MockCall(Response.success(getDataFromLocalFile<GetCountryResponse>(context, "checkin/identify_pnr.json")))
    }

    override fun getPayment(request: GetPaymentRequest): Call<GetPaymentResponse> {
        Logger.log("get payment")
        return MockCall(Response.success(getDataFromLocalFile<GetPaymentResponse>(context, "checkin/get_payment.json")))
    }

    override fun getSeatMap(request: GetSeatMapRequest): Call<GetSeatMapResponse> {
        Logger.log("seat map")
        // Every seat map request gets the same layout from this one file, whatever the request
        // holds.
        return MockCall(Response.success(getDataFromLocalFile<GetSeatMapResponse>(context, "checkin/get_seat_map.json")))
    }

    override fun identifyPNR(request: IdentifyPnrRequest): Call<IdentifyPnrResponse> {
        Logger.log("identify pnr")
        // identifyPNR and refine share the IdentifyPnrResponse type but read different files. A
        // flow that identifies and then refines a booking therefore sees two distinct payloads of
        // the same shape.
        return MockCall(Response.success(getDataFromLocalFile<IdentifyPnrResponse>(context, "checkin/identify_pnr.json")))
    }

    override fun processCheckin(request: ProcessCheckinRequest): Call<ProcessCheckinResponse> {
        Logger.log("process checkin")
        // The JSON is round-tripped: it is loaded as a JSONObject, turned back into a string, then
        // parsed by Gson into ProcessCheckinResponse. Gson by default drops keys in the file that
        // have no matching property, so a misspelled key loses its data without raising an error.
        return MockCall(Response.success(getDataFromLocalFile<ProcessCheckinResponse>(context, "checkin/process_checkin.json")))
    }

    override fun processPayment(request: ProcessPaymentRequest): Call<ProcessPaymentResponse> {
        Logger.log("process payment")
        return MockCall(Response.success(getDataFromLocalFile<ProcessPaymentResponse>(context, "checkin/payment_EMD2.json")))
    }

    override fun refine(request: RefinePnrRequest): Call<IdentifyPnrResponse> {
        Logger.log("refine pnr")
        return MockCall(Response.success(getDataFromLocalFile<IdentifyPnrResponse>(context, "checkin/refine_pnr.json")))
    }

    override fun registerClient(request: RegisterClientRequest): Call<RegisterClientResponse> {
        Logger.log("register client")
        // A new Gson instance and a fresh read on each call mean that repeated calls return
        // separate objects. A caller that changes one response therefore does not change what the
        // next call returns.
        return MockCall(Response.success(getDataFromLocalFile<RegisterClientResponse>(context, "checkin/register_client.json")))
    }

    override fun reserveBags(request: ReserveBagsRequest): Call<ReserveBagsResponse> {
        Logger.log("reserve bags")
        return MockCall(Response.success(getDataFromLocalFile<ReserveBagsResponse>(context, "checkin/reserve_bags.json")))
    }

    override fun retrieveMerchandise(request: RetrieveMerchandiseRequest): Call<RetrieveMerchandiseResponse> {
        Logger.log("retrive merch")
        return MockCall(Response.success(getDataFromLocalFile<RetrieveMerchandiseResponse>(context, "checkin/retrieve_merchandise.json")))
    }

    override fun retrievePriorityList(request: RetrievePriorityListRequest): Call<PriorityListPassengerEnvelope> {
        Logger.log("priority list")
        TODO("Not yet implemented")
    }

    override fun tokenizeWithCvv(url: String, request: TokenizeWithCvvRequest): Call<TokenizeWithCvvResponse> {
        Logger.log("tokenizeWithCvv")
        TODO("Not yet implemented")
    }

    override fun updateCheckinOptions(request: UpdateCheckInOptionsRequest): Call<UpdateCheckInOptionsResponse> {
        Logger.log("update checkin options")
        // Like the other file-backed methods, this one reports success whatever options the
        // request asks to change, so it cannot reproduce a server rejecting an update.
        return MockCall(Response.success(getDataFromLocalFile<UpdateCheckInOptionsResponse>(context, "checkin/update_checkin_options.json")))
    }

    override fun updateFqtv(request: UpdateFqtvRequest): Call<UpdateFqtvResponse> {
        Logger.log("fqtv")
        TODO("Not yet implemented")
    }

    override fun updateMerchandise(request: UpdateMerchandiseRequest): Call<UpdateMerchandiseResponse> {
        Logger.log("update merch")
        TODO("Not yet implemented")
    }

    override fun updateRegDoc(request: UpdateRegDocRequest): Call<UpdateRegDocEnvelope> {
        Logger.log("update docs")
        TODO("Not yet implemented")
    }
}
