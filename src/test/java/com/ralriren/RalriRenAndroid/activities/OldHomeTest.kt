package com.ralriren.RalriRenAndroid.activities

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.facebook.Settings
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.controls.HeroesFragment
import com.ralriren.RalriRenAndroid.controls.ShareFacebookDialog
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController
import com.ralriren.RalriRenAndroid.data.model.Hero
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel.SignInState
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The old home and the trip screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OldHomeTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aGuestsHomeShowsTheHeroesAndItsDrawerOpensMyTrips() {
        env.loadOlderConfig()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val heroes = home.supportFragmentManager.findFragmentByTag("heroes") as HeroesFragment
        val pager = heroes.view!!.findViewById<ViewPager>(R.id.pager)!!
        // The hero pager fills asynchronously; a null adapter counts as zero, so the wait
        // continues until heroes arrive.
        env.await { (pager.adapter?.count ?: 0) > 0 }

        home.findViewById<View>(R.id.my_trips_content)!!.performClick()
        // Robolectric does not start the next activity; the test reads only which activity the
        // click asked for.
        assertEquals(MyTripsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aHeroWhoseImagePathHasNoExtensionIsStoredWithItsSizedUrl() {
        val hero = Hero.createOrUpdateHero(env.app, JBApplication.getDatabaseHelper(),
            JSONObject("""{"id":"9","image_url":"/heroes/summer"}"""), "cdn.example.com", true)
        // The path has no extension, and the stored URL must start with http, the given host, the
        // path and an underscore. The size suffix after the underscore is left unchecked.
        assertTrue(hero.imageUrl, hero.imageUrl.startsWith("http://cdn.example.com/heroes/summer_"))
    }

    @Test
    fun aStoredTripsDetailShowsItsFlightAndPickMeUpCopiesTheTripsLink() {
        env.loadOlderConfig()
        storeOlderTrip(System.currentTimeMillis() + 3 * 86_400_000L)

        val detail = Robolectric.buildActivity(UpcomingTripDetailActivity::class.java, android.content.Intent(env.app, UpcomingTripDetailActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", "ABCDEF")).setup().visible().get()
        // The stored flight number is 01015; contains("1015") accepts the digits whatever is shown
        // around them.
        env.await { detail.findViewById<TextView>(R.id.flight_number)?.text?.contains("1015") == true }
        assertEquals("ABCDEF", detail.findViewById<TextView>(R.id.confirmation_number_or_boarding_time)!!.text.toString())

        detail.findViewById<View>(R.id.pick_me_up)!!.performClick()
        // The intent the detail screen asked to start is handed to buildActivity, so the
        // pick-me-up screen receives the extras the detail put there.
        val pickMeUp = Robolectric.buildActivity(PickMeUpActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val link = pickMeUp.findViewById<TextView>(R.id.pick_me_up_url)!!
        env.await { link.text.isNotEmpty() }
        assertEquals(env.backend.baseUrl() + "flight?pnr=ABCDEF&first=Ada&last=Byron", link.text.toString())
        link.performClick()
        val clipboard = pickMeUp.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aMembersTravelModeTripDepartingWithinADayShowsTheTravelModeCard() {
        env.loadOlderConfig()
        val signIn = (env.app as JBApplication).appComponent.viewModelFactory.create(SignInViewModel::class.java)
        signIn.username = "hedy@example.com"
        signIn.password = "Lamarr1914"
        signIn.onSignInClick(View(env.app))
        // Sign-in must finish before the trip is stored and the home is built.
        env.await { signIn.stateLiveData.value == SignInState.FINISH }
        // Departure is three hours (3 × 3,600,000 ms) ahead, within a day. The mode string carries
        // its own trailing comma because it is spliced in right after RecordLocator.
        storeOlderTrip(System.currentTimeMillis() + 3 * 3_600_000L, "\"isDeparture24hoursMode\":true,")
        RalriRenConfig.setLastTravelModeSegmentId(env.app, "ABCDEF_1")

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        env.await { home.supportFragmentManager.findFragmentByTag("travelMode")?.view != null }
        val card = home.supportFragmentManager.findFragmentByTag("travelMode")!!.view!!
        assertEquals("ABCDEF", card.findViewById<TextView>(R.id.confirmation_number_or_boarding_time)!!.text.toString())
        assertNull(home.supportFragmentManager.findFragmentByTag("heroes"))
    }

    @Test
    fun aTripsShareOffersFacebookAndOtherAppsAndEachAppGetsItsMessage() {
        env.loadOlderConfig()
        val departs = System.currentTimeMillis() + 3 * 86_400_000L
        storeOlderTrip(departs)
        // Registers two text/plain ACTION_SEND handlers, one under the Facebook app's package, so
        // the share code finds both when it queries the package manager.
        for (app in listOf("com.example.mail", "com.facebook.katana")) shadowOf(env.app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain"), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app; name = "$app.Share" } })
        val detail = Robolectric.buildActivity(UpcomingTripDetailActivity::class.java, Intent(env.app, UpcomingTripDetailActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", "ABCDEF")).setup().visible().get()
        env.await { detail.findViewById<TextView>(R.id.flight_number)?.text?.contains("1015") == true }
        // Each call clicks share and idles so the dialog shows. It checks the two fixed items,
        // clicks the one named choice, then idles again to run the choice.
        val share = { choice: String ->
            detail.findViewById<View>(R.id.share)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val chooser = shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog)
            assertEquals(listOf("Facebook", "Other apps"), chooser.items.map { it.toString() })
            chooser.clickOnItem(chooser.items.indexOfFirst { it == choice })
            shadowOf(Looper.getMainLooper()).idle()
        }

        share("Other apps")
        val picker = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        // Collects every intent the chooser carries, the initial ones plus EXTRA_INTENT, keyed by
        // package so each app's text can be checked.
        val sent = (picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent } + picker.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!)
            .associate { it.`package` to it.getStringExtra(Intent.EXTRA_TEXT) }
        // Formats in fixed GMT-05:00 with US English names, so the expected text does not depend
        // on the machine's zone or locale.
        val local = { pattern: String, time: Long -> SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT-05:00") }.format(Date(time)) }
        // The mail app gets a sentence with the date and the arrival time (departs + 4,800,000
        // ms); the Facebook package gets the trip's link.
        assertEquals(mapOf("com.example.mail" to "I'm flying from JFK to BOS on ${local("MMM d", departs)}, arriving at ${local("h:mm a", departs + 4_800_000L)}.",
            "com.facebook.katana" to env.backend.baseUrl() + "flight?pnr=ABCDEF&first=Ada&last=Byron"), sent)

        share("Facebook") // the SDK's sign-in (no Facebook app here: its login screen) is started for the trip screen's result
        assertEquals("com.facebook.LoginActivity", shadowOf(detail).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aFacebookPostThatEndsAfterItsScreenIsGoneIsDroppedQuietly() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ShareFacebookDialog().apply { arguments = Bundle().apply { putString(ShareFacebookDialog.BUNDLE_SHARE_MESSAGE, "Off to BOS") } }
            .show(screen.get().supportFragmentManager, "share")
        shadowOf(Looper.getMainLooper()).idle()
        // The SDK's executor is kept for restoring. Posts go to a single-thread executor that the
        // test can shut down and wait on.
        val executor = Settings.getExecutor()
        val posts = Executors.newSingleThreadExecutor()
        Settings.setExecutor(posts)
        Settings.setFacebookDomain("@127.0.0.1:1") // a closed local port: the post fails at once
        try {
            val dialog = screen.get().supportFragmentManager.findFragmentByTag("share") as ShareFacebookDialog
            dialog.view!!.findViewById<View>(R.id.post_button)!!.performClick()
            // The screen is destroyed right after the click, so the failed post ends after the
            // dialog is gone.
            screen.pause().stop().destroy()
            posts.shutdown()
            assertTrue(posts.awaitTermination(10, TimeUnit.SECONDS))
            // Two idles run the callbacks the post's end queued and any callbacks those queue in
            // turn. The test passes if none of them throws.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Settings.setFacebookDomain("facebook.com")
            Settings.setExecutor(executor)
        }
    }

    /**
     * Stores trip ABCDEF, one leg JFK to BOS [departs] (ms), in the older store as the older trip lookup's answer is stored,
     * with the lookup's departure [mode] flags.
     */
    private fun storeOlderTrip(departs: Long, mode: String = "") {
        val station = { code: String -> """{"Key":"$code","Value":{"Code":"$code","City":"$code","Name":"$code","CurrentVarianceMinutes":-300}}""" }
        OlderTripStore(env.app).store(JSONObject("""{"RecordLocator":"ABCDEF",$mode"StationInformation":[${station("JFK")},${station("BOS")}],
            "SegmentInformation":[{"Key":"1","Value":{"SegmentSequence":"1","LegSequenceStart":"1","LegSequenceEnd":"1","CountdownHoursToETD":72,"SegmentType":"Domestic"}}],
            "Legs":[{"LegSequence":"1","FlightKey":{"FlightNumber":"01015","DepartureAirport":"JFK","ArrivalAirport":"BOS","OperatingAirlineCode":"B6",
            "FlightDate":"/Date($departs)/"},"ScheduledDepartureDateTime":"/Date($departs)/","ScheduledArrivalDateTime":"/Date(${departs + 4_800_000L})/"}],
            "Customers":[{"CustomerSequence":"1","Name":{"FirstName":"ADA","LastName":"BYRON"}}]}"""))
    }

    /**
     * Exposes updateItinerary, bound to the controller's databaseHelper, as store.
     */
    private class OlderTripStore(context: Context) : ItineraryDataController(context) {
        fun store(trip: JSONObject) = updateItinerary(databaseHelper, trip)
    }
}
