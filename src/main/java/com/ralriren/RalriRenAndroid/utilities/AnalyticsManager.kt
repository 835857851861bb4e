package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import android.view.View
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's analytics entry: it is initialized once at start-up, then takes the app's lifecycle
 * events and named events. No analytics SDK is served here, so events go to the log.
 */
class AnalyticsManager {

    enum class State { UNINITIALIZED, INITIALIZED }

    var state: State = State.UNINITIALIZED
        private set

    fun initialize(context: Context, enabled: Boolean) {
        if (enabled) state = State.INITIALIZED
    }

    /** Whether analytics was turned on at start-up. */
    fun isOptedIn(): Boolean = state == State.INITIALIZED

    /** A local notification posted, logged as the named event. */
    fun sendNotification(context: Context, eventName: String, message: String?, attributes: Map<String, String>?) =
        logEvent(context, eventName, message, attributes)

    fun logEvent(context: Context, eventName: String, message: String?, attributes: Map<String, String>?) {
        if (state == State.INITIALIZED) Timber.i("event %s: %s %s", eventName, message, attributes ?: emptyMap<String, String>())
    }

    /** A named event of a screen, or of none. */
    fun trackEvent(context: Context, screenName: String?, eventName: String, attributes: Map<String, String>?) =
        logEvent(context, eventName, screenName, attributes)

    fun onAppCreate(context: Context, appName: String) = logEvent(context, appName, "created", null)

    fun onAppDestroy(context: Context, appName: String) = logEvent(context, appName, "destroyed", null)

    fun onAppBackground(context: Context, appName: String) = logEvent(context, appName, "background", null)

    fun onAppForeground(context: Context, appName: String) = logEvent(context, appName, "foreground", null)

    /** A screen (or one of its tabs) shown, with its attributes. */
    fun trackPageView(context: Context, screenName: String?, view: View?, attributes: Map<String, String>) =
        logEvent(context, "page_view", screenName, attributes)

    /** A survey event (Apptentive, a stand-in here): logged as the named event. */
    fun showApptentive(context: Context, message: String, eventName: String, attributes: Map<String, String>?) =
        logEvent(context, eventName, message, attributes)

    /** A web page opened from a screen: logged as the named event. */
    fun openWebView(context: Context, url: String, title: String, attributes: Map<String, String>?) =
        logEvent(context, title, url, attributes)

    /** The analytics visitor id a web page is tagged with; no analytics SDK hands one out here. */
    fun getAnalyticsId(): String? = null

    companion object {
        /** Dates sent with the events, e.g. 03/09/2027. */
        @JvmField
        val SLASHED_DF = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    }
}
