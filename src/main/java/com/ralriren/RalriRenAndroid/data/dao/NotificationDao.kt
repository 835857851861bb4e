package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.Notification
import java.util.Date

/**
 * Room DAO for the Notification table; looks a row up by its date and text.
 */
@Dao
interface NotificationDao {

    /**
     * Inserts new notifications into the database, and on collision replace it.
     *
     * @param notification Notification to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: Notification)

    /**
     * Gets the notification for the MessageDateTime and MessageText provided.
     *
     * @param date Date of notification.
     * @param message Text of the notification.
     *
     * @return the [Notification].
     */
    @Query("SELECT * FROM Notification WHERE messageDateTime = :date AND messageText LIKE :message LIMIT 1")
    fun getNotification(date: Date, message: String): Notification?

    /**
     * Gets the number of notifications in the database.
     *
     * @return Number of Notifications in database.
     */
    @Query("SELECT COUNT(messageText) FROM Notification")
    fun notificationCount(): Int

    /**
     * Deletes all Notifications from the database.
     */
    @Query("DELETE FROM Notification")
    fun deleteAllNotifications()
}
