/*
 * Each test drives one settings-related piece on the full JBApplication, with the TripsTestBackend
 * rule supplying the app and stored trips. The pieces are the upcoming-trips widget, the
 * live-update test screen, the request log screen, PermissionHelper's explanation dialog, and
 * AccountDataCleaner. Checks that depend on work finishing later go through env.await with a
 * condition instead of asserting straight away.
 */
package com.ralriren.android.utilities

import android.Manifest
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.model.Itinerary
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker
import com.ralriren.android.data.local.model.TimberLog
import com.ralriren.android.features.liveactivity.TestLiveUpdateActivity
import com.ralriren.android.features.settings.TimberLogActivity
import com.ralriren.android.features.widget.UpcomingTripsAppWidget
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog

/** What the other version's settings screen calls, each run on its own: the trips widget, the debug screens, permissions, the account clean-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsSupportTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun theTripsWidgetSaysThereIsNoTripThenShowsTheNextUpcomingTripOnItsUpdate() {
        val widgets = shadowOf(AppWidgetManager.getInstance(env.app))
        val id = widgets.createWidget(UpcomingTripsAppWidget::class.java, R.layout.upcoming_trips_widget)
        // The text is read fresh on each call because each widget update replaces the views that
        // getViewFor returns.
        val text = { widgets.getViewFor(id).requireViewById<TextView>(R.id.upcoming_trips_widget_text).text.toString() }
        // With no stored trip, the widget shows the "none" string.
        env.await { text() == env.app.getString(R.string.upcoming_trips_widget_none) }

        // Storing a trip does not refresh the widget by itself here. The update broadcast for this
        // widget id is what makes the provider redraw.
        env.storeTrip("ABCDEF", "Byron")
        env.app.sendBroadcast(Intent(env.app, UpcomingTripsAppWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // A trip with locator ABCDEF is shown as the locator, then its route of airports joined by
        // " - ".
        env.await { text() == "ABCDEF: JFK - BOS - JFK" }
    }

    @Test
    fun theLiveUpdateTestPostsTheNextFlightsOngoingNotificationOnceNotificationsAreAllowed() {
        env.storeTrip("ABCDEF", "Byron")
        val screen = Robolectric.buildActivity(TestLiveUpdateActivity::class.java).setup().get()
        val status = screen.requireViewById<TextView>(R.id.test_live_update_status)
        screen.requireViewById<Button>(R.id.test_live_update_post).performClick()
        // Without POST_NOTIFICATIONS, the post button only writes the no-permission message and
        // posts nothing.
        assertEquals(env.app.getString(R.string.test_live_update_no_permission), status.text.toString())

        shadowOf(env.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.requireViewById<Button>(R.id.test_live_update_post).performClick()
        // The status starts with "Posted" only after the notification has been posted, so the
        // lookup below finds it.
        env.await { status.text.startsWith("Posted") }
        // The notification is looked up by id alone, with no tag.
        val posted = shadowOf(env.app.getSystemService(NotificationManager::class.java)).getNotification(TestLiveUpdateActivity.LIVE_UPDATE_ID)
        assertEquals("Flight 1015: JFK to BOS", shadowOf(posted).contentTitle.toString())
        // The ongoing flag is a bit in flags, so it is masked and compared against zero.
        assertTrue(posted.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun theLogScreenListsTheLoggedRequestsNewestFirst() {
        val dao = (env.app as JBApplication).appComponent.database.get().timberLogDao()
        // The inserts run on a separate thread that is joined before the screen is built, so both
        // rows exist when the list first loads.
        Thread {
            dao.insertTimberLog(TimberLog(1_000L, "GET", "http://127.0.0.1/config", 200, "", "", "", "{}", "a"))
            dao.insertTimberLog(TimberLog(2_000L, "POST", "http://127.0.0.1/token", 401, "", "", "", "", "b"))
        }.apply { start() }.join()
        val list = Robolectric.buildActivity(TimberLogActivity::class.java).setup().get().requireViewById<ListView>(R.id.timber_log_list)
        env.await { list.adapter?.count == 2 }
        // The first line of each item is split on spaces and its first two words are dropped,
        // which leaves method and status, such as "POST 401". The row at 2,000 comes before the
        // row at 1,000.
        assertEquals(listOf("POST 401", "GET 200"), (0 until 2).map { list.adapter.getItem(it).toString().lines()[0].split(" ").drop(2).joinToString(" ") })
    }

    /**
     * registerForActivityResult has to be called before the fragment is created, so the launcher
     * is a field initializer. Its callback is empty because the test reads the request from the
     * activity shadow.
     */
    class Asking : Fragment() {
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    }

    @Test
    fun theNotificationPermissionIsRequestedOnlyAfterTheExplanationIsAccepted() {
        val checker = PermissionChecker(env.app)
        // The app starts without the notification permission, so asking shows the explanation
        // first.
        assertFalse(checker.hasPermission(PermissionChecker.Permission.NOTIFICATION))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Asking()
        // commitNow attaches the fragment at once, so the launcher is usable before ask() runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "asking").commitNow()
        val ask = { PermissionHelper.requestPermissions(fragment, fragment.launcher, R.string.test_live_update_title,
            R.string.test_live_update_no_permission, arrayOf(Manifest.permission.POST_NOTIFICATIONS)) }

        ask()
        // Declining the explanation closes it without launching any permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        ask()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The second ask shows the explanation again, with the message string that was passed in.
        assertEquals(env.app.getString(R.string.test_live_update_no_permission), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the explanation launches a request for exactly POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Granting through the shadow flips PermissionChecker's answer to true.
        shadowOf(env.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(checker.hasPermission(PermissionChecker.Permission.NOTIFICATION))
    }

    @Test
    fun deletingTheAccountsDataForgetsItsConfigValuesAndItsOlderStoreTrips() {
        val app = env.app
        RalriRenConfig.setLatestEmail(app, "hedy@example.com")
        RalriRenConfig.setPersistLogin(app, false)
        RalriRenConfig.setLastActive(app, 5_000L)
        RalriRenConfig.setLastTravelModeSegmentId(app, "ABCDEF_1")
        // The itinerary goes into the store behind getDatabaseHelper, which the clean-up must also
        // empty.
        Itinerary.createOrUpdateItinerary(JBApplication.getDatabaseHelper(), JSONObject("""{"RecordLocator":"ABCDEF"}"""))

        AccountDataCleaner.clear(app, RalriRenConfig(app))
        // After clear, the values read back are: email "", persist login back to true, last active
        // 0 (it was 5,000), and segment id "", read through getSegmentId.
        assertEquals(listOf("", "true", "0", ""), listOf(RalriRenConfig.getLatestEmail(app), RalriRenConfig.shouldPersistLogin(app).toString(),
            RalriRenConfig.getLastActive(app).toString(), RalriRenConfig.getSegmentId(app)))
        // The itinerary saved before the clean-up is gone.
        assertEquals(0, Itinerary.getAll(JBApplication.getDatabaseHelper()).size)
    }
}
