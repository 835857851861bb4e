package com.ralriren.RalriRenAndroid.features.home

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassActivity
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.TravelModesUseCase
import com.dorvomex.stub.DorvoMexAssetServer
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity
import com.ralriren.RalriRenAndroid.features.pointinside.PointInsideVenueMapActivity
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel.SignInState
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.databinding.features.home.HomeViewModel
import com.torreria.maps.MapView
import kotlinx.coroutines.runBlocking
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
import torreria.VenueServer
import java.io.File
import java.time.Duration
import kotlin.io.path.createTempDirectory

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeTravelCardTest {
    @get:Rule
    val env = TripsTestBackend()

    /** The manifest's Firebase start-up provider, which Android starts with the app (the trip's flight registration asks it for the push token). */
    @Before
    fun startFirebase() = env.startFirebase()

    private fun signIn(email: String, password: String) {
        val viewModel = (env.app as JBApplication).appComponent.viewModelFactory.create(SignInViewModel::class.java)
        viewModel.username = email
        viewModel.password = password
        viewModel.onSignInClick(View(env.app))
        env.await { viewModel.stateLiveData.value == SignInState.FINISH }
    }

    /** The home list's texts, row by row (a travel card's title and subtitle joined; a hero's image is "hero", "no image" when it shows none). */
    private fun rows(home: HomeActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.home_items)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.children.map { row ->
            when (row) {
                is TextView -> row.text.toString()
                is ImageView -> if (row.height > 0) "hero" else "no image"
                else -> listOf(R.id.travel_card_title, R.id.travel_card_subtitle).joinToString(" / ") { row.findViewById<TextView>(it)!!.text }
            }
        }.toList()
    }

    @Test
    fun theSignedInMembersTripDepartingWithinADayShowsOnTheTravelCardUnderTheirHeader() {
        // The trip search's store (with the airports the trips' times need) as the app would have it.
        env.storeTrip("SOONER", "Byron")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        env.await { rows(home).firstOrNull() == "Welcome" }
        // A guest's heroes show their bundled images.
        env.await { "hero" in rows(home) }
        assertTrue("no image" !in rows(home))

        // Signing in while home is open brings the member's header and travel modes' next trip.
        signIn("hedy@example.com", "Lamarr1914")
        env.await { rows(home).getOrNull(1)?.contains(" / ") == true }
        val card = rows(home)[1]
        assertEquals("Hi, Hedy", rows(home)[0])
        // The cities are the stored airports': the start-up sync's names, or the codes the trip search stored before it.
        assertTrue(card, Regex("(Boston|BOS) to (New York|JFK) / Flight 421 · .+ · Confirmation LAMARR").matches(card))
    }

    @Test
    fun theTravelCardShowsTheTripsAirportsTimesAndCheckIn() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        signIn("hedy@example.com", "Lamarr1914")
        env.await { rows(home).getOrNull(1)?.contains(" / ") == true }
        fun text(id: Int) = home.findViewById<TextView>(id)!!.text.toString()

        assertTrue(text(R.id.flight_info_departure_airport), text(R.id.flight_info_departure_airport).startsWith("BOS · "))
        assertTrue(text(R.id.flight_info_arrival_airport), text(R.id.flight_info_arrival_airport).startsWith("JFK · "))
        assertEquals("Departs", text(R.id.flight_time_start_label))
        val clock = Regex("\\d{1,2}:\\d{2} [AP]M")
        assertTrue(text(R.id.flight_time_start), clock.matches(text(R.id.flight_time_start)))
        assertTrue(text(R.id.flight_time_end), clock.matches(text(R.id.flight_time_end)))
        // Not checked in yet, within a day of departure: check-in is the card's action.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.travel_card_check_in)!!.visibility)
    }

    @Test
    fun afterCheckInTheTravelCardsBoardingPassOpensHerPassWithItsBarcodeInReadableText() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        signIn("ada@example.com", "Lovelace1815")
        env.await { home.get().findViewById<View>(R.id.travel_card_check_in)?.visibility == View.VISIBLE }

        // She checks in (the check-in session confirms her and reloads her trip, which stores her pass) and comes back to home.
        val session = (env.app as JBApplication).appComponent.checkInSession.get()
        session.beginSessionAndIdentifyPnr("BOS", "Ada", "Byron", "SOONER", null, null, null)
        env.await { session.identifyPnrResponse != null }
        val ada = PassengerUpdateRequest("0", true)
        session.selectTravelers(listOf(ada), emptyList(), false)
        session.showBoardingPasses(listOf(ada), null)
        env.await { session.fullItinerary != null }
        home.pause().stop().restart().start().resume()

        // Checked in, with her pass stored: the card's boarding pass opens her pass on the boarding pass screen.
        env.await { home.get().findViewById<View>(R.id.travel_card_boarding_pass_button)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.get().findViewById<View>(R.id.travel_card_check_in)!!.visibility)
        home.get().findViewById<View>(R.id.travel_card_boarding_pass_button)!!.performClick()
        val pass = shadowOf(home.get()).nextStartedActivity
        assertEquals(BoardingPassActivity::class.java.name, pass.component!!.className)
        val leg = session.fullItinerary!!.nextLeg()!!
        assertEquals(leg.itineraryLeg.id, pass.getIntExtra("com.ralriren.RalriRenAndroid.itineraryLegId", 0))
        assertEquals("SOONER_1", pass.getStringExtra("com.ralriren.RalriRenAndroid.passengerId"))

        // The screen shows her pass with the barcode the backend serves for it (Picasso delivers after a delay on the
        // looper clock, which only idling for a while moves), its texts in the colour of her Mosaic page's (white on blue).
        val screen = Robolectric.buildActivity(BoardingPassActivity::class.java, pass).setup().get()
        env.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (screen.findViewById<ImageView>(R.id.boarding_pass_barcode)?.drawable as? BitmapDrawable)?.bitmap != null
        }
        val name = screen.requireViewById<TextView>(R.id.boarding_pass_passenger_name)
        assertEquals("Ada Byron", name.text.toString())
        assertEquals(screen.getColor(R.color.white), name.currentTextColor)
    }

    @Test
    fun theTravelCardsAirportMapsOpenTheIndoorMapOfAListedAirportAndThePointInsideMapOfAnotherAndItsWeatherRowTheGuide() {
        // The dorvomex stand-in lists Boston's airport; the torreria stand-in has a venue for Boston's, none for New York's.
        val list = createTempDirectory().toFile()
        File(list, "venues.json").writeText("""{"bos": {"airportCode": "BOS", "assetVersion": "1.0.0", "name": "Boston", "locale": "en"}}""")
        System.setProperty("dorvomex.stub.data", list.path)
        val locus = DorvoMexAssetServer.start()
        val pointInside = VenueServer(File("stubs/torreria/data"))
        System.setProperty("ralriren.venues", pointInside.start(0))
        System.setProperty("ralriren.venues.key", "test-key")
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            signIn("hedy@example.com", "Lamarr1914")
            env.await { home.findViewById<View>(R.id.departure_map_available)?.visibility == View.VISIBLE }
            assertEquals("BOS", home.findViewById<TextView>(R.id.departure_map_code)!!.text.toString())
            assertEquals("JFK", home.findViewById<TextView>(R.id.arrival_map_code)!!.text.toString())
            assertEquals(View.GONE, home.findViewById<View>(R.id.arrival_map_available)!!.visibility)

            home.findViewById<View>(R.id.departure_map)!!.performClick()
            val indoor = shadowOf(home).nextStartedActivity
            assertEquals(LocusMapActivity::class.java.name, indoor.component!!.className)
            assertEquals("BOS", indoor.getStringExtra("venueId"))

            home.findViewById<View>(R.id.arrival_map)!!.performClick()
            val fallback = shadowOf(home).nextStartedActivity
            assertEquals(PointInsideVenueMapActivity::class.java.name, fallback.component!!.className)
            val map = Robolectric.buildActivity(PointInsideVenueMapActivity::class.java, fallback).setup().get()
            assertTrue(map.title.toString(), Regex("New York|JFK").matches(map.title))
            env.await { map.supportFragmentManager.findFragmentByTag("PointInsideNoVenueDialog") != null }
            // Boston's map, opened as the card opens an airport the venue list lacks, loads the venue whose store id is BOS.
            val boston = Robolectric.buildActivity(PointInsideVenueMapActivity::class.java,
                Intent(fallback).putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", "BOS")).setup().get()
            env.await { (boston.supportFragmentManager.findFragmentByTag("map")?.view as? MapView)?.currentZone?.entity?.name == "Arrivals" }

            // The weather row opens the guide to the trip's destination, which the backend has.
            home.findViewById<View>(R.id.travel_card_weather)!!.performClick()
            val guide = Robolectric.buildActivity(DestinationGuideActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            env.await { guide.findViewById<TextView>(R.id.airport_name)?.text?.toString() == "John F. Kennedy International" }
            // Each value of the airport panel shows under its label.
            val panel = guide.findViewById<TextView>(R.id.terminal_detail)!!.parent as ViewGroup
            val labels = listOf(R.id.terminal_detail, R.id.curbside_checkin, R.id.arrival_time, R.id.counter_hours)
                .map { (panel.getChildAt(panel.indexOfChild(panel.findViewById(it)) - 1) as TextView).text.toString() }
            assertEquals(listOf("Terminal", "Curbside check-in", "Suggested arrival time", "Counter hours"), labels)
            // Its terminal map opens the PointInside map of JFK, which has no venue.
            guide.findViewById<View>(R.id.arrow_action)!!.performClick()
            val guideMap = shadowOf(guide).nextStartedActivity
            assertEquals(PointInsideVenueMapActivity::class.java.name, guideMap.component!!.className)
            val jfk = Robolectric.buildActivity(PointInsideVenueMapActivity::class.java, guideMap).setup().get()
            env.await { jfk.supportFragmentManager.findFragmentByTag("PointInsideNoVenueDialog") != null }
        } finally {
            locus.stop()
            pointInside.stop()
            System.clearProperty("dorvomex.stub.data")
            System.clearProperty("ralriren.venues")
            System.clearProperty("ralriren.venues.key")
        }
    }

    @Test
    fun travelModesWithoutATripClearTheNextSegmentThatHomeReads() = runBlocking {
        val config = RalriRenConfig(env.app)
        config.setNextSegmentId("LAMARR_1")
        assertEquals("LAMARR_1", RalriRenConfig.getSegmentId(env.app))
        val useCase = TravelModesUseCase(AirportCache(env.db.airportDao()), env.trips.alarmUtils.get(), env.trips.itineraryRepository.get(),
            env.trips.userController.get(), env.trips.createOrUpdateItineraryUseCase.get(), config)
        val member = User(1, "hedy@example.com", "", "Hedy", "Lamarr", "3002002002", 0, false, false, "")
        assertEquals(HomeViewModel.TravelModesResult.EMPTY, useCase.handleSuccess(CoroutineResponse.Success(ItinerariesResponse(emptyList())), member))
        assertEquals("", RalriRenConfig.getSegmentId(env.app))
    }
}
