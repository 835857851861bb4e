/*
 * Defines the currencies the app knows, each with a code and a display symbol, plus format strings
 * meant for String.format with an amount. Every constant's abbreviation is the same as its enum
 * name, so matching by name and matching by abbreviation find the same constant. The companion
 * object turns a possibly missing or unknown name into a currency, falling back to USD instead of
 * failing.
 */
package com.ralriren.android.utilities

import logging.DebugLog

enum class Currency {
    USD {
        // Several currencies share the symbol "$" (and "¥", "ƒ"), so only the abbreviation tells
        // them apart.
        override val abbreviation = "USD"
        override val symbol = "$"
    },
    GBP {
        override val abbreviation = "GBP"
        override val symbol = "£"
    },
    EUR {
        override val abbreviation = "EUR"
        override val symbol = "€"
    },
    JPY {
        // JPY drops the fraction digits, so 1234.5 formats as "1,235" instead of the default
        // "1,234.50".
        override val format: String = noDecimalFormat
        override val abbreviation = "JPY"
        override val symbol = "¥"
    },
    RUB {
        override val abbreviation = "RUB"
        override val symbol = "₽"
    },
    MXN {
        override val abbreviation = "MXN"
        override val symbol = "$"
    },
    INR {
        override val abbreviation = "INR"
        override val symbol = "₹"
    },
    CNY {
        override val abbreviation = "CNY"
        override val symbol = "¥"
    },
    CAD {
        override val abbreviation = "CAD"
        override val symbol = "$"
    },
    XCD {
        override val abbreviation = "XCD"
        override val symbol = "$"
    },
    AWG {
        override val abbreviation = "AWG"
        override val symbol = "ƒ"
    },
    BSD {
        override val abbreviation = "BSD"
        override val symbol = "$"
    },
    BBD {
        override val abbreviation = "BBD"
        override val symbol = "$"
    },
    BMD {
        override val abbreviation = "BMD"
        override val symbol = "$"
    },
    BOB {
        override val abbreviation = "BOB"
        override val symbol = "Bs."
    },
    BZD {
        override val abbreviation = "BZD"
        override val symbol = "$"
    },
    DKK {
        override val abbreviation = "DKK"
        override val symbol = "kr"
    },
    KYD {
        override val abbreviation = "KYD"
        override val symbol = "$"
    },
    COP {
        override val abbreviation = "COP"
        override val symbol = "$"
    },
    CHF {
        override val abbreviation = "CHF"
        override val symbol = "Fr."
    },
    CRC {
        override val abbreviation = "CRC"
        override val symbol = "₡"
    },
    CUC {
        override val abbreviation = "CUC"
        override val symbol = "$"
    },
    CUP {
        override val abbreviation = "CUP"
        override val symbol = "$"
    },
    ANG {
        override val abbreviation = "ANG"
        override val symbol = "ƒ"
    },
    DOP {
        override val abbreviation = "DOP"
        override val symbol = "$"
    },
    GYD {
        override val abbreviation = "GYD"
        override val symbol = "$"
    },
    GTQ {
        override val abbreviation = "GTQ"
        override val symbol = "Q"
    },
    HTG {
        override val abbreviation = "HTG"
        override val symbol = "G"
    },
    JMD {
        override val abbreviation = "JMD"
        override val symbol = "$"
    },
    PEN {
        override val abbreviation = "PEN"
        override val symbol = "S/"
    },
    TTD {
        override val abbreviation = "TTD"
        override val symbol = "$"
    };

    abstract val abbreviation: String
    abstract val symbol: String
    /**
     * Grouped with two decimals. For example, 1234.5 gives "1,234.50", with the separators set by
     * the formatter's locale. JPY is the only constant that overrides it.
     */
    open val format: String
        get() = "%,.2f"

    /**
     * A getter rather than a stored value, so JPY can read it while its own constant is being
     * built.
     */
    val noDecimalFormat
        get() = "%,.0f"

    /**
     * Only for integral arguments: passing a Double to "%,d" makes String.format throw.
     */
    val noDecimalIntFormat
        get() = "%,d"

    companion object {
        @JvmStatic
        fun default(): Currency = USD

        @JvmStatic
        fun defaultOrValueOf(name: String?): Currency =
            if (name != null) {
                try {
                    valueOf(name)
                } catch (e: Exception) {
                    DebugLog.error(e, "Failed to Parse Currency")
                    default()
                }
            } else {
                default()
            }
    }
}
