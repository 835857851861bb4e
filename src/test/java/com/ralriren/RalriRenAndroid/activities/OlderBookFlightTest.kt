package com.ralriren.RalriRenAndroid.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.model.Airport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Calendar

/** The older book a flight, from the old home's drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OlderBookFlightTest {
    @get:Rule
    val env = TripsTestBackend()

    @Before
    fun start() = env.loadOlderConfig()

    private fun next(from: Activity): Intent {
        env.await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    private fun airport(code: String, city: String, state: String) = Airport.createOrUpdateAirport(JBApplication.getDatabaseHelper(),
        JSONObject().put("Code", code).put("City", city).put("Country", "US").put("State", state))

    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time

    @Test
    fun aGuestContinuesFromTheSignInScreenAndTheSearchOpensTheBookingSitesPage() {
        val jfk = airport("JFK", "New York", "NY")
        val bos = airport("BOS", "Boston", "MA")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.book_a_flight_content)!!.performClick()
        val signIn = Robolectric.buildActivity(BookFlightSignInActivity::class.java, next(home)).setup().get()
        signIn.skipTapped(View(signIn))

        val book = Robolectric.buildActivity(BookFlightActivity::class.java, next(signIn)).setup().visible().get()
        book.findViewById<View>(R.id.origin)!!.performClick()
        book.onAirportPicked(jfk)
        book.findViewById<View>(R.id.destination)!!.performClick()
        book.onAirportPicked(bos)
        book.onDepartSelected(day(7))
        book.onReturnSelected(day(10))
        book.findViewById<View>(R.id.find)!!.performClick()

        val page = next(book)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(env.backend.baseUrl() + "book/Search.do", page.getStringExtra("base_url"))
        val html = page.getStringExtra("html")!!
        assertTrue(html, html.contains("JFK - BOS") && html.contains("1 adults") && html.contains("B6 1001") && html.contains("B6 1002"))
    }
}
