package com.dradalin.chatsdk

import android.app.Application
import android.content.Context
import com.dradalin.chatsdk.lib.dagger.SDKComponent
import com.dradalin.chatsdk.lib.dagger.SDKModule
import com.dradalin.chatsdk.metrics.CountEvent
import com.dradalin.chatsdk.metrics.MetricsManager
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.requestmanager.ConfigManager
import com.dradalin.chatsdk.requestmanager.UserManager
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.subjects.BehaviorSubject

/**
 * The chat SDK's entry: initialized once with the app's config, then reached through [instance].
 * It holds the config and the user (each update goes to its manager's subscribers), and takes the
 * chat's push messages.
 */
class ASAPP private constructor(val context: Context, config: ASAPPConfig, user: ASAPPUser) {

    lateinit var configManager: ConfigManager
        internal set
    lateinit var userManager: UserManager
        internal set
    lateinit var chatRepository: ChatRepository
        internal set
    lateinit var metricsManager: MetricsManager
        internal set

    var config: ASAPPConfig = config
        set(value) {
            field = value
            configManager.updateConfig(value)
        }

    var user: ASAPPUser = user
        set(value) {
            field = value
            userManager.updateUser(value)
        }

    /** Messages sent to the customer since the chat was last opened, as the pushes tell it. */
    val unreadMessages: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Takes a push message; returns false when it is not the chat's (no [PUSH_ORIGIN_KEY] of
     * [PUSH_ORIGIN]). A chat push sets the unread count it carries, or counts one more.
     */
    fun onFirebaseMessageReceived(message: RemoteMessage): Boolean {
        val data = message.data
        if (data[PUSH_ORIGIN_KEY] != PUSH_ORIGIN) return false
        metricsManager.count(CountEvent.PUSH_NOTIFICATION_RECEIVED)
        unreadMessages.onNext(data[PUSH_UNREAD_KEY]?.toIntOrNull() ?: (unreadMessages.value ?: 0) + 1)
        return true
    }

    /** Marks the conversation read, as when the chat is opened. */
    fun clearUnreadMessages() = unreadMessages.onNext(0)

    companion object {
        const val PUSH_ORIGIN_KEY = "Origin"
        const val PUSH_ORIGIN = "ASAPP"
        const val PUSH_UNREAD_KEY = "UnreadMessages"

        private var component: SDKComponent? = null

        @JvmStatic
        val isInitialized: Boolean
            get() = component != null

        @JvmStatic
        val instance: ASAPP
            get() = graph().asapp()

        /** Starts the SDK; a second call replaces the instance, its config and its user. */
        @JvmStatic
        @JvmOverloads
        fun init(application: Application, config: ASAPPConfig, user: ASAPPUser = ASAPPUser.anonymous()): ASAPP {
            val asapp = ASAPP(application, config, user)
            val graph = SDKComponent(SDKModule(asapp))
            graph.inject(asapp)
            component = graph
            return asapp
        }

        @JvmStatic
        fun graph(): SDKComponent = component ?: throw IllegalStateException("ASAPP.init must be called first")
    }
}
