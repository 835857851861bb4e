/*
 * Turns an inbox item from a remote update response into a stored Notification, working on the IO
 * dispatcher. The date and event type are converted first, each with a fallback. The injected
 * GetNotificationUseCase then looks for a row with the same date and message, and a match is
 * returned as it is. Otherwise a new Notification is built, its message is parsed against the
 * application context, and it is inserted through the DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.notification

import android.content.Context
import android.database.SQLException
import android.util.Log
import com.ralriren.RalriRenAndroid.data.dao.NotificationDao
import com.ralriren.RalriRenAndroid.data.local.model.Notification
import com.ralriren.RalriRenAndroid.data.remote.model.notifications.UpdateInboxResponse
import java.text.ParseException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Stores [InboxItemDto]s as [Notification]s, returning the existing one when already stored.
 */
class CreateOrUpdateNotificationUseCase(
    private val applicationContext: Context,
    private val notificationDao: NotificationDao,
    private val getNotificationUseCase: GetNotificationUseCase
) {
    suspend operator fun invoke(inboxItemDto: UpdateInboxResponse.InboxItemDto) =
        withContext(Dispatchers.IO) {
            // convert date
            val date = try {
                // A ParseException or a null result both fall back to the current time, so the
                // item is still stored.
                Notification.DATE_FORMAT.parse(inboxItemDto.getDate()) ?: Date()
            } catch (e: ParseException) {
                Log.e(Notification.TAG, "Failed to parse date: ${inboxItemDto.getDate()}", e)
                Date()
            }

            // convert event type
            val eventType = try {
                // A numeric event type is used directly, so "3" becomes 3. Other text is looked up
                // in DIVERT_CODE_MAP, and an unknown code or a null map gives -1.
                inboxItemDto.getEventType().toInt()
            } catch (e: NumberFormatException) {
                Notification.DIVERT_CODE_MAP?.get(inboxItemDto.getEventType()) ?: -1
            }

            var notification: Notification? = null

            // check to see if notification already exists
            try {
                // The duplicate check uses the converted date and the raw message. An item whose
                // date failed to parse gets the current time, so it will not match an earlier
                // stored copy.
                getNotificationUseCase(date, inboxItemDto.getMessage())?.also {
                    return@withContext it
                }
            } catch (e: SQLException) {
                Log.e(Notification.TAG, "Failed to create notification: ${notification?.message}", e)
                // If the lookup fails, the method returns null without trying an insert.
                return@withContext notification
            }

            // create notification
            try {
                notification =
                    Notification().apply {
                        this.date = date
                        this.eventType = eventType
                        message = inboxItemDto.getMessage()
                        parseMessage(applicationContext)
                    }
                Timber.tag("Room write").d("${this::class.java.simpleName} : ${Thread.currentThread()}")
                // If the insert throws SQLException, the error is logged and the built
                // notification is still returned. The result alone therefore does not show whether
                // the notification was saved.
                notificationDao.insertNotification(notification)
            } catch (e: SQLException) {
                Log.e(Notification.TAG, "Failed to create notification: ${notification?.message}", e)
            }
            notification
        }
}
