package com.ralriren.RalriRenAndroid.features.destinationguide

/** What the guide's tabs report a failed load to: their activity, which shows the error screen. */
interface ErrorHandler {
    fun onError(error: String)
}
