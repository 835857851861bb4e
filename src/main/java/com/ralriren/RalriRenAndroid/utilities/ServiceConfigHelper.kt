package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import com.google.gson.Gson
import com.tellelio.detools.config.AppConfig
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.android.networking.model.config.response.ServiceConfigResponse
import com.ralriren.android.networking.model.config.response.ServiceResponse

/**
 * Stores the server's endpoints (config.json) and data files (services.json) in AppConfig, by name
 * and by type.
 */
object ServiceConfigHelper {
    private const val KEY_ENDPOINT = "endpoint_"
    private const val KEY_SERVICE = "service_"
    private const val STATIC_STRINGS = "static_strings"

    @JvmStatic
    fun saveEndpoint(context: Context, name: String?, url: String?) {
        if (name != null) AppConfig.putString(context, KEY_ENDPOINT + name, url)
    }

    @JvmStatic
    fun getConfigValue(context: Context, name: String): String? = AppConfig.getString(context, KEY_ENDPOINT + name)

    @JvmStatic
    fun saveService(context: Context, service: ServiceResponse) {
        if (service.type != null) AppConfig.putString(context, KEY_SERVICE + service.type, Gson().toJson(service))
    }

    /** The stored service of [type], with its cache time; null when the services hold none. */
    @JvmStatic
    fun getServiceConfig(context: Context, type: String): ServiceResponse? = findService(context, type)

    @JvmStatic
    fun findService(context: Context, type: String): ServiceResponse? =
        AppConfig.getString(context, KEY_SERVICE + type)?.let { Gson().fromJson(it, ServiceResponse::class.java) }

    /**
     * Whether the static strings file is among the stored services; when it is missing and
     * [addMissing] is set, its entry is taken from the environment's bundled services file.
     */
    @JvmStatic
    fun checkServiceStrings(context: Context, addMissing: Boolean): Boolean {
        if (findService(context, STATIC_STRINGS) != null) return true
        if (!addMissing) return false
        val path = when {
            RalriRenConfig.getEnvironment(context) == 7 -> "services/47/services_qa_external.json"
            RalriRenConfig.isStagingEnvironment(context) -> "services/47/services_staging.json"
            else -> "services/47/services.json"
        }
        val bundled = context.assets.open(path).reader().use { Gson().fromJson(it, ServiceConfigResponse::class.java) }
        val service = bundled.serviceResponses?.firstOrNull { it.type == STATIC_STRINGS } ?: return false
        saveService(context, service)
        return true
    }
}
