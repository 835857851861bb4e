/*
 * Exchanges an authorization code and its PKCE code verifier for tokens, saves them and wraps the
 * outcome in a CoroutineResponse. The request runs on Dispatchers.IO. Tokens are stored only when
 * the response carries a non-empty access token; a missing or empty one yields an error response
 * instead. No exception leaves this method except cancellation.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaTokenResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OktaOAuth2TokenUseCase(
    private val service: OktaService,
    private val saveOktaOAuth2TokenUseCase: SaveOktaOAuth2TokenUseCase,
    private val appContext: Context
) {

    suspend operator fun invoke(code: String, codeVerifier: String): CoroutineResponse<OktaTokenResponse> =  try {
        val response = withContext(Dispatchers.IO) {
            service.oAuth2Token(
                grantType = "authorization_code",
                clientId = AppUtils.getOktaOauthClientId(RalriRenConfig.getTargetEnvironment(appContext)),
                redirectUri = "com.example-okta:/callback",
                code = code,
                codeVerifier = codeVerifier
            )
        }

        // takeIf turns a null or empty access token into null, which sends control to the run
        // branch. A missing refresh token or expiry is saved as an empty string or 0.
        response.accessToken.takeIf { it.isNullOrEmpty().not() }?.let { token ->
            saveOktaOAuth2TokenUseCase(
                token = token,
                refreshToken = response.refreshToken ?: "",
                expiresIn = response.expiresIn ?: 0L
            )
            CoroutineResponse.success(response)
        } ?: run {
            CoroutineResponse.error(GeneralNetworkException(null, null))
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of being reported as a
        // network error.
        throw e
    } catch (t: Throwable) {
        // Every other failure, network or save, collapses into the same GeneralNetworkException with no
        // cause attached.
        CoroutineResponse.error(GeneralNetworkException(null, null))
    }
}
