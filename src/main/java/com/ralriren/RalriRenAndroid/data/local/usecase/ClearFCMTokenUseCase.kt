/*
 * Clears this device's Firebase messaging token on the IO dispatcher. It waits for the current
 * token and logs it, removes the copy kept in the config, deletes the Firebase instance ID, then
 * pauses and logs whatever token Firebase returns next.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ClearFCMTokenUseCase(private val ralriRenConfig: RalriRenConfig) {
    /**
     * The result is true, which comes from the last suspendCoroutine block, because both listeners
     * resume with true.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        suspendCoroutine<Boolean> { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener<String> {
                    if (it.isSuccessful) {
                        Timber.d("Clear FCM Token - Start (${it.result})")
                    }
                    // Resuming outside the success check keeps the coroutine from staying
                    // suspended when the token task fails.
                    continuation.resume(true)
                }
            )
        }

        ralriRenConfig.removeFcmToken()
        // This call blocks, so it relies on the surrounding IO dispatcher rather than running on
        // the main thread.
        FirebaseInstanceId.getInstance().deleteInstanceId()

        // short pause before reading the token again
        delay(300L)

        suspendCoroutine<Boolean> { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener<String> {
                    if (it.isSuccessful) {
                        Timber.d("Clear FCM Token - End (${it.result})")
                    }
                    continuation.resume(true)
                }
            )
        }
    }
}
