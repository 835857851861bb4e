/*
 * Deserializes a currency JSON value through Gson by comparing its string form with each
 * currency's abbreviation.
 */
package com.ralriren.RalriRenAndroid.utilities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import timber.log.Timber

class CurrencyDeserializer : JsonDeserializer<Currency> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Currency? {
        try {
            // Matching is exact and case-sensitive. A non-primitive element makes asString throw,
            // which is logged. Unlike Currency.fromCode, no match gives null instead of USD.
            Currency.values().forEach { currency ->
                if (currency.abbreviation == json.asString) {
                    return currency
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to Parse Currency")
        }

        return null
    }
}
