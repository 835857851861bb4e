package com.ralriren.RalriRenAndroid.utilities

/** Formats a fee in its currency (written from its callers): the symbol, then the amount in the currency's format. */
object FeeFormatter {
    fun format(currency: Currency, amount: Number): String = currency.symbol + String.format(currency.format, amount.toDouble())

    /** Whole units after the symbol ("$20"). */
    fun formatWhole(currency: Currency, amount: Int): String = currency.symbol + amount
}
