package com.ralriren.RalriRenAndroid.utilities

/**
 * Where each environment's config and services files are served. The server's address is the
 * setting `ralriren.backend` (a system property), by default the stand-in on this machine.
 */
object AppUtils {
    private const val BACKEND_SETTING = "ralriren.backend"
    private const val DEFAULT_BACKEND = "http://127.0.0.1:8765/"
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

    @JvmStatic
    fun resetCache(environment: Int) {
        synchronized(backendCache) { backendCache.remove(environment) }
    }
}
