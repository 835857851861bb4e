/*
 * Holds the SDK's process-wide state: the host's event callback, the analytics client and the
 * current chat activity. open checks the network before starting ChatActivity. close finishes
 * whichever activity the chat screen registered through setActivity.
 */
package com.raldatro.androidchatsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.raldatro.androidchatsdk.internal.ChatActivity
import com.raldatro.androidchatsdk.internal.analytics.Analytics
import com.raldatro.androidchatsdk.internal.storage.RaldatroInternalUser
import com.raldatro.androidchatsdk.internal.storage.Storage
import com.raldatro.androidchatsdk.models.ChatEventListener
import com.raldatro.androidchatsdk.models.ErrorType
import com.raldatro.androidchatsdk.models.EventCallback
import com.raldatro.androidchatsdk.models.Settings
import com.raldatro.androidchatsdk.models.UserProfile
import java.lang.ref.WeakReference

/**
 * The web-widget chat SDK: the host app sets it up once, then opens and closes the chat screen.
 */
object RaldatroSdk {
    /**
     * Until initialize runs, the callback has no listener, so errors from open are dropped.
     */
    var eventCallback = EventCallback(null)
        private set
    internal val analytics = Analytics()
    private var activity: WeakReference<Activity>? = null

    fun initialize(context: Context, settings: Settings, listener: ChatEventListener?) {
        Storage.saveSettings(context, settings)
        eventCallback = EventCallback(listener)
    }

    fun setUser(context: Context, user: UserProfile) = Storage.updateUser(context, RaldatroInternalUser(user))

    fun open(context: Context, fromPushNotification: Boolean = false) {
        if (!hasRequiredConnectivity(context)) {
            eventCallback.sendError(ErrorType.NoConnectivity)
            return
        }
        context.startActivity(
            Intent(context, ChatActivity::class.java)
                .putExtra(ChatActivity.FROM_PUSH_NOTIFICATION, fromPushNotification)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun close() {
        // Nothing happens if no activity is registered or it has already been collected.
        activity?.get()?.finish()
    }

    internal fun setActivity(activity: Activity?) {
        // Holding the activity weakly lets a finished screen be garbage-collected. Passing null
        // clears it.
        this.activity = activity?.let { WeakReference(it) }
    }

    @Suppress("DEPRECATION")
    fun hasRequiredConnectivity(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means there is no network, which gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Both values are read from Storage on every call.
     */
    internal fun trackingData(context: Context): Map<String, String?> = mapOf(
        "deviceId" to Storage.loadDeviceToken(context).value,
        "customerId" to Storage.loadUser(context).raldatroCustomerId
    )
}
