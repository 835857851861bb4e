/*
 * Handles the tokenize-with-CVV step of payment: on success it continues to session.processPayment
 * with the original request, the caller callback and the token response; otherwise it turns the
 * result into a CheckInErrorResponse for the caller. Transport and service failures are forwarded
 * unchanged. The error message and reference number from the response are kept on the session.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ProcessPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.TokenizeWithCvvResponse
import com.ralriren.RalriRenAndroid.utilities.ErrorMessageHelper
import timber.log.Timber
import retrofit2.Response

class CheckInServiceClientSessionProcessPaymentWithTokenExSuccessTrueClosure1x1(
    private val session: CheckInServiceClientSession,
    private val callback: CheckInCallback<ProcessPaymentResponse>,
    private val request: ProcessPaymentRequest
) : CheckInCallback<TokenizeWithCvvResponse>() {

    override fun httpFailure(throwable: Throwable?) {
        callback.httpFailure(throwable)
    }

    override fun serviceFailure(error: CheckInErrorResponse) {
        callback.serviceFailure(error)
    }

    override fun successTrue(t: TokenizeWithCvvResponse?, response: Response<TokenizeWithCvvResponse>) {
        // These fields are only overwritten when a response body exists; with a null body, the
        // message left by an earlier call decides the branch below.
        t?.run {
            session.apply {
                tokenExErrorMessage = this@run.error
                tokenExReferenceNumber = this@run.referenceNumber
            }
        }
        if (t?.token != null) {
            Timber.d("TokenEx - Success")
            session.processPayment(request, callback, t)
        } else {
            // A present token is the only success signal. Example: no token with an error message
            // and isFatalError() true gives TOKENEX_ERROR, false gives TOKENEX_ERROR_NONFATAL, and
            // no stored message gives TOKENEX_ERROR.
            val errorCode: String
            if (session.tokenExErrorMessage != null) {
                errorCode = if (t?.isFatalError() == true) "TOKENEX_ERROR" else "TOKENEX_ERROR_NONFATAL"
                val errorResponse = CheckInErrorResponse().apply {
                    this.errorCode = errorCode
                    this.errorMessage = ErrorMessageHelper.getErrorMessage(session.context, errorCode)
                }
                callback.serviceFailure(errorResponse)
            } else {
                errorCode = "TOKENEX_ERROR"
                val errorResponse = CheckInErrorResponse().apply {
                    this.errorCode = errorCode
                    this.errorMessage = ErrorMessageHelper.getErrorMessage(session.context, errorCode)
                }
                callback.serviceFailure(errorResponse)
            }
        }
    }
}
