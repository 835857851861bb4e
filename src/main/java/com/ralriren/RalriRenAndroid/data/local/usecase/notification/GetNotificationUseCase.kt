package com.ralriren.RalriRenAndroid.data.local.usecase.notification

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao
import com.ralriren.RalriRenAndroid.data.local.model.Notification
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Gets a [Notification] from the local database by [Date] and message.
 */
class GetNotificationUseCase(
    private val notificationDao: NotificationDao
) {
    /**
     * Both date and message must match.
     */
    suspend operator fun invoke(date: Date, message: String) = withContext(Dispatchers.IO) {
        Timber.tag("Room read").v(this::class.java.simpleName)
        notificationDao.getNotification(date, message)
    }
}
