/*
 * Wires the screen's one button to post(). post() checks the notification permission, then, in the
 * activity's coroutine scope, looks up the next trip's next leg and hands it to notify(). notify()
 * builds the notification from the leg's status and times and posts it through the manager
 * returned for the channel. The screen's status line reports which case happened.
 */
package com.ralriren.android.features.liveactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.utilities.NotificationPoster
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker
import com.ralriren.android.features.widget.UpcomingTripsAppWidget
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The settings' debug screen for the live trip update: it posts the ongoing notification of the next upcoming flight
 * (flight, route, status and times, with the flight's progress from departure to arrival) on the app's channel,
 * replacing the one posted before.
 */
class TestLiveUpdateActivity : AppCompatActivity() {

    /**
     * The screen's only feedback: no permission, no trip, or the title of the posted flight.
     */
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_live_update)
        setTitle(R.string.test_live_update_title)
        status = ActivityCompat.requireViewById(this, R.id.test_live_update_status)
        ActivityCompat.requireViewById<Button>(this, R.id.test_live_update_post).setOnClickListener { post() }
    }

    private fun post() {
        if (!PermissionChecker(this).hasPermission(PermissionChecker.Permission.NOTIFICATION)) {
            status.setText(R.string.test_live_update_no_permission)
            return
        }
        // Runs in lifecycleScope, so the lookup is cancelled when the activity is destroyed, and
        // the status line is written only while the activity exists.
        lifecycleScope.launch {
            // A missing trip and a trip without a next leg both give null and the no-trip message.
            val leg = UpcomingTripsAppWidget.nextTrip(applicationContext)?.nextLeg()
            if (leg == null) status.setText(R.string.test_live_update_no_trip)
            else status.text = getString(R.string.test_live_update_posted, notify(leg))
        }
    }

    /** Posts the leg's live update and gives its title. */
    @SuppressLint("MissingPermission") // checked in post()
    private fun notify(fullLeg: FullLeg): String {
        val leg = fullLeg.itineraryLeg
        val channelId = getString(R.string.ralriren_notification_channel_id)
        // The channel is ensured before the builder uses its id, because from Android 8 a
        // notification posted to a channel that does not exist is not shown.
        val manager = NotificationPoster.ensureChannel(this, channelId)
        val departure = leg.mostRelevantDepartureTime
        val arrival = leg.mostRelevantArrivalTime
        // Prefers the display flight number, then falls back to the flight number, then to an
        // empty string.
        val title = getString(R.string.test_live_update_flight, leg.displayFlightNumber ?: leg.flightNumber.orEmpty(),
            leg.departureAirportCodeFk, leg.arrivalAirportCodeFk)
        val text = getString(R.string.test_live_update_text, leg.statusString.orEmpty(), time(departure), time(arrival))
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
        // Progress is shown only when both times exist and arrival is later, which also keeps the
        // divisor above zero. Elapsed time is clamped to the flight's length. Departure 10:00,
        // arrival 12:00 and now 10:30 give 30 of 120 minutes, so 25. Before departure the value is
        // 0, and after arrival it is 100.
        if (departure != null && arrival != null && arrival.after(departure)) {
            val elapsed = (System.currentTimeMillis() - departure.time).coerceIn(0, arrival.time - departure.time)
            builder.setProgress(100, (elapsed * 100 / (arrival.time - departure.time)).toInt(), false)
        }
        manager.notify(LIVE_UPDATE_ID, builder.build())
        return title
    }

    /**
     * A missing time becomes an empty string; other times use the device's short time format,
     * which follows its 12- or 24-hour setting.
     */
    private fun time(date: Date?): String = date?.let { DateFormat.getTimeFormat(this).format(it) }.orEmpty()

    companion object {
        const val LIVE_UPDATE_ID = 4100
    }
}
