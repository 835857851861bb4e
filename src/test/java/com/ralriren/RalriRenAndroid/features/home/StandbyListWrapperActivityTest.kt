/*
 * Runs StandbyListWrapperActivity under Robolectric, with each test building and stopping its own
 * TripsTestBackend instead of using a rule. Two tests store the NONREV trip, look up its first
 * leg's database id, and open the screen with that id in the itineraryLegId extra. The screen is
 * expected to put CheckInStandbyListFragment in its content container and list the standby
 * passengers, both at first and after the activity is recreated. The third test passes a leg id
 * that has no stored leg and checks that the error dialog's OK returns to the upcoming trip detail
 * for the record locator it was given.
 */
package com.ralriren.RalriRenAndroid.features.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.activities.UpcomingTripDetailActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInStandbyListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StandbyListWrapperActivityTest {

    @Test
    fun aStoredLegsStandbyListIsFetchedThroughACheckInSession() {
        // Each test owns its backend and stops it in finally, so a failed assertion still ends
        // with stop being called.
        val env = TripsTestBackend()
        try {
            env.storeTrip("NONREV", "Jackson")
            val dao = (env.app as JBApplication).appComponent.database.get().itineraryDao()
            var legId = 0
            // The query runs on a separate thread that is joined before the id is used, which
            // keeps the database lookup off the main thread; the id is whatever key the store
            // assigned.
            Thread { legId = dao.fullItineraryForRecordLocator("NONREV")!!.segments.first().legs.first().itineraryLeg.id!! }.apply { start() }.join()

            val screen = Robolectric.buildActivity(StandbyListWrapperActivity::class.java, Intent(env.app, StandbyListWrapperActivity::class.java)
                .putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId)).setup().get()
            // This only waits for the fragment to replace the content; its list may still be
            // filling.
            env.await { screen.supportFragmentManager.findFragmentById(android.R.id.content) is CheckInStandbyListFragment }
            // Running the queued main-looper work inflates the fetched rows into standby_list
            // before the first one is read.
            shadowOf(Looper.getMainLooper()).idle()
            // For the trip stored under Jackson, the first row is expected to read exactly "1.
            // Jac/M  SA", including both spaces.
            assertEquals("1. Jac/M  SA", (screen.requireViewById<LinearLayout>(R.id.standby_list).getChildAt(0) as TextView).text.toString())
        } finally {
            env.stop()
        }
    }

    @Test
    fun afterARotationTheSameLegsStandbyListIsShown() {
        val env = TripsTestBackend()
        try {
            env.storeTrip("NONREV", "Jackson")
            val dao = (env.app as JBApplication).appComponent.database.get().itineraryDao()
            var legId = 0
            Thread { legId = dao.fullItineraryForRecordLocator("NONREV")!!.segments.first().legs.first().itineraryLeg.id!! }.apply { start() }.join()

            val screen = Robolectric.buildActivity(StandbyListWrapperActivity::class.java, Intent(env.app, StandbyListWrapperActivity::class.java)
                .putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId)).setup()
            env.await { screen.get().supportFragmentManager.findFragmentById(android.R.id.content) is CheckInStandbyListFragment }
            // recreate() tears the activity down and rebuilds it; get() then returns the new
            // instance, so the earlier one must not be read.
            screen.recreate()
            val rotated = screen.get()
            // The leg is loaded again: its list, not the error a leg not stored gives.
            env.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true ||
                (rotated.findViewById<LinearLayout>(R.id.standby_list)?.childCount ?: 0) > 0 }
            // The wait accepts either outcome, so the assertion below, and not the wait, reports
            // which one appeared; idling then settles any pending row updates.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("1. Jac/M  SA", (rotated.requireViewById<LinearLayout>(R.id.standby_list).getChildAt(0) as TextView).text.toString())
        } finally {
            env.stop()
        }
    }

    @Test
    fun aLegNotStoredShowsTheErrorWhoseOkGoesBackToTheTripDetailItCameFrom() {
        val env = TripsTestBackend()
        try {
            // No leg is stored under id 404 in this fresh backend; the origin-screen and
            // record-locator extras tell the error path where to go back to.
            val screen = Robolectric.buildActivity(StandbyListWrapperActivity::class.java, Intent(env.app, StandbyListWrapperActivity::class.java)
                .putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", 404)
                .putExtra("com.ralriren.RalriRenAndroid.uiOriginScreen", "originScreenUpcoming")
                .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", "NONREV")).setup().get()
            env.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var next: Intent? = null
            // nextStartedActivity removes the intent it returns, so the loop keeps the first one
            // found instead of polling it away.
            env.await { next = next ?: shadowOf(screen).nextStartedActivity; next != null }
            assertEquals(UpcomingTripDetailActivity::class.java.name, next!!.component!!.className)
            assertEquals("NONREV", next!!.getStringExtra("com.ralriren.RalriRenAndroid.RecordLocator"))
            // After handing off to the trip detail, the screen finishes itself.
            assertTrue(screen.isFinishing)
        } finally {
            env.stop()
        }
    }
}
