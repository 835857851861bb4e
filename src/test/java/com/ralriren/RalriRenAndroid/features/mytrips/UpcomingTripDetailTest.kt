/*
 * Follows an upcoming trip from My Trips into UpcomingTripDetailActivity. The stored ABCDEF trip's
 * two legs are listed, and tapping the second leg moves the travel card to that leg. Running
 * CancelItineraryCoroutine then hides the trip and shows an error dialog, whose positive button
 * opens HelpActivity. The start-up sync must finish before the list is read, because its airports
 * change the city names shown.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.features.mytrips.view.CancelItineraryCoroutine
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpcomingTripDetailTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun anUpcomingTripTappedInMyTripsShowsItsLegsAndACanceledTripIsHiddenWithHelpOffered() {
        env.storeTrip("ABCDEF", "Byron")
        val trips = Robolectric.buildActivity(MyTripsActivity::class.java).setup().get()
        // The screens start the app's start-up sync, whose airports rename the cities: the cards are read once it is done.
        env.await { (env.app as JBApplication).appComponent.appViewModel.get().getDataReady().value == true }
        env.await { trips.findViewById<LinearLayout>(R.id.mytrips_upcoming_list)?.getChildAt(0)?.findViewById<TextView>(R.id.mytrips_trip_text) != null }
        trips.requireViewById<LinearLayout>(R.id.mytrips_upcoming_list).getChildAt(0).performClick()

        // The detail: a row per upcoming leg, the picked leg's travel card.
        val detail = Robolectric.buildActivity(UpcomingTripDetailActivity::class.java, shadowOf(trips).nextStartedActivity).setup().get()
        val legs = detail.requireViewById<LinearLayout>(R.id.upcoming_trip_legs)
        val card = detail.requireViewById<TextView>(R.id.upcoming_trip_card)
        // Both leg rows and the card's text have to be filled in before either is read.
        env.await { legs.childCount == 2 && card.text.isNotEmpty() }
        assertEquals(listOf("JFK to BOS", "BOS to JFK"),
            legs.children.map { it.requireViewById<TextView>(R.id.mytrips_trip_text).text.split(", ")[1] }.toList())
        // The cities are the stored airports' (New York and Boston, or their codes as another test stored them).
        val (from, to) = card.text.removePrefix("ABCDEF: ").split(" to ")
        // Tapping the second leg should reverse the card's route, whatever names the cities carry.
        legs.getChildAt(1).performClick()
        env.await { card.text.toString() == "ABCDEF: $to to $from" }

        // Canceled: the trip is hidden and the dialog offers help.
        ShadowAlertDialog.reset()
        // The reset just above makes sure the dialog awaited next comes from this cancel and not
        // from an earlier screen.
        detail.launch { CancelItineraryCoroutine(detail).run() }
        env.await { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dao = (env.app as JBApplication).appComponent.database.get().itineraryDao()
        var hidden: Any? = null
        // The lookup runs on its own thread, joined at once, to keep the query off the main
        // thread; a non-null result means the trip is now recorded as hidden.
        Thread { hidden = dao.itineraryHideForRecordLocator("ABCDEF") }.apply { start() }.join()
        assertNotNull(hidden)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(env.app.getString(R.string.generic_error_title), shadowOf(dialog).title.toString())
        // The dialog's positive button is the one that offers help.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var help: Intent? = null
        // The intent is kept once found, because nextStartedActivity removes it from the queue.
        env.await { help = help ?: shadowOf(detail).nextStartedActivity; help != null }
        assertEquals(HelpActivity::class.java.name, help!!.component!!.className)
    }
}
