/*
 * Keeps the session in storage and announces changes on a shared flow. Saving a session equal to
 * the stored one does nothing; otherwise a non-null session is stored, null clears storage, and
 * the new value, including null, is emitted.
 */
package com.dradalin.chatsdk.repository.session

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.repository.storage.Storage
import com.dradalin.chatsdk.utils.CoroutineHelper
import com.dradalin.chatsdk.utils.emitOrWarn
import java.util.Date

internal class SessionManager(
    private val storage: Storage,
) {

    val currentSession: ASAPPSession?
        get() = storage.getSession()

    val hasSession: Boolean
        get() = storage.hasSession()

    val sessionAuthTime: Date
        get() {
            // Auth time is in microseconds, so dividing by 1000 gives milliseconds: 1500000
            // becomes 1500 ms. With no session the result is Date(0).
            val authTimeInMicro = currentSession?.authTime ?: return Date(0)
            return Date(authTimeInMicro / 1000)
        }

    fun saveAndPublishNewSession(newSession: ASAPPSession?) {
        ASAPPLog.d(TAG, "Saving and publishing session: $newSession")
        if (newSession == currentSession) {
            ASAPPLog.d(TAG, "Session is same as previous. No-op")
            return
        }

        if (newSession != null) {
            storage.saveSession(session = newSession)
        } else {
            storage.clearSession()
        }

        // Emitted only after storage has changed, so subscribers that read currentSession see the
        // new value.
        sessionStateFlow.emitOrWarn(newSession, "$TAG (saveAndPublishNewSession) emitting new session")
    }


    val sessionStateFlow = CoroutineHelper.createMutableSharedFlow<ASAPPSession?>()

    /** Forgets the session, as when the customer signs out. */
    fun clearSession() = saveAndPublishNewSession(null)


    companion object {
        private val TAG = SessionManager::class.java.simpleName
    }
}
