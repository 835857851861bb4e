package com.ralriren.RalriRenAndroid.utilities

object ApiEnvironment {

    /** The check-in API key of [environment], the same key as the other API calls. */
    @JvmStatic
    fun getApiKey(environment: Int): String = AppUtils.apiKey(environment)
}
