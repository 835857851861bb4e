package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import com.google.gson.Gson
import com.tellelio.detools.config.AppConfig
import com.ralriren.android.networking.model.config.response.ServiceResponse

/**
 * Stores the server's endpoints (config.json) and data files (services.json) in AppConfig, by name
 * and by type.
 */
object ServiceConfigHelper {
    private const val KEY_ENDPOINT = "endpoint_"
    private const val KEY_SERVICE = "service_"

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

    @JvmStatic
    fun findService(context: Context, type: String): ServiceResponse? =
        AppConfig.getString(context, KEY_SERVICE + type)?.let { Gson().fromJson(it, ServiceResponse::class.java) }
}
