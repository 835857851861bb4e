/*
 * Builds the networking stack from NetworkModule's provider functions, pointed at the
 * TripsTestBackend, and exercises each path. It covers currency conversion, Okta sign-in leading
 * to a loyalty profile, redirect handling, mapping of failed answers to exceptions, the TTL gate,
 * per-endpoint address overrides, and the check-in session. The client, TtlPreferences and
 * Retrofit built in @Before are shared by everything within a test, so TTL state and session state
 * carry from one call to the next. thrown returns the exception when it has the requested type,
 * rethrows any other, and fails when nothing is thrown.
 */
package com.ralriren.RalriRenAndroid.injection.modules.networking

import android.app.Application
import com.ralriren.RalriRenAndroid.TripsTestBackend
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.data.remote.api.CurrencyConverterRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncShapeService
import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileApi
import com.ralriren.RalriRenAndroid.data.remote.client.ProceedOnHttp302Found
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GroupItineraryException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.InvalidTokenException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.ItineraryNotFoundException
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileApiClient
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.PreConditionFailedException
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ConfirmCheckinRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.EndSessionRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.IdentifyPnrRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RegisterClientRequest
import com.ralriren.RalriRenAndroid.data.remote.model.currency.Currency
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CurrencyConverterRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.request.TrueBlueProfileRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaOptions
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.net.HttpURLConnection

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModuleTest {
    @get:Rule
    val env = TripsTestBackend()
    private val app get() = env.app
    private lateinit var ttl: TtlPreferences
    private lateinit var client: OkHttpClient
    private lateinit var retrofit: Retrofit

    @Before
    fun startBackend() {
        val base = NetworkModule.provideBaseUrl(app)
        ttl = NetworkModule.provideTtlPreferences(app)
        // The client combines the TTL preferences, the cookie jar and the X-Auth interceptor, and
        // Retrofit is built on that same client, so every service goes through them.
        client = NetworkModule.provideOkHttpClient(app, base, ttl, NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor())
        retrofit = NetworkModule.provideRetrofit(client, base)
    }

    /**
     * Sends raw JSON through the client directly, so an exception thrown while the call runs
     * reaches the test without Retrofit in between.
     */
    private fun post(path: String, json: String) =
        client.newCall(Request.Builder().url(env.backend.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType())).build()).execute()

    /**
     * Must be inline for the reified type check; the final AssertionError is reached only when the
     * block returns normally.
     */
    private inline fun <reified T : Throwable> thrown(block: () -> Unit): T {
        try { block() } catch (t: Throwable) { if (t is T) return t; throw t }
        throw AssertionError("nothing thrown")
    }

    @Test
    fun currencyRepositoryConvertsAndListsThroughTheBackend() {
        val repository = CurrencyConverterRepositoryImpl(NetworkModule.provideCurrencyConverterService(retrofit))
        // Converting 10 EUR comes back as "9.2", that is 10 × 0.92.
        assertEquals("9.2", repository.convert("EUR", 10f).blockingFirst())
        assertTrue(repository.list().blockingFirst().contains(Currency("EUR", "Euro")))
        assertTrue(thrown<Exception> { repository.convert("XXX", 1f).blockingFirst() }.message!!.contains("Invalid Currency"))
    }

    @Test
    fun signInGivesATokenThatReadsTheLoyaltyProfile() = runBlocking {
        val authN = OktaAuthNUseCase(NetworkModule.provideOktaSyncShapeService(retrofit))
        // A wrong password comes back as an Error value rather than an exception.
        val wrong = authN(OktaAuthNRequest("ada@example.com", "nope", OktaOptions()))
        assertTrue(wrong is CoroutineResponse.Error)
        val session = (authN(OktaAuthNRequest("ada@example.com", "Lovelace1815", OktaOptions())) as CoroutineResponse.Success).data.sessionToken

        val okta = NetworkModule.provideOktaService(retrofit)
        // The ProceedOnHttp302Found argument lets the 302 come back as a response. The S256
        // challenge is made from "verifier", and the same verifier is sent to the token call.
        val redirect = okta.oAuth2Authorize(session, "code", "S256", "openid", PkceUtils.generateCodeChallenge("verifier"), "app:/callback", "client", "s1", ProceedOnHttp302Found())
        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, redirect.code())
        // The authorization code is cut from the Location header's query, between "code=" and the
        // next "&".
        val code = redirect.headers()["Location"]!!.substringAfter("code=").substringBefore("&")
        val token = okta.oAuth2Token(OktaService.OKTA_GRANT_TYPE_AUTHORIZATION_CODE, "client", "app:/callback", code, "verifier").accessToken!!

        val profile = TrueBlueProfileApiClient(NetworkModule.provideTrueBlueProfileApi(retrofit), ttl).submitTrueBlueProfileRequest(token)
        assertEquals("Ada", profile.response?.traveler?.customer?.personName?.first()?.givenName)
        // The balance arrives as a string.
        assertEquals("42150", profile.response?.trueBlueBalance?.balanceValue)
    }

    @Test
    fun aRedirectReachesTheCallerOnlyWhenTheRequestIsTagged() {
        // Without a valid session, the authorize call surfaces as a GeneralNetworkException
        // carrying 401.
        val error = thrown<GeneralNetworkException> {
            client.newCall(Request.Builder().url(env.backend.baseUrl() + "okta_authorize?sessionToken=none").build()).execute()
        }
        assertEquals(HttpURLConnection.HTTP_UNAUTHORIZED, error.httpResponseCode)
        val session = post("okta_authn", """{"username":"ada@example.com","password":"Lovelace1815"}""").body!!.string()
            .substringAfter("\"sessionToken\":\"").substringBefore('"')
        // Without the ProceedOnHttp302Found tag, even a valid session's 302 is thrown, with 302 as
        // its code.
        val untagged = thrown<GeneralNetworkException> {
            client.newCall(Request.Builder().url(env.backend.baseUrl() + "okta_authorize?sessionToken=$session&redirect_uri=app:/cb").build()).execute()
        }
        assertEquals(HttpURLConnection.HTTP_MOVED_TEMP, untagged.httpResponseCode)
    }

    @Test
    fun failedAnswersBecomeTheExceptionsTheCallersCatch() {
        // A wrong last name, a group record locator and a stale token each map to their own
        // exception type.
        thrown<ItineraryNotFoundException> { post("itinerary_by_record_locator", """{"recordLocator":"ABCDEF","lastName":"Nobody"}""") }
        thrown<GroupItineraryException> { post("itinerary_by_record_locator", """{"recordLocator":"grpaaa","lastName":"hop per"}""") }
        thrown<InvalidTokenException> { post("itinerary_by_loyalty", """{"token":"stale"}""") }
        // A lower-case locator and a padded upper-case last name still succeed.
        assertTrue(post("itinerary_by_record_locator", """{"recordLocator":"abcdef","lastName":" BYRON "}""").isSuccessful)
    }

    @Test
    fun aFreshAnswerHoldsBackTheNextRequestUntilItsKeyIsReset() = runBlocking {
        val api = NetworkModule.provideTrueBlueProfileApi(retrofit)
        api.trueBlueProfile(TrueBlueProfileRequest("token-ada"))
        // thrown's block is not a suspend function, so the call is wrapped in its own runBlocking.
        thrown<TtlException> { runBlocking { api.trueBlueProfile(TrueBlueProfileRequest("token-ada")) } }
        ttl.reset("true_blue_profile")
        api.trueBlueProfile(TrueBlueProfileRequest("token-ada"))
        // Makes the runBlocking body return Unit, so the test method's return type stays Unit.
        Unit
    }

    @Test
    fun anEndpointNamedInTheConfigGoesToItsOwnAddress() {
        // Port 0 lets the second server take any free port.
        val other = BackendStandIn.start(0)
        try {
            // The override sends currency_list to the second server, and the main backend is then
            // stopped, so a success shows the request went to the override.
            ServiceConfigHelper.saveEndpoint(app, "currency_list", other.baseUrl() + "currency_list")
            env.backend.stop()
            val service: CurrencyConverterRetrofitService = NetworkModule.provideCurrencyConverterService(retrofit)
            assertTrue(service.listCurrencies("key").blockingFirst().success)
        } finally {
            other.stop()
        }
    }

    @Test
    fun checkInSessionIdentifiesTheTripThenIssuesBoardingPasses() {
        val service = NetworkModule.provideCheckInService(app, retrofit, NetworkModule.provideBaseUrl(app))
        val pnr = IdentifyPnrRequest("JFK", null, "Byron", "ABCDEF", null, null)
        // identifyPNR fails with PreConditionFailedException until a client has been registered.
        thrown<PreConditionFailedException> { service.identifyPNR(pnr).execute() }

        service.registerClient(RegisterClientRequest("JFK")).execute()
        val identified = service.identifyPNR(pnr).execute().body()!!
        assertEquals("Ada", identified.response?.checkInOptionsResponse?.passengers?.first()?.firstName)
        val confirmed = service.confirmCheckin(ConfirmCheckinRequest()).execute().body()!!
        // Confirming check-in returns one boarding pass, with seat 12A.
        assertEquals("12A", confirmed.confirmCheckinResponse?.boardingPasses?.single()?.seatNumber)

        service.endSession(EndSessionRequest("done", null, null, null, "en", null, null)).execute()
        // After endSession the session is gone, so confirming check-in fails again.
        thrown<PreConditionFailedException> { service.confirmCheckin(ConfirmCheckinRequest()).execute() }
    }
}
