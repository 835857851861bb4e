package com.ralriren.RalriRenAndroid.features.booking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsActivity
import com.ralriren.RalriRenAndroid.features.webview.BookingWebViewActivity
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class BookingScreensTest {

    @Test
    fun travelToolsListsTheToolsAndOpensTheOneTapped() {
        val activity = Robolectric.buildActivity(TravelToolsActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.travel_tools_list)!!
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.list_item_title)!!.text.toString() }
        assertEquals(listOf("Car rentals", "Ground transportation", "Airport Maps"), titles)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        list.getChildAt(2).performClick()
        assertEquals(MapsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        list.getChildAt(0).performClick()
        val carRental = app.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, carRental.component!!.className)
        assertTrue(carRental.getStringExtra("destination_url")!!.endsWith("car_rental?source=car_rental"))
    }

    private fun leaveBooking(url: String): Int {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingWebViewActivity::class.java)
            .putExtra("title", "Book").putExtra("base_url", url)
        val activity = Robolectric.buildActivity(BookingWebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).resultCode
    }

    @Test
    fun leavingTheBookingPageAsksFirstUnlessTheBookingIsConfirmed() {
        assertEquals(Activity.RESULT_CANCELED, leaveBooking("http://127.0.0.1:8780/book/Search.do"))
        ShadowAlertDialog.reset()
        assertEquals(Activity.RESULT_OK, leaveBooking("http://127.0.0.1:8780/book/ConfirmationForward.do"))
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theErrorScreenShowsTheGivenErrorOrTheGenericOne() {
        fun shown(intent: Intent): List<String> {
            val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
            return listOf(activity.title.toString(), activity.findViewById<TextView>(R.id.error_header)!!.text.toString(),
                activity.findViewById<TextView>(R.id.error_message)!!.text.toString())
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ErrorActivity::class.java)
        assertEquals(listOf("Error", "Bummer", "Something went wrong with check-in."), shown(intent))
        intent.putExtra(ErrorActivity.ERROR_TITLE, "Flight status").putExtra(ErrorActivity.ERROR_HEADER, "Not found")
            .putExtra(ErrorActivity.ERROR_MESSAGE, "No flight 123 today.")
        assertEquals(listOf("Flight status", "Not found", "No flight 123 today."), shown(intent))
    }
}
