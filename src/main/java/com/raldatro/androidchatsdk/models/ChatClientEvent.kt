package com.raldatro.androidchatsdk.models

/**
 * What the chat client tells the host app about its own life and push registration.
 */
enum class ChatClientEvent {
    ChatClientOpened,
    ChatClientOpenedFromPushNotification,
    ChatClientLoaded,
    ChatClientClosed,
    ChatClientDestroyed,
    PushTokenRegistered,
    PushTokenUnregistered
}
