/*
 * Currency entry whose text form is used for display.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.currency

data class Currency(val code: String, val currency: String) {
    override fun toString(): String {
        // Currency("USD", "US Dollar") gives "USD (US Dollar)"; an empty code gives just the name.
        return if (code.isEmpty()) currency else "$code ($currency)"
    }
}
