/*
 * Holds the registration result, read from the RegisterForSubscriptionResult JSON key into the
 * shared NotificationActionResultDto.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

class RegisterForNotificationsResponse(
    @SerializedName("RegisterForSubscriptionResult")
    val result: NotificationActionResultDto
)
