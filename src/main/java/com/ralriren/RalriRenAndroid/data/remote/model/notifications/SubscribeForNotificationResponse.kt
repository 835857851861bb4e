package com.ralriren.RalriRenAndroid.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

/**
 * Wraps the shared result DTO so callers need not unwrap it.
 */
class SubscribeForNotificationResponse(
    @SerializedName("SubscribeForNotificationResult")
    val result: NotificationActionResultDto
) {
    /**
     * Returns true if the result or its first response item reports errors.
     */
    fun hasErrors(): Boolean = result.hasErrors()
}
