package com.dradalin.chatsdk.chatmessages

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The messages list's layout: top to bottom, the newest at the bottom edge. */
internal class ASAPPChatMessagesViewCustomLayoutManager(context: Context) : LinearLayoutManager(context) {
    init {
        stackFromEnd = true
    }
}
