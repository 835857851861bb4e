/*
 * Defines the supported currencies, each with its ISO abbreviation, a display symbol and a
 * String.format pattern for amounts. Every entry uses the grouped two-decimal pattern except JPY,
 * which overrides it with the no-decimal one. Lookups by code all go through defaultOrValueOf,
 * which matches the enum constant name and falls back to USD for null or unrecognised input, so
 * callers never receive null. Several currencies share a symbol such as $ or ¥, so only the
 * abbreviation tells them apart.
 */
package com.ralriren.RalriRenAndroid.utilities

import timber.log.Timber

enum class Currency {
    USD {
        override val abbreviation: String = "USD"
        override val symbol: String = "$"
    },
    GBP {
        override val abbreviation: String = "GBP"
        override val symbol: String = "£"
    },
    EUR {
        override val abbreviation: String = "EUR"
        override val symbol: String = "€"
    },
    JPY {
        override val abbreviation: String = "JPY"
        override val symbol: String = "¥"
        // JPY amounts have no decimals, so 1234.5 is shown as 1,235 rather than 1,234.50.
        override val format: String = noDecimalFormat
    },
    RUB {
        override val abbreviation: String = "RUB"
        override val symbol: String = "₽"
    },
    MXN {
        override val abbreviation: String = "MXN"
        override val symbol: String = "$"
    },
    INR {
        override val abbreviation: String = "INR"
        override val symbol: String = "₹"
    },
    CNY {
        override val abbreviation: String = "CNY"
        override val symbol: String = "¥"
    },
    CAD {
        override val abbreviation: String = "CAD"
        override val symbol: String = "$"
    },
    XCD {
        override val abbreviation: String = "XCD"
        override val symbol: String = "$"
    },
    AWG {
        override val abbreviation: String = "AWG"
        override val symbol: String = "ƒ"
    },
    BSD {
        override val abbreviation: String = "BSD"
        override val symbol: String = "$"
    },
    BBD {
        override val abbreviation: String = "BBD"
        override val symbol: String = "$"
    },
    BMD {
        override val abbreviation: String = "BMD"
        override val symbol: String = "$"
    },
    BOB {
        override val abbreviation: String = "BOB"
        override val symbol: String = "Bs."
    },
    BZD {
        override val abbreviation: String = "BZD"
        override val symbol: String = "$"
    },
    DKK {
        override val abbreviation: String = "DKK"
        override val symbol: String = "kr"
    },
    KYD {
        override val abbreviation: String = "KYD"
        override val symbol: String = "$"
    },
    COP {
        override val abbreviation: String = "COP"
        override val symbol: String = "$"
    },
    CHF {
        override val abbreviation: String = "CHF"
        override val symbol: String = "Fr."
    },
    CRC {
        override val abbreviation: String = "CRC"
        override val symbol: String = "₡"
    },
    CUC {
        override val abbreviation: String = "CUC"
        override val symbol: String = "$"
    },
    CUP {
        override val abbreviation: String = "CUP"
        override val symbol: String = "$"
    },
    ANG {
        override val abbreviation: String = "ANG"
        override val symbol: String = "ƒ"
    },
    DOP {
        override val abbreviation: String = "DOP"
        override val symbol: String = "$"
    },
    GYD {
        override val abbreviation: String = "GYD"
        override val symbol: String = "$"
    },
    GTQ {
        override val abbreviation: String = "GTQ"
        override val symbol: String = "Q"
    },
    HTG {
        override val abbreviation: String = "HTG"
        override val symbol: String = "G"
    },
    JMD {
        override val abbreviation: String = "JMD"
        override val symbol: String = "$"
    },
    PEN {
        override val abbreviation: String = "PEN"
        override val symbol: String = "S/"
    },
    TTD {
        override val abbreviation: String = "TTD"
        override val symbol: String = "$"
    };

    /**
     * Grouped two-decimal pattern, so 1234.5 becomes 1,234.50 in an English locale. Only JPY
     * overrides it.
     */
    open val format: String = "%,.2f"
    abstract val symbol: String
    abstract val abbreviation: String
    /**
     * Set in the enum constructor, so it is already initialised when JPY's format override reads
     * it.
     */
    val noDecimalFormat: String = "%,.0f"

    companion object {
        @JvmStatic
        fun default(): Currency {
            // USD is the fallback for every failed lookup in this companion.
            return USD
        }
        /** The currency of an ISO code as the backend gives it; the default for none or an unknown one. */
        @JvmStatic
        fun fromCode(code: String?): Currency = defaultOrValueOf(code)

        /**
         * Behaves the same as fromCode; both delegate to defaultOrValueOf.
         */
        @JvmStatic
        fun parse(code: String?): Currency = defaultOrValueOf(code)

        @JvmStatic
        fun defaultOrValueOf(name: String?): Currency {
            return name?.let {
                try {
                    valueOf(name)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to Parse Currency")
                    default()
                }
            } ?: default()
        }
    }
}
