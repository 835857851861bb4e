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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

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

        // The start's config named the older screens' feeds: sign-in, an older screen, runs its config step on them.
        home.findViewById<View>(R.id.sign_in)!!.performClick()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertFalse(signIn.isFinishing)
    }
}
