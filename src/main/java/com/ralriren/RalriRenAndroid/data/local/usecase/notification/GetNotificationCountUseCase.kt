/*
 * Reads the notification count from the DAO on the IO dispatcher and logs each read under the Room
 * read tag.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.notification

import com.ralriren.RalriRenAndroid.data.dao.NotificationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Gets the count of notifications in the local database.
 */
class GetNotificationCountUseCase(
    private val notificationDao: NotificationDao
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        Timber.tag("Room read").v(this::class.java.simpleName)
        notificationDao.notificationCount()
    }
}
