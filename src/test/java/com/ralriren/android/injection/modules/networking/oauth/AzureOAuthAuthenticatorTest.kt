/*
 * Builds the real OkHttp client, Retrofit and Azure OAuth service from NetworkModule against the
 * test backend, wraps them in the token use case and the authenticator, and calls authenticate
 * directly with 401 responses built by hand. The fresh token must also be saved in JBPreferences,
 * and the retry must keep the original URL.
 */
package com.ralriren.android.injection.modules.networking.oauth

import android.app.Application
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection

/** A 401 is answered once with a fresh Azure token from the backend stand-in; a second 401 gives up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AzureOAuthAuthenticatorTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun firstUnauthorizedRetriesWithAFreshTokenTheSecondGivesUp() {
        val app = env.app
        val base = NetworkModule.provideBaseUrl(app)
        val client = NetworkModule.provideOkHttpClient(app, base, NetworkModule.provideTtlPreferences(app),
            NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor())
        val preferences = JBPreferences(app)
        val authenticator = AzureOAuthAuthenticator(UpdateAzureOAuthTokenUseCase(app,
            NetworkModule.provideAzureOAuthService(NetworkModule.provideRetrofit(client, base)), preferences))
        // The request carries an "expired" Authorization header, so the retry's header can be seen
        // to be replaced.
        val request = Request.Builder().url(base.resolve("notification_subscription/SubscribeForNotification")!!)
            .header("Authorization", "expired").build()
        // OkHttp marks a repeated attempt by setting priorResponse. Passing another 401 as prior
        // builds the second failure in a row.
        fun unauthorized(prior: Response? = null) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(HttpURLConnection.HTTP_UNAUTHORIZED).message("Unauthorized").priorResponse(prior).build()

        val retry = authenticator.authenticate(null, unauthorized())!!
        val token = retry.header("Authorization")!!
        // Tokens from the test backend start with "service-".
        assertTrue(token.startsWith("service-"))
        assertEquals(preferences.azureOauthToken, token)
        assertEquals(request.url, retry.url)
        // With a 401 already before this one, the authenticator returns null, so OkHttp hands the
        // 401 to the caller instead of retrying again.
        assertNull(authenticator.authenticate(null, unauthorized(unauthorized())))
    }
}
