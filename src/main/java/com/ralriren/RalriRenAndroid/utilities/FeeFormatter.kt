package com.ralriren.RalriRenAndroid.utilities

/** Formats a fee in its currency (written from its callers): the symbol, then the amount in the currency's format. */
object FeeFormatter {
    fun format(currency: Currency, amount: Float): String = currency.symbol + String.format(currency.format, amount)

    fun format(currency: Currency, amount: Double): String = currency.symbol + String.format(currency.format, amount)
}
