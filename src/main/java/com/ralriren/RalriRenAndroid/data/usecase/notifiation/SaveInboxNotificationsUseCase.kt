/*
 * Stores inbox items from a server response as local notifications and returns those that were
 * created or updated. It also tracks the latest date among them and records that time in config as
 * the newest inbox message time.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation

import com.ralriren.RalriRenAndroid.data.local.model.Notification
import com.ralriren.RalriRenAndroid.data.local.usecase.notification.CreateOrUpdateNotificationUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.notifications.UpdateInboxResponse
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveInboxNotificationsUseCase(
        internal val ralriRenConfig: RalriRenConfig,
        internal val createOrUpdateNotificationUseCase: CreateOrUpdateNotificationUseCase,
) {

    suspend operator fun invoke(results: List<UpdateInboxResponse.InboxItemDto>): List<Notification> =
            withContext(Dispatchers.IO) {

                val newNotifications = mutableListOf<Notification>()
                // Zero means no dated notification has been seen yet, so dates at or before the
                // epoch are never recorded.
                var newestMessageTimeEpoch = 0L

                for (result in results) {
                    // An item that yields null is skipped: it is not returned and does not count
                    // toward the newest time.
                    val notification = createOrUpdateNotificationUseCase(result)

                    if (notification != null) {
                        newNotifications.add(notification)
                        notification.date?.let {
                            if (newestMessageTimeEpoch < it.time) {
                                newestMessageTimeEpoch = it.time
                            }
                        }
                    }
                }

                // An empty or undated batch leaves the stored time unchanged. For example, dates
                // of 1000 and 3000 ms store 3000.
                if (newestMessageTimeEpoch != 0L) {
                    ralriRenConfig.setNewestInboxMessageTime(newestMessageTimeEpoch)
                }

                newNotifications
            }

}
