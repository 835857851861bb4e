/*
 * Returns an Okta access token, and gets a new one only when the stored token counts as expired
 * and the network is available. invoke first tries the refresh-token use case. If that yields
 * nothing, it reads the user's password and runs a full sign-in in three network steps. An AuthN
 * call with email and password yields a session token. An authorize call with that token, a PKCE
 * challenge and a random state yields a redirect Location. The code in that Location is then
 * exchanged, together with the verifier, for an access token. Failed steps return null, which
 * invoke turns into UserTokenExpiredException.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user

import android.content.Context
import android.net.Uri
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserPasswordUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaAuthNResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaOptions
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.tellelio.detools.utils.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserTokenUseCase(
    private val appContext: Context,
    private val jbPreferences: JBPreferences,
    private val oktaAuthNUseCase: OktaAuthNUseCase,
    private val oktaOAuth2AuthorizeUseCase: OktaOAuth2AuthorizeUseCase,
    private val oktaOAuth2TokenUseCase: OktaOAuth2TokenUseCase,
    private val oktaOAuth2RefreshTokenUseCase: OktaOAuth2RefreshTokenUseCase,
    private val isUserTokenExpiredUseCase: IsUserTokenExpiredUseCase,
    private val getUserPasswordUseCase: GetUserPasswordUseCase,
) {

    /**
     * Header and query keys read from the redirect that the authorize call returns.
     */
    companion object {
        private const val HEADER_LOCATION = "Location"
        private const val QUERY_PARAM_STATE = "state"
        private const val QUERY_PARAM_CODE = "code"
    }

    /**
     * If the token is not expired, or there is no network, the stored oktaOauthToken is returned
     * as is, so an expired token is still returned while offline.
     */
    @Throws(UserTokenExpiredException::class)
    suspend operator fun invoke(user: User?): String? {
        // Check if user token is expired
        // and if network is available
        if (isUserTokenExpiredUseCase.invoke()
            && AndroidUtils.isNetworkAvailable(appContext)
        ) {
            // A non-null result is returned directly, and the password and full sign-in are
            // skipped.
            val refreshToken = oktaOAuth2RefreshTokenUseCase.invoke()

            // Case: The user has Okta OAuth Refresh Token.
            // We have a new Access Token thanks to it.
            if (refreshToken != null) {
                return refreshToken
            }

            // Without a user there is no email or password for the full sign-in, so a failed
            // refresh ends here.
            if (user == null) {
                throw UserTokenExpiredException("Failed to refresh token")
            }

            // Extract the user's password
            val password = getUserPasswordUseCase.invoke(user, appContext)

            // Case: The user does NOT have an Okta OAuth Refresh Token.
            // We need to perform the full sign in process.
            return attemptFullSignIn(user.email, password)
                ?: throw UserTokenExpiredException("Failed to refresh token")
        }
        // Case: User Token is NOT expired. Return existing token.
        return jbPreferences.oktaOauthToken
    }

    /**
     * attemptFullSignIn
     *
     * Raw Networking Calls Required to
     * Sign Into Okta
     */
    private suspend fun attemptFullSignIn(id: String, password: String): String? =
        withContext(Dispatchers.IO) {
            Timber.d("JB: process sign in")

            // On success the response's sessionToken feeds the authorize step; on error the
            // sign-in gives null.
            when (
                val response = oktaAuthNUseCase.invoke(
                    OktaAuthNRequest(
                        id,
                        password,
                        OktaOptions()
                    )
                )
            ) {
                is CoroutineResponse.Success -> {
                    authenticateViaOktaNetwork(response.data)
                }
                is CoroutineResponse.Error -> {
                    null
                }
            }
        }

    /**
     * The verifier stays local and only its derived challenge goes to authorize; the token step
     * later sends the verifier so the server can match the two.
     */
    private suspend fun authenticateViaOktaNetwork(response: OktaAuthNResponse): String? {
        val codeVerifier = PkceUtils.generateCodeVerifier()
        val codeChallenge = PkceUtils.generateCodeChallenge(codeVerifier)
        val state = PkceUtils.generateState()

        return withContext(Dispatchers.IO) {
            return@withContext when (
                val result = oktaOAuth2AuthorizeUseCase.invoke(
                    response.sessionToken,
                    codeChallenge,
                    state
                )
            ) {
                is CoroutineResponse.Success -> {
                    // If the data or the Location header is missing, the let below is skipped and
                    // the result is null.
                    val location = result.data?.headers()?.get(HEADER_LOCATION)
                    location?.let {
                        val uri = Uri.parse(it)
                        val returnedState = uri.getQueryParameter(QUERY_PARAM_STATE)
                        // A missing code becomes an empty string and is still sent to the token
                        // step.
                        val code = uri.getQueryParameter(QUERY_PARAM_CODE) ?: ""
                        // The state in the redirect must equal the one generated above; on a
                        // mismatch the code is never exchanged.
                        if (state == returnedState) {
                            tokenViaOktaNetwork(code, codeVerifier)
                        } else {
                            null
                        }
                    }
                }
                is CoroutineResponse.Error -> {
                    null
                }
            }
        }
    }

    private suspend fun tokenViaOktaNetwork(locationCode: String, verifier: String): String? =
        withContext(Dispatchers.IO) {
            return@withContext when (
                val response = oktaOAuth2TokenUseCase.invoke(
                    locationCode,
                    verifier
                )
            ) {
                is CoroutineResponse.Success -> {
                    response.data.accessToken
                }
                is CoroutineResponse.Error -> {
                    null
                }
            }
        }
}
