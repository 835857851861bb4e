package com.ralriren.RalriRenAndroid.utilities

/**
 * Where each environment's config and services files are served. The server's address is the
 * setting `ralriren.backend` (a system property), by default the stand-in on this machine.
 */
object AppUtils {
    private const val BACKEND_SETTING = "ralriren.backend"
    private const val DEFAULT_BACKEND = "http://127.0.0.1:8780/"
    private const val VENUES_SETTING = "ralriren.venues"
    private const val DEFAULT_VENUES = "http://127.0.0.1:8086"
    private const val VENUES_KEY_SETTING = "ralriren.venues.key"
    private const val APPDYNAMICS_KEY_SETTING = "ralriren.appdynamics.key"
    private const val DORVOMEX_ACCOUNT_SETTING = "ralriren.dorvomex.account"
    private const val DEFAULT_DORVOMEX_ACCOUNT = "demo"
    private const val ENVIRONMENT_STAGING = 1
    private const val ENVIRONMENT_QA_EXTERNAL = 7

    /** The server address read for each environment, until resetCache drops it. */
    private val backendCache = HashMap<Int, String>()

    private fun backend(environment: Int): String = synchronized(backendCache) {
        backendCache.getOrPut(environment) { System.getProperty(BACKEND_SETTING, DEFAULT_BACKEND).trimEnd('/') + "/" }
    }

    @JvmStatic
    fun getFilePathForEnvironment(environment: Int): String = backend(environment) + "configs/38/config.json"

    @JvmStatic
    fun getServiceFilePathForEnvironment(environment: Int): String = backend(environment) + when (environment) {
        ENVIRONMENT_QA_EXTERNAL -> "services/47/services_qa_external.json"
        ENVIRONMENT_STAGING -> "services/47/services_staging.json"
        else -> "services/47/services.json"
    }

    /** The venue maps server, the setting `ralriren.venues`, by default the stand-in on this machine. */
    @JvmStatic
    fun getVenueMapsUrl(): String = System.getProperty(VENUES_SETTING, DEFAULT_VENUES)

    /** The venue maps account key, the setting `ralriren.venues.key`; the stand-in takes any. */
    @JvmStatic
    fun getVenueMapsApiKey(): String = System.getProperty(VENUES_KEY_SETTING, "")

    /** The APIGuard environment that goes with the app's environment. */
    @JvmStatic
    fun getShapeEnvironment(environment: Int): String = when (environment) {
        ENVIRONMENT_QA_EXTERNAL -> "qa"
        ENVIRONMENT_STAGING -> "staging"
        else -> "production"
    }

    /** The AppDynamics app key, the setting `ralriren.appdynamics.key` (empty by default). */
    @JvmStatic
    fun getAppDynamicsKey(environment: Int): String = System.getProperty(APPDYNAMICS_KEY_SETTING, "")

    /** The DorvoMex account, the setting `ralriren.dorvomex.account` (the stand-in serves any account). */
    @JvmStatic
    fun getDorvoMexAccountId(): String = System.getProperty(DORVOMEX_ACCOUNT_SETTING, DEFAULT_DORVOMEX_ACCOUNT)

    /** The API keys and client ids: settings (system properties, empty by default); the stand-in takes any. */
    private fun key(name: String): String = System.getProperty("ralriren.$name", "")

    @JvmStatic
    fun apiKey(environment: Int): String = key("apikey")

    @JvmStatic
    fun authorization(environment: Int): String = key("authorization")

    @JvmStatic
    fun getOktaOauthClientId(environment: Int): String = key("okta.clientid")

    @JvmStatic
    fun getFlightStatusApiKey(environment: Int): String = key("flightstatus.apikey")

    @JvmStatic
    fun getNotificationApiKey(environment: Int): String = key("notification.apikey")

    @JvmStatic
    fun getClm5OAuthApiKey(environment: Int): String = key("clm5.apikey")

    @JvmStatic
    fun getWeatherApiKey(environment: Int): String = key("weather.apikey")

    @JvmStatic
    fun resetCache(environment: Int) {
        synchronized(backendCache) { backendCache.remove(environment) }
    }
}
