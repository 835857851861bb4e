/*
 * Pairs a currency code with its name for display.
 */
package com.ralriren.android.data.remote.model.currency

data class Currency(
    val code: String,
    val currency: String
) {
    override fun toString(): String {
        // An empty code gives just the name, and Currency("USD", "US Dollar") gives "USD (US
        // Dollar)".
        return if (code.isEmpty()) currency else "$code ($currency)"
    }
}
