/*
 * Sends an Okta AuthN request on the IO dispatcher and turns the outcome into a CoroutineResponse.
 * Both HTTP responses and thrown exceptions end up as either a body or an error, and a 401 in
 * either form is reported as InvalidCredentialsException.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncShapeService
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaAuthNResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.IAmRepository
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OktaAuthNUseCase(private val service: OktaSyncShapeService) {
    companion object {
        private const val UNAUTHORIZED = 401
    }

    suspend operator fun invoke(request: OktaAuthNRequest): CoroutineResponse<OktaAuthNResponse> {
        var response: OktaAuthNResponse? = null
        var error: Exception? = null
        // runCatching captures anything thrown by the call, and only one of the isSuccess branch
        // and the exceptionOrNull branch does any work.
        runCatching { withContext(Dispatchers.IO) { service.authN(request) } }.apply {
            if (isSuccess) {
                getOrNull()?.let {
                    when {
                        it.isSuccessful && it.body() != null -> response = it.body()
                        // A 2xx status with a null body still counts as a failure.
                        it.isSuccessful -> error = GeneralNetworkException(null, null)
                        // A 401 carries the HTTP status message into InvalidCredentialsException,
                        // and any other non-2xx code becomes a generic network error.
                        it.code() == UNAUTHORIZED -> error = IAmRepository.InvalidCredentialsException(it.message())
                        else -> error = GeneralNetworkException(null, null)
                    }
                }
            }
            // A thrown GeneralNetworkException with code 401 also maps to invalid credentials,
            // using an empty message when it has none. Any other throwable is wrapped in a plain
            // Exception.
            exceptionOrNull()?.let {
                error = if (it is GeneralNetworkException && it.httpResponseCode == UNAUTHORIZED) IAmRepository.InvalidCredentialsException(it.message
                        ?: "") else Exception(it)
            }
        }
        // A body wins over an error. If neither was set, for example because the service returned
        // a null Response, a generic network error is returned.
        return response?.let {
            CoroutineResponse.success(it)
        } ?: error?.let {
            CoroutineResponse.error(it)
        } ?: CoroutineResponse.error(GeneralNetworkException(null, null))
    }
}
