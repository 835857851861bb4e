package com.ralriren.RalriRenAndroid.activities

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.controls.TripDetailListItemFlight
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The DirecTV program screen with its reminder, and the interline trip detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DirecTvProgramTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aProgramShowsItsDetailAndItsReminderAlarmPostsTheNotification() {
        env.loadOlderConfig()
        // The program starts one hour (3,600,000 ms) from now, which keeps the reminder's trigger
        // time in the future.
        val starts = System.currentTimeMillis() + 3_600_000L
        val program = Robolectric.buildActivity(DirecTvProgramActivity::class.java, Intent(env.app, DirecTvProgramActivity::class.java)
            .putExtra(DirecTvProgramActivity.INTENT_KEY_PROGRAM_ID, "P42").putExtra(DirecTvProgramActivity.INTENT_KEY_TITLE, "Match Day")
            .putExtra(DirecTvProgramActivity.INTENT_KEY_DURATION, 90).putExtra(DirecTvProgramActivity.INTENT_KEY_START_TIME, starts)
            .putExtra(DirecTvProgramActivity.INTENT_KEY_CHANNEL_NUMBER, 206).putExtra(DirecTvProgramActivity.INTENT_KEY_CHANNEL_NAME, "ESPN"))
            .setup().visible().get()
        assertEquals("Match Day", program.findViewById<TextView>(R.id.program_title)!!.text.toString())
        assertEquals("206 ESPN", program.findViewById<TextView>(R.id.channel)!!.text.toString())
        val description = program.findViewById<TextView>(R.id.description)!!
        // The description is not among the extras, so the test polls until it appears; the genre
        // is read only after that.
        env.await { description.text.toString() == "Two teams, one ball." }
        assertEquals("Genre: Sports", program.findViewById<TextView>(R.id.genre)!!.text.toString())

        val reminder = program.findViewById<Button>(R.id.reminder_button)!!
        env.await { reminder.text.toString() == "Remind me" }
        reminder.performClick()
        env.await { reminder.text.toString() == "Cancel reminder" }
        val alarm = shadowOf(env.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // The reminder is expected five minutes before the start. With starts = now + 3,600,000,
        // triggerAtMs = starts − 300,000, which is 55 minutes from now.
        assertEquals(starts - 5 * 60_000L, alarm.triggerAtMs)

        // Robolectric does not fire alarms, so the alarm's PendingIntent is sent directly and the
        // looper is idled to deliver it.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(env.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        env.await { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("Match Day starts soon on channel 206", shadowOf(posted).contentTitle.toString())
        // The notification's content intent must reopen the program screen with the same program
        // id.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(DirecTvProgramActivity::class.java.name, opens.component!!.className)
        assertEquals("P42", opens.getStringExtra(DirecTvProgramActivity.INTENT_KEY_PROGRAM_ID))
    }

    @Test
    fun anInterlineTripsDetailShowsItsTripAndFlight() {
        env.loadOlderConfig()
        // Departure is three days (3 × 86,400,000 ms) ahead, and the leg below arrives departs +
        // 4,800,000 ms, which is 80 minutes later.
        val departs = System.currentTimeMillis() + 3 * 86_400_000L
        // Builds one station entry for the trip JSON, using the code as key, code, city and name
        // alike.
        val station = { code: String -> """{"Key":"$code","Value":{"Code":"$code","City":"$code","Name":"$code","CurrentVarianceMinutes":-300}}""" }
        // An anonymous subclass calls updateItinerary with the controller's databaseHelper, which
        // stores the trip without a network lookup.
        object : ItineraryDataController(env.app) {
            fun store(trip: JSONObject) = updateItinerary(databaseHelper, trip)
        }.store(JSONObject("""{"RecordLocator":"ABCDEF","StationInformation":[${station("JFK")},${station("BOS")}],
            "SegmentInformation":[{"Key":"1","Value":{"SegmentSequence":"1","LegSequenceStart":"1","LegSequenceEnd":"1","CountdownHoursToETD":72,"SegmentType":"Domestic"}}],
            "Legs":[{"LegSequence":"1","FlightKey":{"FlightNumber":"01015","DepartureAirport":"JFK","ArrivalAirport":"BOS","OperatingAirlineCode":"EI",
            "FlightDate":"/Date($departs)/"},"ScheduledDepartureDateTime":"/Date($departs)/","ScheduledArrivalDateTime":"/Date(${departs + 4_800_000L})/"}],
            "Customers":[{"CustomerSequence":"1","Name":{"FirstName":"ADA","LastName":"BYRON"}}]}"""))

        val detail = Robolectric.buildActivity(UpcomingTripInterlineDetailActivity::class.java, Intent(env.app, UpcomingTripInterlineDetailActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", "ABCDEF")).setup().visible().get()
        val list = detail.findViewById<ListView>(R.id.list)!!
        // The wait ends only when the adapter holds exactly four rows, so an extra or missing row
        // times the test out.
        env.await { list.adapter.count == 4 } // the header, then title, flight and travelers rows of the one leg
        assertEquals("Confirmation: ABCDEF", detail.findViewById<TextView>(R.id.confirmation_number)!!.text.toString())
        assertEquals("BOS", detail.findViewById<TextView>(R.id.destination)!!.text.toString())
        // Position 2 is the flight row, after the header at 0 and the title at 1, so its view must
        // be a TripDetailListItemFlight.
        val flight = list.adapter.getView(2, null, list) as TripDetailListItemFlight
        assertEquals("JFK", flight.findViewById<TextView>(R.id.departure_airport)!!.text.toString())
        assertEquals("BOS", flight.findViewById<TextView>(R.id.arrival_airport)!!.text.toString())
    }
}
