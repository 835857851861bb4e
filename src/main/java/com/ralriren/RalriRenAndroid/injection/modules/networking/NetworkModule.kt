/*
 * Provides the networking graph through Dagger: one singleton OkHttpClient and one Retrofit on the
 * backend base URL, plus a Retrofit proxy for each API interface. A request passes the
 * interceptors in the order they are added. TtlInterceptor may refuse it, EndpointInterceptor may
 * move it to a configured URL, and HeadersInterceptor and XAuthInterceptor add headers.
 * ResponseErrorInterceptor, closest to the network, turns failed answers into exceptions.
 * Redirects are not followed, so a 302 reaches ResponseErrorInterceptor as it is. The base URL,
 * TtlPreferences, the cookie jar and XAuthInterceptor are singletons, so every service shares
 * their state.
 */
package com.ralriren.RalriRenAndroid.injection.modules.networking

import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.remote.api.AirlinesRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.api.AzureOAuthService
import com.ralriren.RalriRenAndroid.data.remote.api.CheckInService
import com.ralriren.RalriRenAndroid.data.remote.api.Clm5OAuthService
import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi
import com.ralriren.RalriRenAndroid.data.remote.api.CountriesService
import com.ralriren.RalriRenAndroid.data.remote.api.CurrencyConverterRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationGuideService
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationWeatherApi
import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi
import com.ralriren.RalriRenAndroid.data.remote.api.HeroApi
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncService
import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncShapeService
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.api.PhoneNumberApi
import com.ralriren.RalriRenAndroid.data.remote.api.SAMLBridgeAuthRedirectService
import com.ralriren.RalriRenAndroid.data.remote.api.ScheduleExtensionService
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi
import com.ralriren.RalriRenAndroid.data.remote.api.StaticTextApi
import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileApi
import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileImageApi
import com.ralriren.RalriRenAndroid.data.remote.api.UserSignUpApi
import com.ralriren.RalriRenAndroid.data.remote.client.HeaderConstants
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.CookieSyncCookieJar
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import dagger.Module
import dagger.Provides
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Builds the app's one OkHttp client and its Retrofit services. The backend's address is the one
 * the app reads its config from (AppUtils, the setting `ralriren.backend`); each endpoint that the
 * config names goes to its own URL (EndpointInterceptor). The check-in service has its own base,
 * the config's "checkin" endpoint.
 */
@Module
object NetworkModule {

    /**
     * Used for both the connect and the read timeout; the write and whole-call timeouts keep
     * OkHttp's defaults.
     */
    private const val TIMEOUT_SECONDS = 60L
    private const val CONFIG_FILE = "configs/"
    /**
     * Both the config key read for the check-in base and the path segment used when the config has
     * no such key.
     */
    private const val CHECK_IN_ENDPOINT = "checkin"

    /** The backend's base URL: where the config file of the app's environment is served from. */
    @Provides @Singleton @JvmStatic
    fun provideBaseUrl(context: Context): HttpUrl =
        AppUtils.getFilePathForEnvironment(RalriRenConfig.getEnvironment(context)).substringBefore(CONFIG_FILE).toHttpUrl()

    /**
     * A single instance, shared by the TtlInterceptor in the client and by any class that injects
     * it to drop or clear keys.
     */
    @Provides @Singleton @JvmStatic
    fun provideTtlPreferences(context: Context): TtlPreferences = TtlPreferences(context)

    /**
     * Must be a singleton: authToken is mutable, and a token set on the injected instance reaches
     * requests only because it is the same object that is added to the client.
     */
    @Provides @Singleton @JvmStatic
    fun provideXAuthInterceptor(): XAuthInterceptor = XAuthInterceptor()

    /**
     * One jar for the one client, so cookies set by any service's responses are available to later
     * requests of all services.
     */
    @Provides @Singleton @JvmStatic
    fun provideCookieJar(): CookieJar = CookieSyncCookieJar()

    /**
     * [headers] are sent with every request that doesn't set them (the app's AuthorizationHeaders;
     * by default only Accept: application/json).
     */
    @Provides @Singleton @JvmStatic
    fun provideOkHttpClient(
        context: Context,
        baseUrl: HttpUrl,
        ttlPreferences: TtlPreferences,
        cookieJar: CookieJar,
        xAuthInterceptor: XAuthInterceptor,
        headers: Map<String, String> = mapOf(HeaderConstants.HEADER_ACCEPT to HeaderConstants.ACCEPT_JSON)
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(TtlInterceptor(ttlPreferences, baseUrl))
        .addInterceptor(EndpointInterceptor(context, baseUrl))
        .addInterceptor(HeadersInterceptor(headers))
        .addInterceptor(xAuthInterceptor)
        .addInterceptor(ResponseErrorInterceptor())
        .cookieJar(cookieJar)
        .followRedirects(false)
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * Bodies are parsed with a default Gson, and service methods may return RxJava 2 types.
     * provideCheckInService derives a second instance from this one with newBuilder, which keeps
     * the client, the converter and the call adapter.
     */
    @Provides @Singleton @JvmStatic
    fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: HttpUrl): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** The check-in session's service, on the config's "checkin" endpoint (else base + checkin/). */
    @Provides @Singleton @JvmStatic
    fun provideCheckInService(context: Context, retrofit: Retrofit, baseUrl: HttpUrl): CheckInService {
        // The configured value wins when it parses as an HTTP URL. A missing or unparseable value
        // falls back to the base resolved against checkin/, which appends to a base path ending in
        // a slash and replaces the base path's last segment otherwise.
        val url = ServiceConfigHelper.getConfigValue(context, CHECK_IN_ENDPOINT)?.toHttpUrlOrNull()
            ?: baseUrl.resolve("$CHECK_IN_ENDPOINT/")!!
        // Retrofit rejects a base URL whose path doesn't end in a slash, so an empty segment is
        // added: a configured path ending in /checkin becomes /checkin/.
        val base = if (url.encodedPath.endsWith("/")) url else url.newBuilder().addPathSegment("").build()
        // Because the client is shared, check-in calls still pass every interceptor; only
        // CheckInService's relative paths resolve against the new base.
        return retrofit.newBuilder().baseUrl(base).build().create(CheckInService::class.java)
    }

    /**
     * These providers are unscoped, so each injection gets a fresh proxy from retrofit.create. All
     * the proxies share the singleton Retrofit and client, and their paths resolve against the
     * base URL, where EndpointInterceptor may redirect them by their first segment.
     */
    @Provides @JvmStatic fun provideAirlinesService(retrofit: Retrofit): AirlinesRetrofitService = retrofit.create(AirlinesRetrofitService::class.java)
    @Provides @JvmStatic fun provideAzureOAuthService(retrofit: Retrofit): AzureOAuthService = retrofit.create(AzureOAuthService::class.java)
    @Provides @JvmStatic fun provideClm5OAuthService(retrofit: Retrofit): Clm5OAuthService = retrofit.create(Clm5OAuthService::class.java)
    @Provides @JvmStatic fun provideConfigApi(retrofit: Retrofit): ConfigApi = retrofit.create(ConfigApi::class.java)
    @Provides @JvmStatic fun provideServiceConfigApi(retrofit: Retrofit): ServiceConfigApi = retrofit.create(ServiceConfigApi::class.java)
    @Provides @JvmStatic fun provideCountriesService(retrofit: Retrofit): CountriesService = retrofit.create(CountriesService::class.java)
    @Provides @JvmStatic fun provideCurrencyConverterService(retrofit: Retrofit): CurrencyConverterRetrofitService = retrofit.create(CurrencyConverterRetrofitService::class.java)
    @Provides @JvmStatic fun provideDestinationGuideService(retrofit: Retrofit): DestinationGuideService = retrofit.create(DestinationGuideService::class.java)
    @Provides @JvmStatic fun provideDestinationWeatherApi(retrofit: Retrofit): DestinationWeatherApi = retrofit.create(DestinationWeatherApi::class.java)
    @Provides @JvmStatic fun provideFlightTrackerApi(retrofit: Retrofit): FlightTrackerApi = retrofit.create(FlightTrackerApi::class.java)
    @Provides @JvmStatic fun provideHeroApi(retrofit: Retrofit): HeroApi = retrofit.create(HeroApi::class.java)
    @Provides @JvmStatic fun provideOktaService(retrofit: Retrofit): OktaService = retrofit.create(OktaService::class.java)
    @Provides @JvmStatic fun provideOktaSyncService(retrofit: Retrofit): OktaSyncService = retrofit.create(OktaSyncService::class.java)
    @Provides @JvmStatic fun provideOktaSyncShapeService(retrofit: Retrofit): OktaSyncShapeService = retrofit.create(OktaSyncShapeService::class.java)
    @Provides @JvmStatic fun provideOriginDestinationService(retrofit: Retrofit): OriginDestinationRetrofitService = retrofit.create(OriginDestinationRetrofitService::class.java)
    @Provides @JvmStatic fun providePhoneNumberApi(retrofit: Retrofit): PhoneNumberApi = retrofit.create(PhoneNumberApi::class.java)
    @Provides @JvmStatic fun provideSAMLBridgeAuthRedirectService(retrofit: Retrofit): SAMLBridgeAuthRedirectService = retrofit.create(SAMLBridgeAuthRedirectService::class.java)
    @Provides @JvmStatic fun provideScheduleExtensionService(retrofit: Retrofit): ScheduleExtensionService = retrofit.create(ScheduleExtensionService::class.java)
    @Provides @JvmStatic fun provideStaticTextApi(retrofit: Retrofit): StaticTextApi = retrofit.create(StaticTextApi::class.java)
    @Provides @JvmStatic fun provideTrueBlueProfileApi(retrofit: Retrofit): TrueBlueProfileApi = retrofit.create(TrueBlueProfileApi::class.java)
    @Provides @JvmStatic fun provideTrueBlueProfileImageApi(retrofit: Retrofit): TrueBlueProfileImageApi = retrofit.create(TrueBlueProfileImageApi::class.java)
    @Provides @JvmStatic fun provideUserSignUpApi(retrofit: Retrofit): UserSignUpApi = retrofit.create(UserSignUpApi::class.java)
}
