/*
 * Receives Firebase messaging callbacks. A new token is saved, then passed to push registration,
 * chat, Airship tags and the notification subscription use case. An incoming data message that
 * carries an Urban Airship alert is never posted here; it only wakes the chat client when its
 * actions name the chat link. Any other message becomes a local notification that shows its msg
 * field and opens HomeActivity.
 */
package com.ralriren.RalriRenAndroid.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForNotificationSubscriptionsUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateAirshipTagsUseCase
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.mparticle.MParticle
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FcmMessageListenerService : FirebaseMessagingService() {

    @Inject lateinit var userController: UserController
    @Inject lateinit var chatClient: ChatClient
    @Inject lateinit var updateAirshipTagsUseCase: UpdateAirshipTagsUseCase
    @Inject lateinit var registerForNotificationSubscriptions: RegisterForNotificationSubscriptionsUseCase

    override fun onCreate() {
        // Injection runs before super.onCreate and therefore before any callback, because reading
        // the lateinit fields before they are set throws.
        AndroidInjection.inject(this)

        super.onCreate()
    }

    override fun onNewToken(firebaseToken: String) {
        Timber.i("FCM Firebase 'onNewToken' \"%s\"", firebaseToken)

        RalriRenConfig.saveToken(this, firebaseToken)
        // Advertise MParticle token
        MParticle.getInstance()?.logPushRegistration(firebaseToken, "YOUR_FCM_SENDER_ID")

        //ASAPP Refresh Chat Token
        if (RalriRenConfig.isChatEnabled(applicationContext)) {
            chatClient.refreshChat(firebaseToken)
        }

        //Airship UA
        updateAirshipTagsUseCase("fare_sale", RalriRenConfig.isFareSaleEnabled(applicationContext))
        // Both tags are set from the current config values, so each new token sends the existing
        // fare-sale and flight-update settings again.
        updateAirshipTagsUseCase("flight_updates", RalriRenConfig.isFlightUpdatesEnabled(applicationContext))

        // The subscription call runs as a coroutine on the main dispatcher in GlobalScope, so it
        // is not bound to this service's lifecycle and stopping the service does not cancel it.
        GlobalScope.launch(Dispatchers.Main) {
            registerForNotificationSubscriptions(firebaseToken, RalriRenConfig.isFlightUpdatesEnabled(applicationContext), RalriRenConfig.isFareSaleEnabled(applicationContext))
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // If msg is missing, notification is null and the posted notification has no text.
        val notification = message.data["msg"]
        Timber.d("FCM Firebase 'onMessageReceived':\n%s\n%s", notification, message.from)
        for ((key, value) in message.data) {
            Timber.d("FCM | $key | $value")
        }

        // Urban Airship pushes are not shown here
        if (!message.data["com.urbanairship.push.ALERT"].isNullOrEmpty()) {
            Timber.d("FCM Push from Urban Airship, skipping!")
            // orEmpty turns a missing actions entry into an empty string, so the contains check
            // returns false.
            val actions = message.data["com.urbanairship.actions"].orEmpty()
            if (actions.contains("ralriren://chat")) {
                Timber.d("FCM Push from ASAPP!")
                chatClient.onChatNotification()
            }
            return
        }

        val channelId = getString(R.string.ralriren_notification_channel_id)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A null result means the channel does not exist yet; it is created before notify so the
        // notification has a channel to post to.
        val channel = notificationManager.getNotificationChannel(channelId)

        // Create the channel if it does not exist yet
        if(channel == null) {
            Timber.d("FCM Firebase channel (%s) is null, creating!", channelId)
            val channelDescription =  getString(R.string.ralriren_notification_channel_name)
            val channel = NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        } else {
            Timber.d("FCM Firebase is already created (%s -> \"%s\")", channelId, channel.name)
        }

        val homeIntent = Intent(applicationContext, HomeActivity::class.java)
        // With request code 0 and the same intent, every notification reuses one PendingIntent,
        // and it carries no data from the message.
        val pending = PendingIntent.getActivity(applicationContext, 0, homeIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(applicationContext, channelId)
        builder.setSmallIcon(R.drawable.icon_notification)
        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_launcher)
        builder.setLargeIcon(largeIcon)
        builder.setWhen(System.currentTimeMillis())
        builder.setTicker(notification)
        builder.setContentTitle("RalriRen")
        builder.setAutoCancel(true)
        builder.setContentText(notification)
        builder.setContentIntent(pending)

        var defaults = 0
        defaults = defaults or Notification.DEFAULT_SOUND
        defaults = defaults or Notification.DEFAULT_VIBRATE
        builder.setDefaults(defaults)

        // The style is bound to the builder, so building through it yields the builder's
        // notification with the full msg text when expanded.
        val bigTextStyle = NotificationCompat.BigTextStyle(builder)
                .setBigContentTitle("RalriRen")
                .bigText(notification)
        val builtNotification = bigTextStyle.build()

        // Posting with an ID that is already shown replaces that notification instead of adding a
        // new one.
        val notificationId = RalriRenConfig.notificationId(applicationContext)
        if (builtNotification != null) {
            notificationManager.notify(notificationId, builtNotification)
        }
    }
}
