/*
 * Fetches the Firebase Cloud Messaging registration token by turning the callback-based task into
 * a suspend call on the IO dispatcher. It returns an empty string when the fetch fails.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetFirebaseTokenUseCase {

    suspend operator fun invoke(): String {
        //get firebase token
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                val task = FirebaseMessaging.getInstance().token
                task.addOnCompleteListener {
                    // A failed task and a null result both resume with an empty string, so a
                    // failed fetch comes back as an empty value rather than an exception.
                    continuation.resume(if (it.isSuccessful) {
                        it.result.orEmpty()
                    } else {
                        ""
                    })
                }
            }
        }
    }

}
