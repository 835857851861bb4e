/*
 * Runs the book-a-flight flow under Robolectric. The home screen's drawer item starts the sign-in
 * screen. A guest skips it, while a member signs in, and that screen then starts the search
 * itself. The search screen posts the trip and opens a web view holding the page that comes back.
 * Each activity is built from the intent its predecessor queued, as captured by next, so screens
 * come up in the order the app starts them, all sharing the one env rule and its database.
 */
package com.ralriren.RalriRenAndroid.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.model.Airport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * Waits until the activity has queued a start, then takes it. The peek leaves the intent
     * queued and nextStartedActivity removes it, so successive calls on one activity return
     * successive starts.
     */
    private fun next(from: Activity): Intent {
        env.await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Writes or updates an airport row in the app database from a JSON object shaped like the
     * server's, and returns the model that the picker callbacks receive.
     */
    private fun airport(code: String, city: String, state: String) = Airport.createOrUpdateAirport(JBApplication.getDatabaseHelper(),
        JSONObject().put("Code", code).put("City", city).put("Country", "US").put("State", state))

    /**
     * Returns the current moment moved by offset days in the default time zone, so day(7) is one
     * week from now.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time

    /** Searches JFK to BOS, a week out and back three days later, on [book]; returns the booking site's page opened. */
    private fun search(book: BookFlightActivity): String {
        // Each field is clicked before its airport is handed over, the order a user follows.
        book.findViewById<View>(R.id.origin)!!.performClick()
        book.onAirportPicked(airport("JFK", "New York", "NY"))
        book.findViewById<View>(R.id.destination)!!.performClick()
        book.onAirportPicked(airport("BOS", "Boston", "MA"))
        book.onDepartSelected(day(7))
        book.onReturnSelected(day(10))
        book.findViewById<View>(R.id.find)!!.performClick()

        // The search reaches the backend first, so this waits for the web view start instead of
        // reading it at once.
        val page = next(book)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(env.backend.baseUrl() + "book/Search.do", page.getStringExtra("base_url"))
        // The page body travels in the html extra; the search path is checked separately through
        // base_url.
        return page.getStringExtra("html")!!
    }

    @Test
    fun aGuestContinuesFromTheSignInScreenAndTheSearchOpensTheBookingSitesPage() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With nobody signed in, the drawer item leads to the sign-in screen.
        home.findViewById<View>(R.id.book_a_flight_content)!!.performClick()
        val signIn = Robolectric.buildActivity(BookFlightSignInActivity::class.java, next(home)).setup().get()
        // The skip handler takes a view argument, so a fresh one is passed.
        signIn.skipTapped(View(signIn))

        val html = search(Robolectric.buildActivity(BookFlightActivity::class.java, next(signIn)).setup().visible().get())
        // The page is the failure message, so a miss prints it. The checks cover the route, one
        // adult, and both flight numbers.
        assertTrue(html, html.contains("JFK - BOS") && html.contains("1 adults") && html.contains("B6 1001") && html.contains("B6 1002"))
        // A guest's page carries no member line.
        assertFalse(html, html.contains("TrueBlue"))
    }

    @Test
    fun aMemberSignedInOnTheSignInScreenSearchesInPointsWithTheirTrueBlueNumber() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.book_a_flight_content)!!.performClick()
        val signIn = Robolectric.buildActivity(BookFlightSignInActivity::class.java, next(home)).setup().get()
        signIn.findViewById<EditText>(R.id.sign_in_email)!!.setText("hedy@example.com")
        signIn.findViewById<EditText>(R.id.sign_in_password)!!.setText("Lamarr1914")
        signIn.findViewById<View>(R.id.sign_in_button)!!.performClick()
        // A successful sign-in starts the search and finishes the sign-in screen.
        val opened = next(signIn)
        assertTrue(signIn.isFinishing)

        // Signed in, the drawer opens the search itself.
        home.findViewById<View>(R.id.book_a_flight_content)!!.performClick()
        // Once signed in, the same drawer item goes straight to the search.
        assertEquals(BookFlightActivity::class.java.name, next(home).component!!.className)
        // The search is built from the intent the sign-in screen started, not the drawer's.
        val book = Robolectric.buildActivity(BookFlightActivity::class.java, opened).setup().visible().get()
        // Choosing points changes the fares, and the page then shows the member's name, number and
        // balance.
        book.findViewById<View>(R.id.points_radio)!!.performClick()
        val html = search(book)
        assertTrue(html, html.contains("fares in points") && html.contains("Hedy Lamarr, TrueBlue 3002002002: 1200 points"))
    }
}
