/*
 * Robolectric tests of the booking flow: the airport picker, the date selector, the flight search
 * page, recent searches, the location-based origin and the bottom bar. Before each test, a hook
 * resets Picasso and seeds three airports plus routes JFK→BOS and JFK→CUN. Pickers therefore list
 * three rows unless a test adds airports. Helpers keep the polling and manual layout out of the
 * tests. waitFor runs due main-looper tasks until a condition holds. layOut and searchPage measure
 * views at 700×1200 so the RecyclerView and fragments have children to inspect. Results are read
 * from shadow intents, started activities and the database.
 */
package com.ralriren.RalriRenAndroid.features.booking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.remote.model.countries.CountriesResponse
import com.ralriren.RalriRenAndroid.data.remote.model.countries.CountryResponse
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.SaveCountriesUseCase
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.google.android.material.tabs.TabLayout
import com.ralriren.RalriRenAndroid.JBApplication
import com.squareup.picasso.Picasso
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.booking.fragments.FlightSearchFragment
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.NavigationItem
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import com.ralriren.RalriRenAndroid.features.webview.BookingWebViewActivity
import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateSelectorActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BookFlightTest {

    /**
     * Set in the before hook, so every test sees the running application.
     */
    private lateinit var app: JBApplication
    /**
     * Seeded before each test, and passed as the picker's result extras in the round-trip test.
     */
    private val jfk = Airport("JFK", city = "New York", country = "US", name = "New York JFK")
    private val bos = Airport("BOS", city = "Boston", country = "US", name = "Boston Logan")
    private val cun = Airport("CUN", city = "Cancun", country = "MX", name = "Cancun")

    @Before
    fun airports() {
        // Picasso takes its singleton once per process; an earlier application in this sandbox set it.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication() as JBApplication
        // The writes run on the IO dispatcher and block until done, so the data exists before any
        // activity is built.
        runBlocking(Dispatchers.IO) {
            app.appComponent.database.get().airportDao().insertAirports(listOf(jfk, bos, cun))
            // Both routes start at JFK; the boolean arguments are passed as they stand.
            app.appComponent.database.get().routeDao().insert(listOf(Route(null, "JFK", "BOS", false, false, false, false, true),
                Route(null, "JFK", "CUN", false, false, false, false, true)))
        }
    }

    /**
     * Like a bounded poll of up to 10 seconds. idle() runs only the tasks already due and does not
     * move the looper clock. The last assertTrue checks the condition once more.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Assumes every child is a TextView; another view type throws ClassCastException. Rows read
     * like "JFK  New York, US", with two spaces after the code.
     */
    private fun rows(list: LinearLayout) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun typingFiltersTheAirportsAndTheTwoPicksAreReturned() {
        // The last argument is a flag mask; 0 sets none (bit 2 is the location flag used further
        // down).
        val intent = AirportPickerActivity.createIntent(app, "From", "To", null, null, 0)
        val picker = Robolectric.buildActivity(AirportPickerActivity::class.java, intent).setup().get()
        val list = picker.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        // One row for each of the three seeded airports.
        waitFor { list.childCount == 3 }
        // Lower-case "new york" matches JFK's city "New York", so the filter ignores case and
        // leaves one row.
        picker.findViewById<EditText>(R.id.airport_picker_search)!!.setText("new york")
        assertEquals(listOf("JFK  New York, US"), rows(list))
        // Picking the origin moves the picker to its second step, whose title is the second string
        // passed to createIntent.
        list.getChildAt(0).performClick()
        assertEquals("To", picker.findViewById<TextView>(R.id.airport_picker_title)!!.text.toString())
        // The second pick is the last step, so the picker finishes and sets its result.
        picker.findViewById<EditText>(R.id.airport_picker_search)!!.setText("bos")
        list.getChildAt(0).performClick()

        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf("JFK", "BOS"), listOf(AirportPickerActivity.getFirstAirport(result)?.code,
            AirportPickerActivity.getSecondAirport(result)?.code))
        // The result also reports that the picker was not left with back.
        assertEquals(false, AirportPickerActivity.wasBackClicked(result))
    }

    @Test
    fun aPickerRestoredAfterItsProcessDiedShowsItsTitleAndAirportsAgain() {
        val intent = AirportPickerActivity.createIntent(app, "From", "To", null, null, 0)
        val state = Bundle()
        // The first activity only writes its state into the bundle; nothing else from it is
        // reused.
        Robolectric.buildActivity(AirportPickerActivity::class.java, intent).setup().saveInstanceState(state)
        // A new activity with the saved state, as after the process was killed: a fresh view model.
        val picker = Robolectric.buildActivity(AirportPickerActivity::class.java, intent).setup(state).get()
        val list = picker.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        waitFor { list.childCount == 3 }
        // The restored picker is back on the first step, titled "From".
        assertEquals("From", picker.findViewById<TextView>(R.id.airport_picker_title)!!.text.toString())
    }

    @Test
    fun aCountrysNameFindsItsAirportsOnceTheCountriesAreSaved() {
        runBlocking(Dispatchers.IO) {
            // LHR is added to the three seeded airports, which makes four rows.
            app.appComponent.database.get().airportDao().insertAirports(listOf(Airport("LHR", city = "London", country = "GB", name = "London Heathrow")))
            // The start-up sync's writer, into the component's one country store that the picker reads.
            SaveCountriesUseCase(app.appComponent.countryDao)(CountriesResponse(listOf(CountryResponse("GB", "GBR", "United Kingdom", null, null))))
        }
        val intent = AirportPickerActivity.createIntent(app, "From", "To", null, null, 0)
        val picker = Robolectric.buildActivity(AirportPickerActivity::class.java, intent).setup().get()
        val list = picker.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        // Waits for all four airports, so the later search runs over the full list.
        waitFor { list.childCount == 4 }
        val search = picker.findViewById<EditText>(R.id.airport_picker_search)!!
        // Typed again until the countries, loaded beside the airports, are in.
        waitFor { search.setText("United Kingdom"); rows(list) == listOf("LHR  London, GB") }
    }

    /**
     * Measures exactly 700×1200 and lays the view out. Without a layout pass the RecyclerView has
     * no child views to find or touch.
     */
    private fun layOut(grid: RecyclerView) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 700, 1200)
    }

    /** Taps the grid's day for [date], a second after the last tap (not a double tap). */
    private fun tap(grid: RecyclerView, date: Any) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        layOut(grid)
        // Day cells carry their Date as the tag. first() throws if the day is not among the
        // laid-out children.
        val view = (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == date }
        // Touches the centre of the cell, in the grid's coordinates.
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        // UP comes 50 ms after DOWN at the same point, so the grid sees a single tap rather than a
        // drag.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theDateSelectorReturnsTheTwoDatesTapped() {
        val intent = DateSelectorActivity.createIntent(app, 1, null, null, null, null, false)
        // visible() makes the activity's window visible, so the grid is attached and can take the
        // touch events sent below.
        val selector = Robolectric.buildActivity(DateSelectorActivity::class.java, intent).setup().visible().get()
        val grid = selector.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Lays the grid out on every round until more than ten children exist, which means day
        // cells are on screen.
        waitFor {
            layOut(grid)
            grid.childCount > 10
        }
        // Children tagged with something other than a Date, and disabled days, are left out.
        val days = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.tag is Date && it.isEnabled }
        // These are the second and fourth enabled days in grid order, so the return day comes
        // after the departure day.
        val picked = listOf(days[1].tag, days[3].tag)
        tap(grid, picked[0])
        tap(grid, picked[1])
        // Runs the tasks posted by the second tap, which set the result.
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(selector).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(selector).resultCode)
        // Both dates travel as epoch milliseconds. A missing extra falls back to 0, which fails
        // the comparison.
        assertEquals(picked, listOf(Date(result.getLongExtra("EXTRA_SELECTED_DEPART_OR_SINGLE_DATE", 0)),
            Date(result.getLongExtra("EXTRA_SELECTED_RETURN_DATE", 0))))
        // After two picks, the action bar title shows a range joined by " - ".
        assertTrue(selector.supportActionBar!!.title.toString().contains(" - "))
    }

    /** The URL the booking web view was started on. */
    private fun bookingUrl(activity: Activity): String {
        var web: Intent? = null
        waitFor {
            // nextStartedActivity hands out started intents in order and drops each one it
            // returns. Intents for other activities are skipped, and ?: web keeps a match found in
            // an earlier round.
            web = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == BookingWebViewActivity::class.java.name } ?: web
            web != null
        }
        // The URL is read from the "base_url" extra of the matched intent.
        return web!!.getStringExtra("base_url")!!
    }

    private fun searchPage(activity: BookFlightActivity): View {
        // Only resumed FlightSearchFragments count, so the page returned is the one currently
        // shown. The list is rebuilt on each call.
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<FlightSearchFragment>().filter { it.isResumed } }
        waitFor {
            // Lays out the whole window on each round, so the pager can create and resume its
            // pages.
            activity.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); layout(0, 0, 700, 1200) }
            pages().isNotEmpty()
        }
        return pages().first().requireView()
    }

    @Test
    fun aRoundTripSearchOpensTheBookingSiteWithItsUrlAndIsKeptAmongTheRecentOnes() {
        // Points the booking endpoint at a local URL, which the assertions below expect as the
        // URL's prefix.
        ServiceConfigHelper.saveEndpoint(app, FlightSearchFragment.BOOKING_ENDPOINT, "http://127.0.0.1:8780/book/Search.do")
        // Departure is 10 days ahead; after the next add, the return is 14 days ahead.
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }
        val format = BookFlightActivity.getDateFormat()
        val depart = format.format(later.time)
        later.add(Calendar.DAY_OF_YEAR, 4)
        val intent = Intent(app, BookFlightActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.DepartureDate", depart)
            .putExtra("com.ralriren.RalriRenAndroid.ArrivalDate", format.format(later.time))
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, intent).setup().get()
        val page = searchPage(activity)

        page.findViewById<View>(R.id.flight_search_origin)!!.performClick()
        // The origin tap starts the picker for a result. The test answers it directly with JFK and
        // BOS instead of running the picker.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AirportPickerActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("first_screen_airport", jfk).putExtra("second_screen_airport", bos))

        // Two travelers: the travelers step hands its counts back to the page.
        page.findViewById<View>(R.id.flight_search_travelers)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val travelers = activity.findViewById<LinearLayout>(R.id.select_travelers_rows)!!
        (travelers.getChildAt(0) as LinearLayout).getChildAt(3).performClick()
        activity.findViewById<View>(R.id.select_travelers_done)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 adults", page.findViewById<Button>(R.id.flight_search_travelers)!!.text.toString())

        page.findViewById<View>(R.id.flight_search_button)!!.performClick()
        val url = bookingUrl(activity)
        // The query starts with the traveler counts and the origin, in this order, with 2 adults,
        // 0 children and 0 infants.
        assertTrue(url, url.startsWith("http://127.0.0.1:8780/book/Search.do?numAdults=2&numChildren=0&numInfants=0&departureAirportCode=JFK"))
        assertTrue(url, url.contains("journeySpan=RT&returnAirportCode=BOS&jbBookerCurrency-flights=usd&startDate="))

        // The search is also saved: the recent searches hold exactly one entry, JFK to BOS.
        val kept = runBlocking(Dispatchers.IO) { app.appComponent.database.get().recentSearchDao().recentSearchesOrderByTimeSearched() }
        assertEquals(listOf("JFK-BOS"), kept.map { "${it.originId}-${it.destinationId}" })
    }

    @Test
    fun aOneWaySearchAbroadGoesThroughTheWebWarningInPoints() {
        ServiceConfigHelper.saveEndpoint(app, FlightSearchFragment.BOOKING_ENDPOINT, "http://127.0.0.1:8780/book/Search.do")
        val intent = Intent(app, BookFlightActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.OriginId", "JFK").putExtra("com.ralriren.RalriRenAndroid.DestinationId", "CUN")
            .putExtra("com.ralriren.RalriRenAndroid.DepartureDate", BookFlightActivity.getDateFormat().format(Date(System.currentTimeMillis() + 5 * 86_400_000L)))
            .putExtra("com.ralriren.RalriRenAndroid.ArrivalDate", "false")
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, intent).setup().get()
        val page = searchPage(activity)
        // Switches the fare to points; the button is then awaited until it is enabled.
        page.findViewById<View>(R.id.flight_search_points)!!.performClick()
        waitFor { page.findViewById<View>(R.id.flight_search_button)!!.isEnabled }
        page.findViewById<View>(R.id.flight_search_button)!!.performClick()
        // The search stores its fields off the main thread before the warning shows.
        waitFor { activity.findViewById<View>(R.id.web_warning_continue) != null }
        activity.findViewById<View>(R.id.web_warning_continue)!!.performClick()

        val url = bookingUrl(activity)
        // One way with points gives journeySpan=OW and currency "tb", where the round trip in
        // dollars gave RT and "usd".
        assertTrue(url, url.contains("departureAirportCode=JFK") && url.contains("journeySpan=OW&returnAirportCode=CUN&jbBookerCurrency-flights=tb"))
    }

    @Test
    fun aPathLinkOfTypeRoundtripOpensARoundTrip() {
        // The endpoint value "/m/" matches the start of the link's path below.
        ServiceConfigHelper.saveEndpoint(app, "usablenet_booking_2", "/m/")
        val intent = Intent(app, BookFlightActivity::class.java)
            .setData(Uri.parse("https://example.com/m/book/from/JFK/to/BOS/type/roundtrip"))
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, intent).setup().get()
        // The path's type/roundtrip segment shows up as the Roundtrip extra on the activity's own
        // intent.
        assertTrue(activity.intent.getBooleanExtra("com.ralriren.RalriRenAndroid.Roundtrip", false))
    }

    @Test
    fun aRotatedScreenRegistersTheSearchOnItsNewLifecycleAsTheFirstDid() {
        val controller = Robolectric.buildActivity(BookFlightActivity::class.java).setup()
        // The observer count on the first activity's lifecycle, compared with the count after a
        // rotation.
        val observers = (controller.get().lifecycle as LifecycleRegistry).observerCount
        controller.recreate()
        // An equal count means the recreated activity registers its observers once, with none
        // carried over or doubled.
        assertEquals(observers, (controller.get().lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun aKeptSearchIsListedOnTheRecentPageAndATapFillsTheSearchPageOfItsTripTypeWhoseToButtonPicksTheDestinationAlone() {
        // Seven days ahead, 7 × 86,400,000 ms, so the kept search is for a future date.
        val inAWeek = Date(System.currentTimeMillis() + 7 * 86_400_000L)
        runBlocking(Dispatchers.IO) {
            // A kept one-way search from JFK to BOS in dollars; the other arguments are passed as
            // they stand.
            app.appComponent.database.get().recentSearchDao().createRecentSearch(RecentSearch(null, false, "JFK", "BOS", inAWeek, null,
                1, 0, 0, FareType.DOLLARS, Date(), null, null))
        }
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, Intent(app, BookFlightActivity::class.java)).setup().get()
        searchPage(activity)
        // Tab index 2 is the page that holds recent_searches_list.
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.select()
        var list: LinearLayout? = null
        waitFor {
            list = activity.findViewById(R.id.recent_searches_list)
            (list?.childCount ?: 0) > 0 && list!!.getChildAt(0).hasOnClickListeners()
        }
        list!!.getChildAt(0).performClick()

        // Looked up again after the tap, because the resumed search page can differ from the one
        // found before.
        val page = searchPage(activity)
        // The page fills in asynchronously, so the test waits for the destination to read BOS.
        waitFor { page.findViewById<Button>(R.id.flight_search_destination)!!.text.startsWith("BOS") }
        assertEquals("JFK New York", page.findViewById<Button>(R.id.flight_search_origin)!!.text.toString())

        // To opens the picker on the destination step alone; a tap on another airport is the new destination.
        page.findViewById<View>(R.id.flight_search_destination)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AirportPickerActivity::class.java, pick.intent).setup().get()
        val airports = picker.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        // The picker built from the started intent shows the three seeded airports.
        waitFor { airports.childCount == 3 }
        // The title names the chosen origin's city, since only the destination step is open.
        assertEquals("From New York to", picker.findViewById<TextView>(R.id.airport_picker_title)!!.text.toString())
        // Finds the CUN row by its text rather than by position.
        airports.getChildAt(rows(airports).indexOfFirst { it.startsWith("CUN") }).performClick()
        assertTrue(picker.isFinishing)
        // Hands the picker's own result intent to the search activity, as the system would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor { page.findViewById<Button>(R.id.flight_search_destination)!!.text.toString() == "CUN Cancun" }
        // The origin is unchanged after the new destination is picked.
        assertEquals("JFK New York", page.findViewById<Button>(R.id.flight_search_origin)!!.text.toString())
    }

    @Test
    fun withTheLocationPermissionTheNearestAirportIsTheOrigin() {
        // The position lies about 0.6 km from BOS's coordinates and roughly 300 km from JFK's, so
        // BOS is nearest.
        val here = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 42.36
            longitude = -71.01
            time = System.currentTimeMillis()
        }
        runBlocking(Dispatchers.IO) {
            app.appComponent.database.get().airportDao().insertAirports(listOf(
                bos.copy(latitude = 42.3656, longitude = -71.0096, isMacCode = false),
                jfk.copy(latitude = 40.6413, longitude = -73.7781, isMacCode = false)))
        }
        // Grants the permission and sets a last known GPS fix, so the app can read a location
        // without any real lookup.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).apply {
            setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here)
        }
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, Intent(app, BookFlightActivity::class.java)).setup().get()
        val page = searchPage(activity)
        waitFor { page.findViewById<Button>(R.id.flight_search_origin)!!.text.startsWith("BOS") }
    }

    @Test
    fun thePickersNearbyRowsAreTheAirportsWithinReachNearestFirst() {
        // From the position set below, PVD is under a kilometre away, BOS about 79 km and JFK
        // about 230 km.
        runBlocking(Dispatchers.IO) {
            app.appComponent.database.get().airportDao().insertAirports(listOf(
                bos.copy(latitude = 42.3656, longitude = -71.0096),
                jfk.copy(latitude = 40.6413, longitude = -73.7781),
                cun.copy(latitude = 21.0365, longitude = -86.8771),
                Airport("PVD", city = "Providence", country = "US", name = "Providence", latitude = 41.7267, longitude = -71.4204)))
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).apply {
            setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, android.location.Location(
                android.location.LocationManager.GPS_PROVIDER).apply { latitude = 41.73; longitude = -71.43; time = System.currentTimeMillis() })
        }
        // The location flag (bit 2).
        val intent = AirportPickerActivity.createIntent(app, "From", "To", null, null, 1 shl 2)
        val picker = Robolectric.buildActivity(AirportPickerActivity::class.java, intent).setup().get()
        val list = picker.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        // More than four rows means the nearby rows were added in front of the four-airport list.
        waitFor { list.childCount > 4 }
        // Dropping the four rows of the full list leaves the nearby rows: PVD then BOS. JFK and
        // CUN are not among them.
        assertEquals(listOf("PVD  Providence, US", "BOS  Boston, US"), rows(list).dropLast(4))
    }

    @Test
    fun theBottomBarMarksBookAndItsTabsOpenTheirScreens() {
        // From the book shortcut, which marks Book again without a restart: the first tap still opens its screen.
        val shortcut = Intent(app, BookFlightActivity::class.java).putExtra("shortcut_name", "android.shortcut.bookflight")
        val activity = Robolectric.buildActivity(BookFlightActivity::class.java, shortcut).setup().get()
        val bar = activity.findViewById<BottomNavigationBar>(R.id.navigation_bar)!!
        // Opened from the shortcut, the bar marks Book as selected.
        assertEquals(R.id.action_book, bar.selectedItemId)
        bar.findViewById<View>(R.id.action_my_trips)!!.performClick()
        // The My Trips tap starts MyTripsActivity.
        assertEquals(MyTripsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The selection is shared: a bar built on another screen shows My Trips.
        assertEquals(NavigationItem.MY_TRIPS, BottomNavigationBar.getNavigationRepository().current().blockingFirst())
    }
}
