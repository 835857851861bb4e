/*
 * Lets Gson turn a JSON currency code into a Currency by comparing it with each constant's
 * abbreviation. Unlike defaultOrValueOf, it returns null for an unknown code instead of USD.
 */
package com.ralriren.android.utilities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import logging.DebugLog

class CurrencyDeserializer : JsonDeserializer<Currency?> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Currency? {
        try {
            for (currency in Currency.entries) {
                // A non-string element such as an object makes asString throw. That error is
                // logged and the method returns null.
                if (currency.abbreviation == json.asString) {
                    return currency
                }
            }
        } catch (e: Exception) {
            DebugLog.error(e, "Unable to Parse Currency")
        }
        return null
    }
}
