/*
 * Keeps the chat session as Gson JSON under one key in private SharedPreferences; each read parses
 * it again, and writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.dradalin.chatsdk.repository.storage

import android.content.Context
import com.dradalin.chatsdk.repository.session.ASAPPSession
import com.google.gson.Gson

/**
 * What the SDK keeps between starts, in its own SharedPreferences: the chat session.
 */
internal class Storage(context: Context, private val gson: Gson) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSession(): ASAPPSession? = preferences.getString(KEY_SESSION, null)?.let {
        // A stored value that Gson can't parse gives null, as if no session were kept.
        runCatching { gson.fromJson(it, ASAPPSession::class.java) }.getOrNull()
    }

    fun hasSession(): Boolean = getSession() != null

    fun saveSession(session: ASAPPSession) {
        preferences.edit().putString(KEY_SESSION, gson.toJson(session)).apply()
    }

    fun clearSession() {
        preferences.edit().remove(KEY_SESSION).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "asapp_storage"
        private const val KEY_SESSION = "session"
    }
}
