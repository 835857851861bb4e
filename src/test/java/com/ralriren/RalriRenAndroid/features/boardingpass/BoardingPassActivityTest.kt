/*
 * Runs the boarding pass screen end to end against a test backend under Robolectric. The test
 * seeds airports and static text into the app database, looks up a trip by record locator, and
 * requests a mobile boarding pass for its first segment. It then opens BoardingPassActivity on the
 * first leg and checks every pager page. The controllers answer through callbacks, so each step
 * blocks in await until its callback has written a result. The backend is stopped in finally, so a
 * failed assertion does not leave it running.
 */
package com.ralriren.RalriRenAndroid.features.boardingpass

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.FailureDataListener
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.usecase.staticText.PreloadStaticStringsUseCase
import com.ralriren.RalriRenAndroid.utilities.JsonAsset
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BoardingPassActivityTest {
    /**
     * Written by the itinerary listener from inside an anonymous object, so it lives on the test
     * instance rather than as a local. It stays null until the lookup succeeds.
     */
    private var found: FullItinerary? = null

    /**
     * Polls done for up to 20 seconds of wall time. Each round advances the main looper's clock by
     * 50 ms, then sleeps 20 ms of real time. The final assertTrue checks done once more, so a
     * condition met on the last round still passes.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Picasso's dispatcher delivers in batches after a delay on the looper clock, which only idling for a while moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Real time for the worker threads, which idling the looper does not run.
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun theLegsPassesSwipeEachWithItsSeatAndBarcode() {
        val env = TripsTestBackend()
        val app = env.app as JBApplication
        try {
            // What the app's preload stores: the airports and the bundled static text.
            val database = app.appComponent.database.get()
            // Both writes run on their own thread, and join blocks until they finish. The airports
            // and static text are therefore stored before the itinerary lookup starts.
            Thread {
                database.airportDao().insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it, timezone = "America/New_York") })
                runBlocking { PreloadStaticStringsUseCase(Gson(), JsonAsset(app), database.staticTextDao()).invoke() }
            }.apply { start() }.join()
            var itinerary: FullItinerary? = null
            // The assertions below expect this trip's first leg to carry two passes, with seats 3A
            // and 3B departing BOS.
            app.itineraryByRecordLocatorController.getItineraryByRecordLocator("PAIRUP", "Johnson",
                object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                    override fun onStart() {}
                    override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) {
                        this@BoardingPassActivityTest.found = itinerary
                    }
                    // Any lookup failure throws from the callback with the backend's message,
                    // instead of leaving await to time out.
                    override fun onItineraryFailure(message: String?) = throw AssertionError(message)
                    override fun onFinish() {}
                    override fun onItineraryCancelled() {}
                    override fun onGroupItineraryError() {}
                })
            await { found != null }
            // Read only after await, so found is non-null here.
            itinerary = found
            var fetched: String? = null
            // Covers only the first segment. Both listeners write fetched: success writes "added"
            // and failure writes its message. Either outcome ends the wait, and the assertEquals
            // then tells the two apart.
            app.mobileBoardingPassController.requestMobileBoardingPass(itinerary!!.segments[0].segment, itinerary!!, true, false, null,
                SuccessListener { fetched = "added" }, FailureDataListener<String> { fetched = it })
            await { fetched != null }
            assertEquals("added", fetched)

            // The id of the first leg of the first segment, passed under the extra key the
            // activity reads.
            val legId = itinerary!!.segments[0].legs[0].itineraryLeg.id!!
            val intent = Intent(app, BoardingPassActivity::class.java).putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId)
            val activity = Robolectric.buildActivity(BoardingPassActivity::class.java, intent).setup().get()
            val pager = activity.requireViewById<ViewPager>(R.id.view_pager)
            // The adapter can be attached later, hence the ?. call; the count of 2 is one page per
            // pass.
            await { pager.adapter?.count == 2 }

            // Each page, swiped to, shows its passenger's seat and the barcode fetched for the pass.
            val seats = mutableListOf<String>()
            for (page in 0 until 2) {
                pager.currentItem = page
                // Lets the pager attach the page's fragment before it is fetched and its view
                // required.
                shadowOf(Looper.getMainLooper()).idle()
                val view = ((pager.adapter as BoardingPassPagerAdapter).instantiateItem(pager, page) as BoardingPassPageFragment).requireView()
                // The barcode loads asynchronously, so the test waits until the ImageView holds a
                // BitmapDrawable with a bitmap.
                await { (view.requireViewById<ImageView>(R.id.boarding_pass_barcode).drawable as? BitmapDrawable)?.bitmap != null }
                seats.add(view.requireViewById<TextView>(R.id.boarding_pass_seat).text.toString())
                assertEquals("BOS", view.requireViewById<TextView>(R.id.boarding_pass_departure_code).text.toString())
            }
            // Seats are collected in page order, so the order matters as well as the values.
            assertEquals(listOf("3A", "3B"), seats)
        } finally {
            env.stop()
        }
    }
}
