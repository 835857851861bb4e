package com.ralriren.RalriRenAndroid.utilities

/**
 * The Azure and CLM sign-in credentials of each environment. They are settings (system properties,
 * empty by default); the backend stand-in takes any.
 */
object EnvironmentConstants {

    @JvmStatic
    fun getAzureOAuthClientId(environment: Int): String = System.getProperty("ralriren.azure.clientid", "")

    @JvmStatic
    fun getAzureOAuthClientSecret(environment: Int): String = System.getProperty("ralriren.azure.secret", "")

    @JvmStatic
    fun getClm5OAuthApiKey(environment: Int): String = AppUtils.getClm5OAuthApiKey(environment)

    @JvmStatic
    fun getClm5OAuthKey(environment: Int): String = System.getProperty("ralriren.clm5.authorization", "")
}
