/*
 * Robolectric tests under FeaturesTestApp cover four screens around booking. They check the travel
 * tools list, the booking web view's leave dialog, the error screen's defaults and extras, and the
 * web warning fragment. Most tests build an activity, act on its views and read the outcome from
 * shadow intents, result codes and the latest alert dialog. The web warning test builds the
 * networking stack by hand from NetworkModule providers and saves the backend's static strings
 * first. Only then does it add the fragment that shows them.
 */
package com.ralriren.RalriRenAndroid.features.booking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.ralriren.RalriRenAndroid.TripsTestBackend
import org.robolectric.RuntimeEnvironment
import com.ralriren.RalriRenAndroid.R
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.booking.fragments.WebWarningFragment
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import kotlinx.coroutines.runBlocking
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
        // Each row's title comes from its list_item_title view, in row order.
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.list_item_title)!!.text.toString() }
        assertEquals(listOf("Car rentals", "Ground transportation", "Airport Maps"), titles)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The third row opens the airport maps screen.
        list.getChildAt(2).performClick()
        assertEquals(MapsActivity::class.java.name, app.nextStartedActivity.component!!.className)
        list.getChildAt(0).performClick()
        // The first row opens the generic web view, on a URL ending in the car rental query.
        val carRental = app.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, carRental.component!!.className)
        assertTrue(carRental.getStringExtra("destination_url")!!.endsWith("car_rental?source=car_rental"))
    }

    /**
     * Opens the booking web view on url and presses back. It confirms the dialog if one appeared,
     * runs the posted tasks and returns the result code. The activity must be finishing in either
     * case.
     */
    private fun leaveBooking(url: String): Int {
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingWebViewActivity::class.java)
            .putExtra("title", "Book").putExtra("base_url", url)
        val activity = Robolectric.buildActivity(BookingWebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(activity.webView).lastLoadedUrl)
        activity.onBackPressed()
        // The ?. calls let the no-dialog case pass through without clicking anything.
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).resultCode
    }

    @Test
    fun leavingTheBookingPageAsksFirstUnlessTheBookingIsConfirmed() {
        // A search page asks first, and leaving after confirming gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, leaveBooking("http://127.0.0.1:8780/book/Search.do"))
        // The latest dialog is remembered across activities, so it is reset before the second
        // call.
        ShadowAlertDialog.reset()
        assertEquals(Activity.RESULT_OK, leaveBooking("http://127.0.0.1:8780/book/ConfirmationForward.do"))
        // After the reset, no dialog was shown for the confirmation page, which returns RESULT_OK.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theErrorScreenShowsTheGivenErrorOrTheGenericOne() {
        // Builds the error screen from intent and reads its title, header and message, in that
        // order.
        fun shown(intent: Intent): List<String> {
            val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
            return listOf(activity.title.toString(), activity.findViewById<TextView>(R.id.error_header)!!.text.toString(),
                activity.findViewById<TextView>(R.id.error_message)!!.text.toString())
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ErrorActivity::class.java)
        // With no extras, the screen falls back to the generic title, header and message.
        assertEquals(listOf("Error", "Bummer", "Something went wrong with check-in."), shown(intent))
        intent.putExtra(ErrorActivity.ERROR_TITLE, "Flight status").putExtra(ErrorActivity.ERROR_HEADER, "Not found")
            .putExtra(ErrorActivity.ERROR_MESSAGE, "No flight 123 today.")
        // The same intent, now with all three extras, shows them in place of the generic texts.
        assertEquals(listOf("Flight status", "Not found", "No flight 123 today."), shown(intent))
    }

    @Test
    fun theWebWarningShowsTheBackendsTextsForTheSearchAndContinuesWithItsTripType() = runBlocking {
        val env = TripsTestBackend()
        try {
            val app = env.app as FeaturesTestApp
            // One base URL serves both the HTTP client and Retrofit, so the static text request
            // goes to the test backend.
            val base = NetworkModule.provideBaseUrl(app)
            val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(app, base,
                NetworkModule.provideTtlPreferences(app), NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor()), base)
            // Invoked inside runBlocking, so the strings are stored before the fragment is added.
            UpdateStaticStringsUseCase(DispatcherProvider(), NetworkModule.provideStaticTextApi(retrofit),
                app.component.database.get().staticTextDao(), NetworkModule.provideTtlPreferences(app))()

            // A plain FragmentActivity hosts the fragment. commitNow attaches it synchronously, so
            // its views exist on the next line.
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WebWarningFragment.newInstance(true, false, false, true, true)).commitNow()
            val list = activity.findViewById<LinearLayout>(R.id.web_warning_list)!!
            // Polls for up to 10 seconds while the fragment loads its texts from the database.
            val until = System.currentTimeMillis() + 10_000
            while (list.childCount == 0 && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(listOf("Leaving today?", "Flights leaving today are booked on the website.",
                "Young travelers flying solo", "Children flying alone are booked on the website."),
                (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
            assertEquals("You will finish booking on the website.", activity.findViewById<TextView>(R.id.web_warning_info)!!.text.toString())

            activity.findViewById<android.view.View>(R.id.web_warning_continue)!!.performClick()
            // ViewModelProvider(activity) returns the activity-scoped model, so this passes only
            // if the fragment wrote its choice there.
            assertEquals(true, ViewModelProvider(activity)[BookSearchViewModel::class.java].roundTripSelection.value)
        } finally {
            // Stops the backend even when an assertion fails.
            env.stop()
        }
    }
}
