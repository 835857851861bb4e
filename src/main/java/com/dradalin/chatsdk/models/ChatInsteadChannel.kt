package com.dradalin.chatsdk.models

import android.content.Context
import androidx.annotation.DrawableRes
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.persistence.Channel

/**
 * A way to reach the company other than waiting on the phone: the chat ("asapp"), a call ("phone")
 * or a text message ("sms"), with the title, subtitle and label the API gives it.
 */
class ChatInsteadChannel(val name: String, private val title: String?, private val subtitle: String?, val label: String?) {
    @get:DrawableRes
    val iconResId: Int?
        get() = when (name) {
            CHAT -> R.drawable.asapp_ic_chat
            PHONE -> R.drawable.asapp_ic_phone
            SMS -> R.drawable.asapp_ic_sms
            else -> null
        }

    /** The given title, else the channel's own name for a channel the SDK knows. */
    fun getTitle(context: Context): String = title ?: when (name) {
        CHAT -> context.getString(R.string.asapp_chat_instead_chat)
        PHONE -> context.getString(R.string.asapp_chat_instead_phone)
        SMS -> context.getString(R.string.asapp_chat_instead_sms)
        else -> name
    }

    @Suppress("UNUSED_PARAMETER")
    fun getSubtitle(context: Context): String? = subtitle

    internal fun toChannel() = Channel(name, title, label, subtitle)

    companion object {
        const val CHAT = "asapp"
        const val PHONE = "phone"
        const val SMS = "sms"

        internal fun from(channel: Channel) = ChatInsteadChannel(channel.name.orEmpty(), channel.title, channel.subtitle, channel.label)
    }
}
