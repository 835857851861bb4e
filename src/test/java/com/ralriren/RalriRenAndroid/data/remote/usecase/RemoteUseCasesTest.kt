/*
 * Tests network use cases against the TripsTestBackend rule's backend, with a Retrofit stack
 * rebuilt from NetworkModule before each test. The sign-in test walks the chain in order. The
 * authN call yields a session token, and authorize turns it plus a PKCE challenge into a redirect
 * carrying a code. The token exchange stores the tokens in JBPreferences, and a refresh replaces
 * them. Other tests check caching of service tokens, a flight tracker lookup, and refusal of a
 * known email at sign-up.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase

import android.app.Application
import android.net.Uri
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.UserSignUpApiClient
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaOptions
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByNumberUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.Clm5OAuthUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.SaveOktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.Clock
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteUseCasesTest {
    @get:Rule
    val env = TripsTestBackend()
    /**
     * Being a getter, each read returns the rule's app for the running test.
     */
    private val app get() = env.app
    private lateinit var ttl: TtlPreferences
    private lateinit var retrofit: Retrofit
    private lateinit var preferences: JBPreferences

    @Before
    fun startBackend() {
        val base = NetworkModule.provideBaseUrl(app)
        // Kept in a field because the refresh use case takes the same TTL preferences the client
        // was built with.
        ttl = NetworkModule.provideTtlPreferences(app)
        retrofit = NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(app, base, ttl, NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor()), base)
        preferences = JBPreferences(app)
    }

    @Test
    fun oktaSignInStoresTheTokenAndARefreshReplacesIt() = runBlocking {
        // The cast to Success means any other response ends the test at this line.
        val session = (OktaAuthNUseCase(NetworkModule.provideOktaSyncShapeService(retrofit))
            .invoke(OktaAuthNRequest("ada@example.com", "Lovelace1815", OktaOptions())) as CoroutineResponse.Success).data.sessionToken!!
        val okta = NetworkModule.provideOktaService(retrofit)
        // The challenge sent to authorize is derived from this verifier. The same verifier goes
        // with the code to the token exchange, so the backend can match the two as PKCE requires.
        val verifier = PkceUtils.generateCodeVerifier()
        val redirect = (OktaOAuth2AuthorizeUseCase(okta, app).invoke(session, PkceUtils.generateCodeChallenge(verifier), "s1")
            as CoroutineResponse.Success).data
        // The authorize call answers with a redirect. The code is read from the code query
        // parameter of its Location header.
        val code = Uri.parse(redirect.headers()["Location"]).getQueryParameter("code")!!
        // Both the token exchange and the refresh save through this use case, so both write to the
        // same preferences.
        val save = SaveOktaOAuth2TokenUseCase(preferences, Clock())
        assertTrue(OktaOAuth2TokenUseCase(okta, save, app).invoke(code, verifier) is CoroutineResponse.Success)
        val first = preferences.oktaOauthToken
        assertTrue(first.startsWith("access-"))
        // The stored expiry should be 3600 seconds.
        assertEquals(3600L, preferences.oktaOauthTokenExpiresInValue)

        // The refresh must return the token it just stored, and that token must differ from the
        // first.
        val refreshed = OktaOAuth2RefreshTokenUseCase(preferences, save, okta, ttl, app).invoke()
        assertEquals(refreshed, preferences.oktaOauthToken)
        assertNotEquals(first, refreshed)
    }

    @Test
    fun serviceTokensAreFetchedThenReusedUntilForced() {
        val clm5 = Clm5OAuthUseCase(app, NetworkModule.provideClm5OAuthService(retrofit), preferences)
        // Forcing a new token fetches one and stores it in preferences.
        val clmToken = clm5(forceNewToken = true)
        assertTrue(clmToken.startsWith("service-"))
        assertEquals(clmToken, preferences.clm5OauthToken)

        val azure = UpdateAzureOAuthTokenUseCase(app, NetworkModule.provideAzureOAuthService(retrofit), preferences)
        val azureToken = azure(true)
        assertTrue(azureToken.startsWith("service-"))
        // Without forcing, the cached token comes back unchanged. Forcing again fetches a
        // different token.
        assertEquals(azureToken, azure(false))
        assertNotEquals(azureToken, azure(true))
    }

    @Test
    fun flightTrackerFindsAFlightByNumberAndDate() = runBlocking {
        // Looks up a flight by number and a yyyy-MM-dd date. Exactly one flight with exactly one
        // leg is expected.
        val response = FlightTrackerByNumberUseCase(NetworkModule.provideFlightTrackerApi(retrofit), app).invoke("1016", "2027-01-20")
        val leg = response.flights!!.single().legs!!.single()
        assertEquals("BOS", leg.originAirport)
        assertEquals("2027-01-20T18:45:00", leg.actualDeparture)
    }

    @Test
    fun signUpEnrollsANewEmailOnceAndRefusesAKnownOne() = runBlocking {
        val client = UserSignUpApiClient(app, Gson(), NetworkModule.provideUserSignUpApi(retrofit))
        // Wraps the suspend call in its own runBlocking so each attempt reads as a plain call.
        // Every field except the email is fixed.
        fun signUp(email: String) = runBlocking {
            client.submitSignUpRequest("Ms", "Grace", null, "Hopper", null, "F", "1906-12-09", email, "1 Main St", null,
                "New York", "NY", "10001", "US", "5550100", null, "JFK", "BOS")
        }
        // A new email enrolls with no error. Repeating the same email is refused, and so is the
        // email the backend already knows from sign-in.
        assertNull(signUp("grace@example.com")?.getErrorMessage())
        assertEquals("IDENTIFIER_USED_BY_ANOTHER_CUSTOMER", signUp("grace@example.com")?.getErrorMessage())
        assertEquals("IDENTIFIER_USED_BY_ANOTHER_CUSTOMER", signUp("ada@example.com")?.getErrorMessage())
    }
}
