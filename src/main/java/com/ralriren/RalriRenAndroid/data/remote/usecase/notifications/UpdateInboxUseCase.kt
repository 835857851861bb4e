/*
 * Sends the stored last-update time and registration IDs to the notification service, saves
 * whatever inbox results come back and reports them with the stored notification count. invoke
 * reads regIds and lastUpdateTime from RalriRenConfig, formats the time as a UTC string and wraps
 * the request, saving and counting in CoroutineResponse.call. The count is always taken after
 * saving.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.ralriren.RalriRenAndroid.data.local.model.Notification
import com.ralriren.RalriRenAndroid.data.local.usecase.notification.GetNotificationCountUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.NotificationService
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.UpdateInboxRequest
import com.ralriren.RalriRenAndroid.data.usecase.notifiation.SaveInboxNotificationsUseCase
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UpdateInboxUseCase(
    private val notificationService: NotificationService,
    private val ralriRenConfig: RalriRenConfig,
    private val saveInboxNotificationsUseCase: SaveInboxNotificationsUseCase,
    private val getNotificationCountUseCase: GetNotificationCountUseCase
) {
    /**
     * notifications holds what SaveInboxNotificationsUseCase returned; totalCount is the stored
     * count read afterwards.
     */
    data class SaveInboxResult(
        val notifications: List<Notification>,
        val totalCount: Int
    )

    /**
     * Formats epoch milliseconds in UTC, so a lastUpdateTime of 0 becomes "1970-01-01 00:00:00" on
     * any device time zone.
     */
    private val ripRoadTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    suspend operator fun invoke(): CoroutineResponse<SaveInboxResult> {
        // A null or empty regIds set ends here with an error wrapping a bare Exception, before any
        // network call.
        val regIdSet = ralriRenConfig.regIds.takeUnless { it.isNullOrEmpty() } ?: return CoroutineResponse.error(Exception())
        val lastUpdate = ripRoadTimeFormat.format(Date(ralriRenConfig.lastUpdateTime))

        return CoroutineResponse.call {
            val updateInboxRequest = UpdateInboxRequest(lastUpdate, regIdSet)
            val resultsArray = notificationService.registerForSubscriptions(updateInboxRequest).message.getResults()
            // Empty results return early, so nothing is saved. The reported total is then the
            // count of notifications already stored.
            if (resultsArray.isEmpty()) return@call SaveInboxResult(emptyList(), getNotificationCountUseCase())

            // Saving runs before the count is read, so the count is taken after the new results
            // are stored.
            SaveInboxResult(
                notifications = saveInboxNotificationsUseCase(resultsArray),
                totalCount = getNotificationCountUseCase()
            )
        }
    }
}
