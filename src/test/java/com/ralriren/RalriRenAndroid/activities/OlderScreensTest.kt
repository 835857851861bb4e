/*
 * Drives older activities under Robolectric against the test backend kept by the TripsTestBackend
 * rule. Each test seeds data through the app's controllers, waits with env.await until the
 * asynchronous work reaches the database or an adapter, and then builds an activity and reads its
 * views. Navigation is followed by taking the intent the current activity started, via
 * shadowOf(...).nextStartedActivity, and building the next activity from it, so each step relies
 * on the click just before it. Several tests call loadOlderConfig first, because the screens read
 * the feeds that config names. The last test checks a width computed from a column count rather
 * than fetched data.
 */
package com.ralriren.RalriRenAndroid.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.controls.DirecTvGuideFlexibleScrollView
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.SiriusXMDataController
import com.ralriren.RalriRenAndroid.data.model.SiriusXM
import com.ralriren.RalriRenAndroid.data.model.SiriusXMCategory
import com.ralriren.RalriRenAndroid.data.model.SiriusXMChannel
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity
import com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The older screens on `BaseActivity`, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OlderScreensTest {
    @get:Rule
    val env = TripsTestBackend()
    /**
     * Both getters read through env on every use, so they always return the current test's backend
     * and application.
     */
    private val backend get() = env.backend
    /**
     * The cast gives access to the app's own controllers and component; it throws
     * ClassCastException if the rule's application is another class.
     */
    private val app get() = env.app as JBApplication

    /**
     * The first CallUsActivity is built only to start the config reload and preload; the list is
     * read from a second instance built once the numbers are stored.
     */
    @Test
    fun onceTheDataIsReadyTheNumbersAreFetchedAndCallUsListsThem() {
        // Stores the config the older screens read; without it BaseActivity has no feeds to
        // preload.
        env.loadOlderConfig()
        // BaseActivity loads the config again, preloads, and once all is ready updates the numbers.
        Robolectric.buildActivity(CallUsActivity::class.java).setup()
        // Polls the numbers table until it has rows, so the second activity finds the stored
        // numbers rather than an empty table.
        env.await { com.ralriren.RalriRenAndroid.data.model.RalriRenNumber.getAll(JBApplication.getDatabaseHelper()).isNotEmpty() }

        // Built after the data is stored, so its list adapter starts from the saved numbers.
        val callUs = Robolectric.buildActivity(CallUsActivity::class.java).setup().get()
        val list = callUs.findViewById<ListView>(R.id.list)!!
        // The adapter can fill after setup returns, so the count is polled and not read once.
        env.await { list.adapter.count == 2 }
        // Each list item joins the country and its number with a newline.
        assertEquals("US\n1-800-555-0100", list.adapter.getItem(0))
    }

    /**
     * Loads the guide into the database, checks the category list, taps the first category, and
     * checks the channels of that category on the screen that opens.
     */
    @Test
    fun theSiriusXmGuideListsTheCategoriesAndATapShowsTheCategorysChannels() {
        env.loadOlderConfig()
        val helper = JBApplication.getDatabaseHelper()
        // updateSiriusXMData fetches and stores the guide without blocking; the await on the next
        // line waits until the stored object can be read back.
        SiriusXMDataController(app).updateSiriusXMData()
        env.await { SiriusXM.getSiriusXM(helper) != null }

        val guide = Robolectric.buildActivity(InflightSiriusXMActivity::class.java).setup().get()
        val categories = guide.findViewById<ListView>(R.id.list_view)!!
        env.await { categories.adapter != null }
        // The expected order is the adapter's order, so a change in sorting or feed order breaks
        // this line.
        assertEquals(listOf("Pop", "News"), (0 until categories.adapter.count).map { (categories.adapter.getItem(it) as SiriusXMCategory).name })
        // A null view with position 0 and id 0 is enough for the item click listener to pick the
        // first category.
        categories.performItemClick(null, 0, 0)
        // The start can come from posted work, so the test polls for the started intent rather
        // than reading it straight away.
        env.await { shadowOf(guide).peekNextStartedActivity() != null }

        // Building from the started intent passes the chosen category's extras; the heading text
        // shows it reached the new screen.
        val pop = Robolectric.buildActivity(InflightSiriusXMCategoryActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        assertEquals("Pop", pop.findViewById<TextView>(R.id.siriusxm_category_text)!!.text.toString())
        val channels = pop.findViewById<ListView>(R.id.list_view)!!
        env.await { channels.adapter != null }
        assertEquals(listOf("Hits 1", "Venus"), (0 until channels.adapter.count).map { (channels.adapter.getItem(it) as SiriusXMChannel).title })
    }

    /**
     * Stores airports, fetches a trip by record locator, fires the reminder receiver by hand for
     * its first segment, and follows the notification's tap into the trip detail.
     */
    @Test
    fun aFlightReminderAlarmPostsTheReminderForAStoredSegment() {
        // All four airports share one time zone and use the code as the city, so the trip's
        // segments can resolve every airport they name.
        val airports = listOf("JFK", "BOS", "FLL", "SJU").map { Airport(it, city = it, timezone = "America/New_York") }
        // The insert runs on its own thread and join() blocks until it ends, so the rows exist
        // before the lookup starts.
        Thread { app.appComponent.database.get().airportDao().insertAirports(airports) }.apply { start(); join() }
        // The listener writes these two vars and the await below polls them; whichever callback
        // comes first ends the wait.
        var trip: FullItinerary? = null
        var failure: String? = null
        // Record locator and last name are sent as given; the backend answers with the trip used
        // below.
        app.itineraryByRecordLocatorController.getItineraryByRecordLocator("abcdef", "BYRON",
            object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                override fun onStart() {}
                override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) { trip = itinerary }
                // A null message is replaced with text, so a failure without a message still ends
                // the wait and fails the assertion below.
                override fun onItineraryFailure(message: String?) { failure = message ?: "failed" }
                override fun onFinish() {}
                override fun onItineraryCancelled() {}
                override fun onGroupItineraryError() {}
            })
        // Ends on success or failure, so a failed fetch is reported by the assertion and not by a
        // timeout.
        env.await { trip != null || failure != null }
        // Asserting null here makes a failed fetch show its message instead of a
        // NullPointerException on the next line.
        assertEquals(null, failure)
        // The first segment's id becomes the segmentLocator extra, which ties the reminder to a
        // stored segment.
        val segment = trip!!.segments[0].segment

        // onReceive is called directly with an explicit intent, so no alarm has to fire; requestId
        // 7 is only an extra the receiver reads.
        FlightReminderAlarmReceiver().onReceive(app, Intent(app, FlightReminderAlarmReceiver::class.java)
            .putExtra("title", "Check in now").putExtra("description", "Your flight leaves tomorrow")
            .putExtra("requestId", 7).putExtra("recordLocator", "ABCDEF").putExtra("segmentLocator", segment.id))
        // Robolectric's shadow of the notification manager records every posted notification so
        // the test can read them back.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        env.await { notifications.allNotifications.isNotEmpty() }
        // single() fails if the receiver posted more or fewer than one notification.
        val posted = shadowOf(notifications.allNotifications.single())
        assertEquals("Check in now", posted.contentTitle.toString())
        // Its tap opens the trip detail, which shows the stored trip's legs.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        // Checks the class the tap opens before building it, so a wrong target fails here with a
        // clear message.
        assertEquals(UpcomingTripDetailActivity::class.java.name, tap.component!!.className)
        val detail = Robolectric.buildActivity(UpcomingTripDetailActivity::class.java, tap).setup().get()
        // The legs container fills after the trip is read, so the test polls for its first child.
        env.await { detail.findViewById<ViewGroup>(R.id.upcoming_trip_legs)!!.childCount > 0 }
        // Being still open shows the detail screen found the stored trip for the given locators.
        assertFalse(detail.isFinishing)
    }
    /**
     * Checks the five inflight entries and their titles, then follows the snacks entry to a cached
     * web page and checks the URL it loads.
     */
    @Test
    fun theInflightGuideOpensSnacksAndDrinksWhoseEntriesOpenTheirCachedPages() {
        env.loadOlderConfig()
        val guide = Robolectric.buildActivity(InflightActivity::class.java).setup().get()
        val entries = guide.findViewById<ListView>(R.id.list_view)!!
        // The adapter is read straight after setup, so the five entries are there without waiting.
        assertEquals(5, entries.adapter.count)
        // Each title but the snacks one raises its trademark mark, the last two characters, and reads whole before it.
        assertEquals(listOf("DirecTV", "Movies", "SiriusXM", "Shut-Eye Service"), listOf(0, 1, 3, 4).map {
            // getView with a null convert view inflates a fresh row, and the title is cast to
            // Spanned so its spans can be read.
            val title = entries.adapter.getView(it, null, entries).findViewById<TextView>(R.id.title)!!.text as Spanned
            // Takes the text before the single superscript span and trims it; single() fails if a
            // title has no superscript span or more than one. For example, a title whose last two
            // characters are raised gives the text before them.
            title.substring(0, title.getSpanStart(title.getSpans(0, title.length, SuperscriptSpan::class.java).single())).trim()
        })
        // Position 2 is the entry left out of the title check above: the snacks and drinks entry.
        entries.performItemClick(null, 2, 2)

        val snacks = Robolectric.buildActivity(InflightSnacksAndDrinksActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        // A tap on the first snacks entry starts the cached web page for it.
        snacks.findViewById<ListView>(R.id.list_view)!!.performItemClick(null, 0, 0)
        val page = shadowOf(snacks).nextStartedActivity
        assertEquals(CachedWebViewActivity::class.java.name, page.component!!.className)
        val web = Robolectric.buildActivity(CachedWebViewActivity::class.java, page).setup().get()
        // The expected URL is the backend's base URL followed by the content path, so it follows
        // whatever port the backend took.
        assertEquals(backend.baseUrl() + "content/inflight_snacks", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /**
     * Waits for the month's price line, opens the first movie's poster, and checks that the
     * details pager shows that movie.
     */
    @Test
    fun theMovieListShowsTheMonthsMoviesAndAPosterOpensItsDetails() {
        env.loadOlderConfig()
        val list = Robolectric.buildActivity(InflightMovieListActivity::class.java).setup().get()
        val price = list.findViewById<TextView>(R.id.movie_price)!!
        // The price arrives after setup, so the text is polled until it matches.
        env.await { price.text.toString() == "Movies are $6 each" }
        val movies = list.findViewById<ListView>(R.id.movie_list)!!
        // The position skips the header rows, so it is the first movie row and not a header.
        val row = movies.adapter.getView(movies.headerViewsCount, null, movies)
        assertEquals("Harbor Lights", row.findViewById<TextView>(R.id.movie_title2)!!.text.toString())
        // The poster container's own click listener starts the details activity; a list item click
        // is not involved.
        row.findViewById<View>(R.id.poster_container2)!!.performClick()

        // visible() attaches the window, so the pager lays out and its page fragments are created.
        val details = Robolectric.buildActivity(InflightMovieDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().visible().get()
        val pager = details.findViewById<ViewPager>(R.id.pager)!!
        // Two pages with page 1 current: the pager opens on the tapped movie's page, which is not
        // the first one.
        env.await { pager.adapter!!.count == 2 && pager.currentItem == 1 }
        // Finds the page that shows the movie by its title, whichever fragment holds it; a
        // fragment with no view or title counts as empty text.
        env.await { details.supportFragmentManager.fragments.any { (it.view?.findViewById<TextView>(R.id.movie_title)?.text ?: "") == "Harbor Lights" } }
    }

    /**
     * Stores three channels from the feed, opens the first inflight entry, and checks that the
     * channel list shows them in number order.
     */
    @Test
    fun aGuestsDirecTvEntryListsTheFeedsChannels() {
        env.loadOlderConfig()
        // updateChannels runs without blocking; the await waits until exactly three channels are
        // stored.
        DirecTvDataController(app).updateChannels()
        env.await { DirecTvChannel.getAll(JBApplication.getDatabaseHelper()).size == 3 }

        val guide = Robolectric.buildActivity(InflightActivity::class.java).setup().get()
        // Position 0 is the first inflight entry, the one whose title the inflight test checks
        // first.
        guide.findViewById<ListView>(R.id.list_view)!!.performItemClick(null, 0, 0)
        val channels = Robolectric.buildActivity(DirecTvChannelListActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
        val list = channels.findViewById<ListView>(R.id.list_view)!!
        env.await { list.adapter != null }
        // The numbers must come back in this order, so the list's sort order is part of what this
        // checks.
        assertEquals(listOf(202, 206, 229), (0 until list.adapter.count).map { (list.adapter.getItem(it) as DirecTvChannel).number })
        assertEquals("DirecTV", channels.findViewById<TextView>(R.id.heading)!!.text.toString())
    }
    /**
     * Watches a leg that departs one day from now, checks its row on the watch list, and takes it
     * off the list from its detail screen.
     */
    @Test
    fun aWatchedFlightIsListedAndItsDetailTakesItOffTheWatchList() {
        val helper = JBApplication.getDatabaseHelper()
        // Airports are created from JSON the way the feed sends them; both have the same variance
        // of -300 minutes.
        val jfk = com.ralriren.RalriRenAndroid.data.model.Airport.createOrUpdateAirport(helper, JSONObject("""{"Code":"JFK","City":"New York","Name":"Kennedy","CurrentVarianceMinutes":-300}"""))
        val bos = com.ralriren.RalriRenAndroid.data.model.Airport.createOrUpdateAirport(helper, JSONObject("""{"Code":"BOS","City":"Boston","Name":"Logan","CurrentVarianceMinutes":-300}"""))
        // 86,400,000 ms is 24 hours, so the flight is always a day in the future whenever the test
        // runs.
        val departs = System.currentTimeMillis() + 86_400_000L
        // Times use the /Date(ms)/ form; arrival is 4,800,000 ms, or 80 minutes, after departure.
        val leg = ItineraryLeg.createOrUpdateItineraryLeg(helper, jfk, bos, JSONObject("""{"FlightKey":{"FlightNumber":"01015","DepartureAirport":"JFK",
            "ArrivalAirport":"BOS","OperatingAirlineCode":"RR","FlightDate":"/Date($departs)/"},"ScheduledDepartureDateTime":"/Date($departs)/",
            "ScheduledArrivalDateTime":"/Date(${departs + 4_800_000L})/"}"""))
        // addFlight marks the leg as watched; the await on the next line waits until the stored
        // watched legs show it.
        com.ralriren.RalriRenAndroid.data.controllers.legacy.WatchListController(app).addFlight(leg)
        env.await { ItineraryLeg.getWatchedLegs(helper).size == 1 }

        val watchList = Robolectric.buildActivity(FlightStatusWatchListActivity::class.java).setup().get()
        val rows = watchList.findViewById<ListView>(R.id.list)!!
        env.await { rows.adapter.count == 1 }
        val row = rows.adapter.getView(0, null, rows)
        // The flight number in the data is "01015", and the row shows it without the leading zero.
        assertEquals("Flight 1015", row.findViewById<TextView>(R.id.flight_num_text)!!.text.toString())
        assertEquals("JFK to BOS", row.findViewById<TextView>(R.id.flight_path_text)!!.text.toString())
        // The built row is passed as the clicked view so the list's click listener gets a real
        // row.
        rows.performItemClick(row, 0, 0)

        val detail = Robolectric.buildActivity(FlightStatusDetailActivity::class.java, shadowOf(watchList).nextStartedActivity).setup().get()
        val watchButton = detail.findViewById<TextView>(R.id.save_to_my_watchlist)!!
        // The leg is already watched, so the button opens in its remove state.
        assertEquals("Remove from my watch list", watchButton.text.toString())
        watchButton.performClick()
        // The label flips as soon as it is clicked, while the stored change is awaited on the next
        // line.
        assertEquals("Save to my watch list", watchButton.text.toString())
        env.await { ItineraryLeg.getWatchedLegs(helper).isEmpty() }
    }

    /**
     * Inflates the guide layout in a plain activity, sets six columns, and checks that the time
     * heading is six thirds of the scroller's width.
     */
    @Test
    fun theDirecTvGuidesTimeHeadingTakesAThirdOfTheScreenPerColumnOnceTheColumnsAreSet() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        host.setContentView(R.layout.directv_guide)
        // Runs the posted layout passes so the scroller has a width before columns are set.
        shadowOf(Looper.getMainLooper()).idle()
        val scroller = host.findViewById<DirecTvGuideFlexibleScrollView>(R.id.flexible_scroll_view)!!

        scroller.setNumColumns(6)
        // Lets the layout caused by setNumColumns finish before the heading width is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Integer division comes first: a scroller 1080 wide gives 1080 / 3 = 360, and 360 * 6 =
        // 2160.
        assertEquals(scroller.width / 3 * 6, host.findViewById<View>(R.id.time_heading_layout)!!.width)
    }
}
