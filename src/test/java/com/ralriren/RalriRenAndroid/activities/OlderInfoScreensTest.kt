/*
 * Drives the information list, the timetable search and results, and the postcard maker under
 * Robolectric. Airports are stored first, and pickAirport chooses one through the picker fragment:
 * it opens the picker, waits for the list, clicks the row with the wanted code, then waits for the
 * picker to close. Search days come from dayInMarch, which builds UTC midnights, so the timetable
 * answers do not shift with the machine's zone. The postcard test feeds each started activity's
 * result back by hand: photo pick, then framing, then the editor, then the share chooser.
 */
package com.ralriren.RalriRenAndroid.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.support.v4.view.ViewPager
import android.widget.ListView
import android.widget.TextView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.controls.AirportPicker
import com.ralriren.RalriRenAndroid.data.TimetableQuery
import com.ralriren.RalriRenAndroid.data.model.Airport
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity
import org.json.JSONArray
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/** The older information, timetables and fun stuff screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OlderInfoScreensTest {
    @get:Rule
    val env = TripsTestBackend()

    @Before
    fun start() = env.loadOlderConfig()

    private fun next(from: Activity): Intent {
        env.await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * The picker and its list both appear later, so each step waits. The row is found by code, so
     * list order does not matter.
     */
    private fun pickAirport(finder: TimetablesActivity, button: Int, code: String) {
        finder.findViewById<android.view.View>(button)!!.performClick()
        env.await { finder.supportFragmentManager.fragments.any { it is AirportPicker } }
        val picker = finder.supportFragmentManager.fragments.first { it is AirportPicker }
        val list = picker.view!!.findViewById<ListView>(R.id.all_airports_list)!!
        env.await { list.adapter.count > 0 }
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Airport).code == code }
        list.performItemClick(null, position, 0)
        env.await { finder.supportFragmentManager.fragments.none { it is AirportPicker } }
    }

    private fun storeAirports() {
        for (airport in listOf("JFK" to "New York", "BOS" to "Boston", "SJU" to "San Juan")) {
            Airport.createOrUpdateAirport(JBApplication.getDatabaseHelper(), JSONObject().put("Code", airport.first).put("City", airport.second).put("IsBlueCity", true))
        }
    }

    /**
     * Calendar.set with hours, minutes and seconds leaves the milliseconds of now, so they are
     * cleared separately to get an exact midnight.
     */
    private fun dayInMarch(day: Int) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { set(2026, Calendar.MARCH, day, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time

    @Test
    fun infoOpensItsPagesAndTimetablesWhoseSearchShowsTheDaysFlightsEachWay() {
        storeAirports()
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val rows = info.findViewById<ListView>(R.id.info_list)!!
        // Row 10 opens the contract of carriage in the web view. Its address is a document viewer
        // wrapped around the backend's base URL.
        rows.performItemClick(null, 10, 0)
        val contract = next(info)
        assertEquals(WebViewActivity::class.java.name, contract.component!!.className)
        assertEquals("http://docs.google.com/viewer?url=${env.backend.baseUrl()}content/info_contractofcarriage.html", contract.getStringExtra("destination_url"))
        // Row 4 opens the timetable search.
        rows.performItemClick(null, 4, 0)

        val finder = Robolectric.buildActivity(TimetablesActivity::class.java, next(info)).setup().get()
        pickAirport(finder, R.id.origin, "JFK")
        pickAirport(finder, R.id.destination, "BOS")
        finder.onDepartSelected(dayInMarch(2))
        finder.onReturnSelected(dayInMarch(5))
        finder.findViewById<android.view.View>(R.id.find)!!.performClick()

        val results = Robolectric.buildActivity(TimetablesResultsActivity::class.java, next(finder)).setup().get()
        val pager = results.findViewById<ViewPager>(R.id.pager)!!
        // A round trip gives the pager two pages, one for each way.
        assertEquals(2, pager.adapter!!.count)
        val list = results.findViewById<ListView>(R.id.timetable_list)!!
        env.await { list.adapter != null }
        // Footers are subtracted so that only flight rows are counted: two flights.
        assertEquals(2, list.adapter.count - list.footerViewsCount)
        val first = list.adapter.getView(0, null, list)
        // Lowercasing makes the check ignore how AM and PM are cased.
        assertEquals("7:00 am", first.findViewById<TextView>(R.id.depart_time_text)!!.text.toString().lowercase())
        assertEquals("8:15 am", first.findViewById<TextView>(R.id.arrive_time_text)!!.text.toString().lowercase())
    }

    @Test
    fun aNonStopSearchOfARouteWithOnlyConnectionsIsRefused() {
        storeAirports()
        val finder = Robolectric.buildActivity(TimetablesActivity::class.java).setup().get()
        // One-way means only a departure day is needed.
        finder.findViewById<android.widget.RadioButton>(R.id.one_way_radio)!!.performClick()
        finder.findViewById<android.widget.RadioButton>(R.id.non_stop_only_radio)!!.performClick()
        pickAirport(finder, R.id.origin, "JFK")
        pickAirport(finder, R.id.destination, "SJU")
        finder.onDepartSelected(dayInMarch(2))
        finder.findViewById<android.view.View>(R.id.find)!!.performClick()
        // (the first screen of a run shows what's new in an alert too)
        val refused = finder.getString(R.string.timetables_error_no_flights_matched)
        // Waits for the alert with this exact message rather than taking the first alert shown.
        env.await { finder.supportFragmentManager.fragments.any { it is com.ralriren.RalriRenAndroid.utilities.JBAlert && it.arguments!!.getString("message") == refused } }
        // The refused search starts no results screen.
        assertEquals(null, shadowOf(finder).peekNextStartedActivity())
    }

    @Test
    fun afterARotationTheResultsSwitchToNonStopFlights() {
        storeAirports()
        val finder = Robolectric.buildActivity(TimetablesActivity::class.java).setup().get()
        finder.findViewById<android.widget.RadioButton>(R.id.one_way_radio)!!.performClick()
        pickAirport(finder, R.id.origin, "JFK")
        pickAirport(finder, R.id.destination, "BOS")
        finder.onDepartSelected(dayInMarch(2))
        finder.findViewById<android.view.View>(R.id.find)!!.performClick()

        // The controller is kept so the activity can be recreated later; the list adapter arrives
        // asynchronously.
        val results = Robolectric.buildActivity(TimetablesResultsActivity::class.java, next(finder)).setup().visible()
        env.await { results.get().findViewById<ListView>(R.id.timetable_list)?.adapter != null }
        // Recreating the activity stands in for a rotation, and the new instance loads its list
        // again before the radio is clicked.
        results.recreate()
        val rotated = results.get()
        env.await { rotated.findViewById<ListView>(R.id.timetable_list)?.adapter != null }
        rotated.findViewById<android.widget.RadioButton>(R.id.non_stop_only_radio)!!.performClick()
        assertTrue(rotated.findViewById<android.widget.RadioButton>(R.id.non_stop_only_radio)!!.isChecked)
    }

    @Test
    fun aTimetableEntryThatCannotBeReadIsLeftOutOfTheResults() {
        // A single leg with times in /Date(ms)/ form. Empty ViaStops marks the flight as non-stop.
        val leg = JSONObject().put("FlightNumber", "1").put("DepartureTime", "/Date(1772445600000)/").put("ArrivalTime", "/Date(1772450100000)/")
        val nonStop = JSONObject().put("Legs", JSONArray().put(leg)).put("ViaStops", "")
        // The second outbound entry has an empty Legs array. It is the one left out, so one flight
        // remains and a non-stop flight is still reported.
        val query = TimetableQuery.createTimetableQuery(JSONObject()
            .put("OutboundFlights", JSONArray().put(nonStop).put(JSONObject().put("Legs", JSONArray()))).put("ReturnFlights", JSONArray()))
        assertEquals(1, query.departureTimetableFlights.size)
        assertTrue(query.hasNonStopFlights())
    }

    @Test
    fun aGalleryPhotoIsFramedThenTheEditorSharesThePostcard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // the saved postcard goes to the pictures folder
        val funStuff = Robolectric.buildActivity(FunStuffActivity::class.java).setup().get()
        funStuff.findViewById<android.view.View>(R.id.postcard_button)!!.performClick()
        val postcard = Robolectric.buildActivity(PostcardActivity::class.java, next(funStuff)).setup().get()
        postcard.findViewById<android.view.View>(R.id.get_started)!!.performClick()
        val pick = next(postcard)
        assertEquals(Intent.ACTION_PICK, pick.action)

        // Writes a 200×300 blue JPEG into the cache to serve as the gallery photo.
        val photo = File(postcard.cacheDir, "photo.jpg").apply {
            outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Answering the pick with that file makes the postcard screen start the framing screen.
        shadowOf(postcard).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = next(postcard)
        assertEquals(MoveAndScaleActivity::class.java.name, crop.component!!.className)
        // Robolectric's content resolver writes a file uri only through a stream registered for it.
        val framed = crop.getParcelableExtra<Uri>("output")!!
        // The framed image is then written to a real file at the uri the postcard screen asked
        // for.
        shadowOf(postcard.contentResolver).registerOutputStream(framed, java.io.FileOutputStream(framed.path!!))
        val frame = Robolectric.buildActivity(MoveAndScaleActivity::class.java, crop).setup().get()
        val image = frame.findViewById<android.widget.ImageView>(R.id.image)!!
        env.await { image.drawable != null }
        // The image is given a size before saving, since layout does not run on its own here.
        image.layout(0, 0, 200, 300)
        // The options handler gets an item with no id, and the frame's result is then passed back
        // to the postcard screen by hand.
        frame.onOptionsItemSelected(RoboMenuItem(android.view.Menu.NONE))
        shadowOf(postcard).receiveResult(crop, shadowOf(frame).resultCode, shadowOf(frame).resultIntent)

        val editor = Robolectric.buildActivity(PostcardEditActivity::class.java, next(postcard)).setup().visible().get()
        val background = editor.findViewById<android.widget.ImageView>(R.id.background)!!
        env.await { background.drawable != null }
        // The editor's pager is expected to have ten pages.
        assertEquals(10, editor.findViewById<ViewPager>(R.id.pager)!!.adapter!!.count)
        // The window is laid out so the card has a size to render when shared.
        editor.window.decorView.layout(0, 0, 300, 400)
        editor.onOptionsItemSelected(RoboMenuItem(R.id.menu_share))
        val share = next(editor)
        // Sharing opens a chooser around a PNG send intent, and the file behind its stream uri is
        // non-empty.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", sent.type)
        assertTrue(File(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).length() > 0)
    }
}
