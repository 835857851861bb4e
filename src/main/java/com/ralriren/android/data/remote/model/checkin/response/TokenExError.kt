package com.ralriren.android.data.remote.model.checkin.response

/**
 * TokenEx error codes that are not treated as fatal.
 *
 */
object TokenExError {
    /**
     * Codes are matched by substring in isFatalError, so order does not matter.
     */
    val nonFatalErrorList = listOf(
        "2001", "2004", "2009", "2012", "2013", "2100", "2101", "2200", "2201", "2202",
        "2203", "2204", "2205", "2206", "2207", "2210", "2211", "2212", "2213", "2300",
        "2302", "2406", "2407", "2408", "2409"
    )
}
