package com.dradalin.chatsdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.dradalin.chatsdk.lib.rx.mapToResult
import com.dradalin.chatsdk.models.ChatInsteadChannel
import com.dradalin.chatsdk.persistence.ASAPPDatabase
import com.dradalin.chatsdk.repository.ContextGetter
import com.dradalin.chatsdk.repository.http.ChatApi
import com.dradalin.chatsdk.repository.session.SessionManager
import com.dradalin.chatsdk.views.ChatInsteadBottomSheetFragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * "Chat instead": offers the customer about to call the company's phone number the other channels
 * the company has (chat, a call, a text message). The channels come from the chat API and are kept
 * for when it can't be reached.
 */
class ASAPPChatInstead private constructor(private val phoneNumber: String, private val chatIntent: Intent?) {
    internal lateinit var api: ChatApi
    internal lateinit var contextGetter: ContextGetter
    internal lateinit var sessionManager: SessionManager
    internal lateinit var database: ASAPPDatabase

    /** The channels from the API (stored), or the stored ones when the API fails. */
    @Suppress("UNUSED_PARAMETER")
    fun getChannels(context: Context): Single<List<ChatInsteadChannel>> = Single.fromCallable {
        runBlocking {
            val dao = database.channelDao()
            try {
                val body = mapOf(
                    "CompanyId" to (sessionManager.currentSession?.companyId ?: 0L),
                    "Params" to mapOf("PhoneNumber" to phoneNumber, "Context" to contextGetter.createContext(refreshContext = false))
                )
                val channels = api.getChatInsteadChannels(body).mapToResult().blockingGet().channels.orEmpty()
                dao.deleteAll()
                channels.forEach { dao.insert(it) }
            } catch (e: Exception) {
                ASAPPLog.w(TAG, "Channels not fetched, showing the stored ones", e)
            }
            dao.all().map(ChatInsteadChannel::from)
        }
    }.subscribeOn(Schedulers.io())

    /** Opens the channel: the chat, the dialer or a text message to the company's number. */
    fun onChannelClicked(channel: ChatInsteadChannel, context: Context) {
        val intent = when (channel.name) {
            ChatInsteadChannel.CHAT -> chatIntent
            ChatInsteadChannel.PHONE -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            ChatInsteadChannel.SMS -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
            else -> null
        } ?: return ASAPPLog.w(TAG, "Nothing opens the channel ${channel.name}")
        context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val TAG = ASAPPChatInstead::class.java.simpleName

        @JvmStatic
        var instance: ASAPPChatInstead? = null
            private set

        /** Sets up chat instead for the company's phone number; the chat channel starts the chat intent. */
        @JvmStatic
        @JvmOverloads
        fun init(phoneNumber: String, chatIntent: Intent? = null): ASAPPChatInstead =
            ASAPPChatInstead(phoneNumber, chatIntent).also { ASAPP.graph().inject(it); instance = it }

        /** Shows the channels in a bottom sheet over the activity. */
        @JvmStatic
        @JvmOverloads
        fun show(activity: FragmentActivity, headerText: String? = null) =
            ChatInsteadBottomSheetFragment.newInstance(headerText).show(activity.supportFragmentManager, TAG)
    }
}
