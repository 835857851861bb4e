package com.ralriren.RalriRenAndroid.utils.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.util.Calendar

/**
 * The check-in reminders of the trips in Room: an alarm 24 hours before each leg's scheduled
 * departure that FlightReminderAlarmReceiver turns into a notification, with the leg's
 * `hasReminder` flag kept in step. Alarms are told apart by the leg id, as the older
 * FlightReminderController does for its legs.
 */
class AlarmUtils(private val context: Context, private val itineraryDao: ItineraryDao) {

    // The receiver is named, not referenced: it waits for the trip detail screen it opens.
    private fun intent(leg: ItineraryLeg) = Intent().setClassName(context, RECEIVER)

    private fun requestCode(leg: ItineraryLeg) = REMINDER_TYPE_FLIGHT or (leg.id ?: 0)

    /** Schedules the reminder of each leg of [fullSegment] that has none yet and departs later. */
    fun scheduleAlarms(fullSegment: FullSegment) {
        val city = fullSegment.getFinalDestinationAirport()?.city ?: ""
        val configured = RalriRenConfig.getCheckInReminderText(context)
        val description = if (configured.isNullOrEmpty()) context.getString(R.string.check_in_reminder_description, city)
        else configured.replace("[city]", city)
        fullSegment.legs.map { it.itineraryLeg }.forEach { leg ->
            val departure = leg.departureTimeScheduled ?: return@forEach
            if (leg.id == null || leg.hasReminder == true || departure.time < System.currentTimeMillis()) return@forEach
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode(leg), intent(leg)
                .putExtra("title", context.getString(R.string.check_in_reminder_title))
                .putExtra("description", description)
                .putExtra("requestId", requestCode(leg))
                .putExtra("recordLocator", fullSegment.segment.itineraryRecordLocatorFk)
                .putExtra("segmentLocator", fullSegment.segment.id),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            val time = Calendar.getInstance().apply { this.time = departure; add(Calendar.HOUR, -24) }
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC_WAKEUP, time.timeInMillis, pendingIntent)
            itineraryDao.update(leg.copy(hasReminder = true))
        }
    }

    /** Cancels the reminders of [legs]. */
    fun cancelAlarms(legs: List<ItineraryLeg>) {
        legs.forEach { leg ->
            if (leg.hasReminder != true) return@forEach
            PendingIntent.getBroadcast(context, requestCode(leg), intent(leg),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let {
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it)
                it.cancel()
            }
            itineraryDao.legForId(leg.id)?.let { itineraryDao.update(it.copy(hasReminder = false)) }
        }
    }

    /** Cancels every reminder, as when the member signs out. */
    fun cancelAlarms() = cancelAlarms(itineraryDao.legsWithReminders())

    companion object {
        /** Bit 28 tells flight reminders from the other alarms of the app. */
        private const val REMINDER_TYPE_FLIGHT = 1 shl 28
        private const val RECEIVER = "com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver"
    }
}
