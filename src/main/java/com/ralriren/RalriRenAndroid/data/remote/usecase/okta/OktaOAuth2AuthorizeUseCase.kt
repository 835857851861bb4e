/*
 * Runs the authorization-code step of a PKCE login by calling Okta's authorize endpoint with an
 * existing session token. The caller's code challenge and state pass through unchanged. The
 * response type, redirect URI, scope, challenge method and environment-specific client id are
 * fixed here. The raw Response is handed back for the caller to inspect, and any thrown error
 * becomes a detail-free GeneralNetworkException.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.data.remote.client.ProceedOnHttp302Found
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * appContext is used only to resolve the target environment, which selects the client id.
 */
class OktaOAuth2AuthorizeUseCase(private val service: OktaService, private val appContext: Context) {
    companion object {
        private const val RESPONSE_TYPE = "code"
        /**
         * The refresh use case sends the same redirect URI literal.
         */
        private const val REDIRECT_URI = "com.ralriren-okta:/callback"
        /**
         * In OAuth/OpenID Connect, offline_access asks for a refresh token to be issued.
         */
        private const val SCOPE = "offline_access"
    }

    suspend operator fun invoke(
            sessionToken: String,
            codeChallenge: String,
            state: String

    ): CoroutineResponse<Response<ResponseBody>> {
        return try {
            // Any HTTP status is wrapped as success, so the caller must check the Response itself
            // for a redirect or an error code.
            CoroutineResponse.success(withContext(Dispatchers.IO) {
                service.oAuth2Authorize(
                        sessionToken = sessionToken,
                        responseType = RESPONSE_TYPE,
                        codeChallengeMethod = PkceUtils.getCodeVerifierChallengeMethod(),
                        scope = SCOPE,
                        codeChallenge = codeChallenge,
                        redirectUri = REDIRECT_URI,
                        clientId = AppUtils.getOktaOauthClientId(RalriRenConfig.getTargetEnvironment(appContext)),
                        state = state,
                        proceedOnHttp302Found = ProceedOnHttp302Found())
            })
        } catch (t: Throwable) {
            // The caught Throwable and its message are discarded, so callers cannot tell a network
            // failure from any other error.
            CoroutineResponse.error(GeneralNetworkException(null, null))
        }
    }
}
