/*
 * Receives Firebase push messages and hands each one to the SDK singleton once it is initialized;
 * before that, the message is logged as an error and dropped.
 */
package com.dradalin.chatsdk.push

import android.annotation.SuppressLint

import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.ASAPPLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class ASAPPMessagingEventService : FirebaseMessagingService() {
    companion object {
        @Suppress("PrivatePropertyName")
        private val TAG = ASAPPMessagingEventService::class.java.simpleName
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        ASAPPLog.d(TAG, "Received notification in foreground: $message")
        // The check keeps ASAPP.instance from being read before setup, and early messages are not
        // queued.
        if (ASAPP.isInitialized) {
            ASAPP.instance.onFirebaseMessageReceived(message)
        } else ASAPPLog.e(TAG, "ASAPP was not initialized, cannot process push notification")
    }
}
