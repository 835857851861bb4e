package com.ralriren.RalriRenAndroid.features.checkin

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckInActivityTest {

    private inline fun <reified T> absent(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answers.toMap()[method.name] } as T

    @Test
    fun checkInGoesFromTheTravelerLookupThroughTravelerSelection() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as JBApplication
        try {
            // The user and itinerary controllers are another part's: a guest, and no trip store.
            app.userController = absent("isGuest" to true)
            app.itineraryByRecordLocatorController = absent()
            val activity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()
            val step = activity.supportFragmentManager.findFragmentById(R.id.checkin_step)
            assertTrue(step is CheckInLocateTravelerFragment)
            assertEquals(app.getString(R.string.check_in_provide_one_of_the_following), activity.requireViewById<TextView>(R.id.checkin_header).text)

            activity.requireViewById<EditText>(R.id.checkin_first_name).setText("Ada")
            activity.requireViewById<EditText>(R.id.checkin_last_name).setText("Byron")
            activity.requireViewById<EditText>(R.id.checkin_airport).setText("jfk")
            activity.requireViewById<EditText>(R.id.checkin_confirmation).setText("abcdef")
            val search = activity.requireViewById<Button>(R.id.checkin_search)
            assertTrue(search.isEnabled)
            search.performClick()
            val until = System.currentTimeMillis() + 10_000
            while (activity.currentScreen == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(CheckInScreen.SELECT_TRAVELERS, activity.currentScreen)

            // The selection lists the trip's traveler; checked, continue goes on to the first later step.
            shadowOf(Looper.getMainLooper()).idle()
            val selection = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment
            assertEquals(listOf("Ada Byron"), selection.travelerViews.map { "${it.passenger?.firstName} ${it.passenger?.lastName}" })
            selection.travelerViews.single().setChecked(true)
            activity.requireViewById<Button>(R.id.checkin_continue_travelers).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(CheckInScreen.HEALTH_DECLARATION, activity.currentScreen)
        } finally {
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
        }
    }
}
