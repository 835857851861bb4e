package com.ralriren.android.utilities

/**
 * The languages the app offers, in the order the settings locale picker lists them (a picked position indexes [ids]):
 * English and Spanish, the two that the config's localized addresses (`UrlLocale`) carry.
 */
object SupportedLocales {

    fun ids(): List<String> = listOf("en", "es")
}
