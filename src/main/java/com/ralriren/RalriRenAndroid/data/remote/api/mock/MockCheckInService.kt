/*
 * Stands in for CheckInService by answering calls from JSON assets under checkin/ instead of the
 * network. A method answers by logging through Timber, ignoring its request, parsing a fixed asset
 * with getDataFromLocalFile into the type its signature returns, wrapping that in Response.success
 * and handing it out as a MockCall. Parsing happens when the method is called, not when the Call
 * is executed, so a missing or malformed file fails at the call site. Every call rereads its file,
 * so callers get a fresh object with the same content each time, and no call depends on an earlier
 * one.
 */
package com.ralriren.RalriRenAndroid.data.remote.api.mock

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.CheckInService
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
import retrofit2.Response
import timber.log.Timber

/**
 * The context is used only to open bundled assets; nothing else is kept, so instances carry no
 * state between calls.
 */
class MockCheckInService(val context: Context) : CheckInService {

    override fun cancelCheckin(request: CancelCheckinRequest): Call<CancelCheckinResponse> {
        Timber.d("cancel checkin")
        TODO("Not yet implemented")
    }

    /**
     * Whatever seats the request names, the answer is the same change_seats.json content, so a
     * flow that changes seats sees only what that file holds.
     */
    override fun changeSeats(request: ChangeSeatsRequest): Call<ChangeSeatsResponse> {
        // Timber.d writes only when a Timber tree has been planted, so these messages are silent
        // otherwise.
        Timber.d("change seat")
        // Response.success gives a 200 status, so callers' HTTP error branches are never reached
        // through this mock.
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/change_seats.json"
                )
            )
        )
    }

    /**
     * The type argument of getDataFromLocalFile is inferred from this method's return type, so
     * confirm_checkin.json must use ConfirmCheckinResponse's field names for Gson to fill them.
     */
    override fun confirmCheckin(request: ConfirmCheckinRequest): Call<ConfirmCheckinResponse> {
        Timber.d("confirm check in")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/confirm_checkin.json"
                )
            )
        )
    }

    /**
     * No session is tracked here, so ending one changes nothing for later calls, which keep
     * reading their own files.
     */
    override fun endSession(request: EndSessionRequest): Call<EndSessionResponse> {
        Timber.d("end session")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/end_session.json"
                )
            )
        )
    }

    override fun generateAuthKey(request: GenerateAuthKeyRequest): Call<GenerateAuthKeyResponse> {
        Timber.d("generateAuthKey")
        TODO("Not yet implemented")
    }

    /**
     * The asset is get_bags.json rather than a name built from the method name, so a rename must
     * be made in both places.
     */
    override fun getBagDetails(request: GetBagDetailsRequest): Call<GetBagDetailsResponse> {
        Timber.d("bag details")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/get_bags.json"
                )
            )
        )
    }

    /**
     * Reads the same file as identifyPNR; asset paths are case sensitive, so both name it alike.
     */
    override fun getCountry(request: GetCountryRequest): Call<GetCountryResponse> {
        Timber.d("get country")
        // Gson fills only the GetCountryResponse fields whose names appear in that JSON and
        // ignores the rest of the document.
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/identify_pnr.json"
                )
            )
        )
    }

    /**
     * Gson builds a new GetPaymentResponse on each call, so callers may change the result without
     * affecting the next call.
     */
    override fun getPayment(request: GetPaymentRequest): Call<GetPaymentResponse> {
        Timber.d("get payment")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/get_payment.json"
                )
            )
        )
    }

    /**
     * The same seat map comes back for any request, and a seat change through changeSeats does not
     * alter it, since each file is read on its own.
     */
    override fun getSeatMap(request: GetSeatMapRequest): Call<GetSeatMapResponse> {
        Timber.d("seat map")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/get_seat_map.json"
                )
            )
        )
    }

    /**
     * Shares identify_pnr.json with getCountry; editing that file changes what both methods
     * return.
     */
    override fun identifyPNR(request: IdentifyPnrRequest): Call<IdentifyPnrResponse> {
        Timber.d("identify pnr")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/identify_pnr.json"
                )
            )
        )
    }

    /**
     * Yields process_checkin.json parsed as ProcessCheckinResponse; no other method reads this
     * file.
     */
    override fun processCheckin(request: ProcessCheckinRequest): Call<ProcessCheckinResponse> {
        Timber.d("process checkin")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/process_checkin.json"
                )
            )
        )
    }

    /**
     * Answers with payment_EMD2.json, whose name does not follow the method name as
     * get_payment.json does for getPayment; keep the two in step if the asset moves.
     */
    override fun processPayment(request: ProcessPaymentRequest): Call<ProcessPaymentResponse> {
        Timber.d("process payment")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/payment_EMD2.json"
                )
            )
        )
    }

    /**
     * Returns the same response type as identifyPNR but from refine_pnr.json, so a refined lookup
     * can show different data from the first identify.
     */
    override fun refine(request: RefinePnrRequest): Call<IdentifyPnrResponse> {
        Timber.d("refine pnr")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/refine_pnr.json"
                )
            )
        )
    }

    /**
     * Nothing from register_client.json is stored, so later calls work the same whether or not a
     * client was registered first.
     */
    override fun registerClient(request: RegisterClientRequest): Call<RegisterClientResponse> {
        Timber.d("register client")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/register_client.json"
                )
            )
        )
    }

    /**
     * Reserved bags are not recorded, so getBagDetails still returns get_bags.json unchanged after
     * this call.
     */
    override fun reserveBags(request: ReserveBagsRequest): Call<ReserveBagsResponse> {
        Timber.d("reserve bags")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/reserve_bags.json"
                )
            )
        )
    }

    /**
     * The MockCall is handed back unexecuted, and the caller's enqueue or execute supplies the
     * body already parsed here from retrieve_merchandise.json.
     */
    override fun retrieveMerchandise(request: RetrieveMerchandiseRequest): Call<RetrieveMerchandiseResponse> {
        Timber.d("retrive merch")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/retrieve_merchandise.json"
                )
            )
        )
    }

    override fun retrievePriorityList(request: RetrievePriorityListRequest): Call<PriorityListPassengerEnvelope> {
        Timber.d("priority list")
        TODO("Not yet implemented")
    }

    override fun tokenizeWithCvv(
        url: String, request: TokenizeWithCvvRequest
    ): Call<TokenizeWithCvvResponse> {
        Timber.d("tokenizeWithCvv")
        TODO("Not yet implemented")
    }

    /**
     * Options in the request are not applied; the reply is the fixed update_checkin_options.json
     * content, parsed when this method runs.
     */
    override fun updateCheckinOptions(request: UpdateCheckInOptionsRequest): Call<UpdateCheckInOptionsResponse> {
        Timber.d("update checkin options")
        return MockCall(
            Response.success(
                getDataFromLocalFile(
                    context,
                    "checkin/update_checkin_options.json"
                )
            )
        )
    }

    override fun updateFqtv(request: UpdateFqtvRequest): Call<UpdateFqtvResponse> {
        Timber.d("fqtv")
        TODO("Not yet implemented")
    }

    override fun updateMerchandise(request: UpdateMerchandiseRequest): Call<UpdateMerchandiseResponse> {
        Timber.d("update merch")
        TODO("Not yet implemented")
    }

    override fun updateRegDoc(request: UpdateRegDocRequest): Call<UpdateRegDocEnvelope> {
        Timber.d("update docs")
        TODO("Not yet implemented")
    }
}
