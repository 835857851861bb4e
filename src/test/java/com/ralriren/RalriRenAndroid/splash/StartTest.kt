package com.ralriren.RalriRenAndroid.splash

import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.tellelio.detools.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import android.view.View
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.activities.SignInActivity
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun theLauncherWaitsForTheStartUpSyncThenOpensTheHomeScreen() = runBlocking {
        val app = env.app as JBApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val start = System.currentTimeMillis()
        while (!splash.isFinishing && System.currentTimeMillis() - start < 60_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The sync stored the airlines before the splash moved on.
        assertTrue(withContext(Dispatchers.IO) { app.appComponent.database.get().airlineDao().airlineCount() } > 0)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertNotNull(home.homeFragment?.profileToolbar)
        // Once the data is ready, home goes on with the start-up and marks the app launched.
        while (!AppConfig.getBoolean(app, "has_launched", false) && System.currentTimeMillis() - start < 60_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(AppConfig.getBoolean(app, "has_launched", false))
        ShadowLooper.idleMainLooper()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("whatsNew"))

        // The start's config named the older screens' feeds: sign-in, an older screen, runs its config step on them,
        // and finds What's New seen on home.
        home.findViewById<View>(R.id.sign_in)!!.performClick()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(signIn.isFinishing)
        assertNull(signIn.supportFragmentManager.findFragmentByTag("whatsNew"))

        // Home's bottom bar marks Home; its Check-in tab opens check-in, whose bar marks Check-in.
        val bar = home.findViewById<BottomNavigationBar>(R.id.navigation_bar)!!
        assertEquals(R.id.action_home, bar.selectedItemId)
        bar.findViewById<View>(R.id.action_check_in)!!.performClick()
        val checkIn = Robolectric.buildActivity(CheckInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val checkInBar = checkIn.findViewById<BottomNavigationBar>(R.id.navigation_bar)!!
        assertEquals(R.id.action_check_in, checkInBar.selectedItemId)
        // Check-in's My Trips tab: a second later, on the main thread, home's bar shows it too, starting nothing.
        checkInBar.findViewById<View>(R.id.action_my_trips)!!.performClick()
        assertEquals(MyTripsActivity::class.java.name, shadowOf(checkIn).nextStartedActivity.component!!.className)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.action_my_trips, bar.selectedItemId)
        assertNull(shadowOf(home).nextStartedActivity)
        // Neither bar loses its next tap to that: check-in's goes back home, home's opens Book.
        checkInBar.findViewById<View>(R.id.action_home)!!.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(checkIn).nextStartedActivity.component!!.className)
        bar.findViewById<View>(R.id.action_book)!!.performClick()
        assertEquals(BookFlightActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
