/*
 * Drives CheckInActivity under Robolectric through the check-in screens, from the traveler lookup
 * to the confirmation and the boarding pass screen, against a TripsTestBackend that answers the
 * session's network calls. Most tests go through checkInAsGuest, which puts proxy controllers on
 * the JBApplication before the activity is built and stops the backend afterwards; the signed-in
 * tests set the user controller themselves. A step is taken by clicking the current fragment's
 * button. The test then either idles the main looper once, where the next screen follows from
 * main-thread work, or polls with awaitUntil or awaitScreen, where a backend reply must come back
 * first. State passes between steps through activity.session, which some tests read or overwrite
 * directly, and through the app component's database.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.Airline
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassActivity
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerMerchandiseResponse
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasCategoryContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasFlightContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasPassengerContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasTotalContainer
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationDocumentView
import com.ralriren.databinding.features.checkin.viewmodel.CheckInConfirmViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInExtrasViewModel
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateStaticStringsUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import ui.checkin.confirmation.recycler.adapter.items.PassengerItem
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * Each test builds its own activity. LazyApplication ON defers creating the application until the
 * test first touches it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckInActivityTest {

    /**
     * Builds a java.lang.reflect.Proxy for interface T, which is why T is reified. Each call
     * returns the answer paired with the method's name, or null when none is given. For a
     * duplicate name, toMap keeps the last pair. T has to be an interface, since Proxy implements
     * only interfaces. Only methods that are answered, or whose return type accepts null, can be
     * called on the result.
     */
    private inline fun <reified T> absent(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answers.toMap()[method.name] } as T

    /** Runs the main looper until [done] holds, for ten seconds at most. */
    private fun awaitUntil(done: () -> Boolean) {
        // The deadline is ten seconds of wall time. With a 20 ms sleep per round, that is at most
        // about 500 rounds. On timeout it returns silently, so callers assert the condition
        // afterwards.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Replies from background work reach the views through tasks posted to the main
            // looper, so each round runs whatever is queued there. The sleep then gives other
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun awaitScreen(activity: CheckInActivity, screen: CheckInScreen) {
        awaitUntil { activity.currentScreen == screen }
        // Asserting after the wait turns a timeout into a failure that names both the expected
        // screen and the one reached.
        assertEquals(screen, activity.currentScreen)
    }

    /** Looks the trip up from JFK on the lookup step and waits for traveler selection. */
    private fun lookUp(activity: CheckInActivity, first: String, last: String, confirmation: String) {
        activity.requireViewById<EditText>(R.id.checkin_first_name).setText(first)
        activity.requireViewById<EditText>(R.id.checkin_last_name).setText(last)
        // The airport code is typed in lower case, and the tests expect the lookup to find the
        // trip regardless.
        activity.requireViewById<EditText>(R.id.checkin_airport).setText("jfk")
        activity.requireViewById<EditText>(R.id.checkin_confirmation).setText(confirmation)
        val search = activity.requireViewById<Button>(R.id.checkin_search)
        // The search button is asserted enabled only after all four fields are filled.
        assertTrue(search.isEnabled)
        search.performClick()
        awaitScreen(activity, CheckInScreen.SELECT_TRAVELERS)
    }

    /**
     * Opens check-in against the backend stand-in, with stand-ins for the user and itinerary controllers:
     * a guest, and no trip store (trips are looked up only through the check-in session).
     */
    private fun checkInAsGuest(walk: TripsTestBackend.(CheckInActivity) -> Unit) {
        // One backend per test. Its app is the application the activity will run in.
        val env = TripsTestBackend()
        val app = env.app as JBApplication
        try {
            // A guest: isGuest answers true, and every other method on this controller returns
            // null.
            app.userController = absent("isGuest" to true)
            // No answers are given, so every method on this controller returns null.
            app.itineraryByRecordLocatorController = absent()
            // setup() runs the activity through creation to resume, so the first step's fragment
            // is attached before the block runs. The block runs with env as its receiver.
            env.walk(Robolectric.buildActivity(CheckInActivity::class.java).setup().get())
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the backend running into
            // the next test.
            env.stop()
        }
    }

    /** Checks in the first traveler listed and accepts the health and hazardous materials declarations. */
    private fun acceptFirstTravelersDeclarations(activity: CheckInActivity) {
        // Idling first commits the selection fragment, so travelerViews is filled. first() throws
        // if the list is empty.
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment).travelerViews.first().setChecked(true)
        activity.requireViewById<Button>(R.id.checkin_continue_travelers).performClick()
        // Each idle commits the next declaration fragment before its button is looked up.
        // requireViewById throws when the id is not in the current views.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_health_accept).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_hazmat_accept).performClick()
    }

    /** Takes PAIRUP's Katherine through her declarations, the review and the seats to the extras. */
    private fun checkInKatherineToTheExtras(activity: CheckInActivity) {
        // This trip has a second traveler, who is never checked, so only the first traveler goes
        // on.
        lookUp(activity, "Katherine", "Johnson", "pairup")
        acceptFirstTravelersDeclarations(activity)
        awaitScreen(activity, CheckInScreen.REVIEW_ITINERARY)
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_review_continue).performClick()
        awaitScreen(activity, CheckInScreen.SEATS)
        shadowOf(Looper.getMainLooper()).idle()
        // Goes on from the seat map without tapping a seat.
        activity.requireViewById<Button>(R.id.checkin_seat_map_next).performClick()
        awaitScreen(activity, CheckInScreen.EXTRAS)
    }

    /**
     * Checks that a traveler already checked in is offered the fast path, and that cancelling her
     * check-in asks first and then confirms.
     */
    @Test
    fun aCheckedInTripGoesToTheFastPathAndItsCheckInIsCancelled() = checkInAsGuest { activity ->
        lookUp(activity, "Katherine", "Johnson", "donein")

        // The traveler is already checked in: modifying her check-in offers the fast path.
        shadowOf(Looper.getMainLooper()).idle()
        val selection = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment
        // single() also asserts that the trip lists exactly one traveler.
        selection.travelerViews.single().setChecked(true)
        activity.requireViewById<Button>(R.id.checkin_continue_travelers).performClick()
        awaitScreen(activity, CheckInScreen.FAST_PATH)
        shadowOf(Looper.getMainLooper()).idle()
        val fastPath = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInFastPathFragment
        // The options are compared by their texts and in this order.
        assertEquals(listOf("VIEW_ITINERARY", "CHANGE_SEAT", "REPRINT_BP"), fastPath.optionBoxes.map { it.text.toString() })

        // Cancelling asks first, then cancels at the backend and confirms it.
        activity.requireViewById<Button>(R.id.checkin_fast_path_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The prompt is expected right after one idle, with no polling, unlike the confirmation
        // that follows the backend call.
        assertEquals(CheckInScreen.CANCELLATION_PROMPT, activity.currentScreen)
        activity.requireViewById<Button>(R.id.checkin_cancel_confirm).performClick()
        awaitScreen(activity, CheckInScreen.CANCELLATION_CONFIRMATION)
    }

    /**
     * Checks that a standby traveler's review row opens the flight's standby list.
     */
    @Test
    fun aTravelerOnStandbyOpensTheFlightsStandbyListFromTheReview() = checkInAsGuest { activity ->
        lookUp(activity, "Mary", "Jackson", "nonrev")
        acceptFirstTravelersDeclarations(activity)
        awaitScreen(activity, CheckInScreen.REVIEW_ITINERARY)

        // Her row in the review says standby; a tap opens the flight's list, her own row first.
        shadowOf(Looper.getMainLooper()).idle()
        // The review container also holds children that are not TextViews; those are skipped.
        // single() fails unless exactly one row starts with the traveler's name.
        val rows = activity.requireViewById<LinearLayout>(R.id.checkin_review_items)
        (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? TextView }.single { it.text.startsWith("Mary Jackson") }.performClick()
        // The standby list is awaited by fragment type, not through currentScreen.
        awaitUntil { activity.supportFragmentManager.findFragmentById(R.id.checkin_step) is CheckInStandbyListFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val waiting = activity.requireViewById<LinearLayout>(R.id.standby_list)
        // Child 0 of the list is the traveler's own entry, ranked 1.
        assertEquals("1. Jac/M  SA", (waiting.getChildAt(0) as TextView).text.toString())
        // Checks the standby count, the wait list count and the open seats against the capacity,
        // in one line.
        assertEquals("Standby: 1 · Wait list: 0 · Seats open: 36 of 36", activity.requireViewById<TextView>(R.id.standby_list_counts).text.toString())
    }

    /**
     * Checks that a lookup by flight number leads to the refine step, and that a six-character
     * confirmation code there leads to the traveler selection.
     */
    @Test
    fun aTravelerFoundByFlightNumberGivesHerConfirmationCodeToRefineTheTrip() = checkInAsGuest { activity ->
        activity.requireViewById<EditText>(R.id.checkin_first_name).setText("Katherine")
        activity.requireViewById<EditText>(R.id.checkin_last_name).setText("Johnson")
        activity.requireViewById<EditText>(R.id.checkin_airport).setText("bos")
        // A flight number goes into the confirmation field. Together with the airport, this lookup
        // leads to the refine step instead of the selection.
        activity.requireViewById<EditText>(R.id.checkin_confirmation).setText("417")
        activity.requireViewById<Button>(R.id.checkin_search).performClick()
        awaitScreen(activity, CheckInScreen.REFINE_PNR)

        // The backend asks for the confirmation code; submit waits for six characters.
        shadowOf(Looper.getMainLooper()).idle()
        val code = activity.requireViewById<EditText>(R.id.checkin_refine_confirmation)
        val submit = activity.requireViewById<Button>(R.id.checkin_refine_submit)
        assertEquals(View.VISIBLE, code.visibility)
        // The backend asks for the code, not the flight, so only the code field shows.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.checkin_refine_flight).visibility)
        code.setText("PAIRU")
        // Five characters keep submit disabled. The sixth enables it, and the click goes through.
        assertTrue(!submit.isEnabled)
        code.setText("PAIRUP")
        submit.performClick()
        awaitScreen(activity, CheckInScreen.SELECT_TRAVELERS)
        shadowOf(Looper.getMainLooper()).idle()
        val selection = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment
        // The refined trip lists both its travelers, in this order.
        assertEquals(listOf("Katherine Johnson", "Dorothy Vaughan"), selection.travelerViews.map { "${it.passenger?.firstName} ${it.passenger?.lastName}" })
    }

    /**
     * Checks that a trip abroad asks for the passport before the review, and that submitting it
     * leads there.
     */
    @Test
    fun aTripAbroadAsksForThePassportBeforeTheReview() = checkInAsGuest { activity ->
        lookUp(activity, "Emmy", "Noether", "farawy")
        acceptFirstTravelersDeclarations(activity)
        awaitScreen(activity, CheckInScreen.ADDITIONAL_INFORMATION)

        // Her passport form: submit waits for a number and an expiration date.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Traveler 1 of 1", activity.requireViewById<TextView>(R.id.checkin_additional_info_message).text.toString())
        assertEquals("Emmy Noether · Adult", activity.requireViewById<TextView>(R.id.traveler_info_text).text.toString())
        val submit = activity.requireViewById<Button>(R.id.checkin_additional_info_submit)
        // The document number sits in a compound labeled field, so its input is found inside that
        // view.
        activity.requireViewById<View>(R.id.document_number_field).requireViewById<EditText>(R.id.labeled_edit_text_input).setText("P1234567")
        // A number without an expiration date still keeps submit disabled.
        assertTrue(!submit.isEnabled)
        activity.requireViewById<View>(R.id.expiration_button).performClick()
        // The latest dialog is the date picker that the expiration button just opened.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are given as Calendar constants, which are zero-based.
        picker.updateDate(2031, Calendar.JUNE, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the picker's result reach the form before the year text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2031", activity.requireViewById<TextView>(R.id.expiration_year_text).text.toString())
        assertTrue(submit.isEnabled)

        // The backend keeps it, her documents are complete and the review follows.
        submit.performClick()
        awaitScreen(activity, CheckInScreen.REVIEW_ITINERARY)
    }

    /**
     * Checks that the passport form reports no gender until one is chosen.
     */
    @Test
    fun thePassportFormSendsNoGenderUntilOneIsChosen() = checkInAsGuest { activity ->
        val form = CheckInAdditionalInformationDocumentView(activity)
        // The form is built on its own, with the activity only as its context. Before any choice
        // it reports a null gender, not an empty one.
        assertEquals(null, form.collectDocumentData().gender)
        form.requireViewById<View>(R.id.female_button).performClick()
        assertEquals("F", form.collectDocumentData().gender)
    }

    @Test
    fun aTravelerInTheBusinessCabinIsConfirmedWithTheBusinessSeatIcon() = checkInAsGuest { activity ->
        val app = activity.application as JBApplication
        // The lookup is skipped: the session gets a parsed response directly, with one flight and
        // one passenger seated in the BUSINESS cabin.
        activity.session.identifyPnrResponse = Gson().fromJson("""{"PNRIDResponse": {"checkinOptions": {
            "flights": [{"ordinal": "1", "carrierCode": "B6", "number": "1015"}],
            "passengers": [{"firstName": "Grace", "lastName": "Hopper",
                "flights": [{"flightOrdinal": "1", "cabinType": "BUSINESS", "seat": {"number": "2A", "seatGroupId": "MINT"}}]}]}}}""",
            IdentifyPnrResponse::class.java)
        try {
            // The view model comes from the app's own factory, so it reads this activity's
            // session.
            val model = app.appComponent.viewModelFactory.create(CheckInConfirmViewModel::class.java)
            model.initialize()
            // items has no value until the first emission, hence orEmpty().
            awaitUntil { model.items.value.orEmpty().any { it is PassengerItem } }
            val icon = model.items.value!!.filterIsInstance<PassengerItem>().single().icon
            // getDrawable returns a new Drawable on each call, so the icons are compared by their
            // shared constant state.
            assertEquals(app.getDrawable(R.drawable.checkin_icon_business_seat)!!.constantState, icon?.constantState)
        } finally {
            // The response is cleared in finally, even when an assertion fails.
            activity.session.identifyPnrResponse = null
        }
    }

    /**
     * Checks that extras are offered after the seats, that the total follows the choice, and that
     * the chosen extra is paid after the bags.
     */
    @Test
    fun aTripWithExtrasOffersThemAfterTheSeatsAndTheExtraChosenIsPaid() = checkInAsGuest { activity ->
        checkInKatherineToTheExtras(activity)

        // Priority boarding is offered to her alone (the one traveler chosen); taking it counts
        // in the total, and buying it leaves its fee to pay after the bags.
        shadowOf(Looper.getMainLooper()).idle()
        val extras = activity.requireViewById<LinearLayout>(R.id.checkin_extras_items)
        // Only the first traveler was checked, so the second has no extra's checkbox.
        assertEquals(null, extras.findViewWithTag<CheckBox>("extra_Dorothy"))
        extras.findViewWithTag<CheckBox>("extra_Katherine").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(extras.findViewWithTag<CheckBox>("extra_Katherine").isChecked)
        assertEquals("Total $15.00", extras.findViewWithTag<TextView>("checkin_extras_total").text.toString())
        // A second tap gives it up again, a third takes it.
        extras.findViewWithTag<CheckBox>("extra_Katherine").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Unchecking takes the 15.00 back out, leaving 0.00.
        assertEquals("Total $0.00", extras.findViewWithTag<TextView>("checkin_extras_total").text.toString())
        // The third tap checks it again, so the extra is bought when the step goes on.
        extras.findViewWithTag<CheckBox>("extra_Katherine").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        extras.findViewWithTag<Button>("checkin_extras_continue").performClick()
        awaitScreen(activity, CheckInScreen.BAGS)
        shadowOf(Looper.getMainLooper()).idle()
        // The bags step is passed without adding a bag, so no bag fee joins the extra.
        activity.requireViewById<LinearLayout>(R.id.checkin_bags_items).findViewWithTag<Button>("checkin_bags_continue").performClick()
        awaitScreen(activity, CheckInScreen.PAYMENT)
        shadowOf(Looper.getMainLooper()).idle()
        // The payment total is just the extra's $15.00.
        assertEquals("$15.00", activity.requireViewById<TextView>(R.id.total_text).text.toString())
    }

    /**
     * Checks that extras of two categories are each listed under their own header, and that the
     * total counts both.
     */
    @Test
    fun extrasOfTwoCategoriesListEachOnesTravelerUnderItsHeaderAndTotalBoth() = checkInAsGuest { activity ->
        checkInKatherineToTheExtras(activity)

        // A pet fee offered to her too, besides priority boarding, and both chosen: each header is
        // followed by her row for its own extra, and the total counts both.
        val pet = PassengerMerchandiseResponse().apply { ordinal = "0"; merchandise = MerchandiseResponse().apply {
            // Its ordinal "0_PET" is the id the request below updates. It applies to flight
            // ordinal "0", the trip's one flight.
            ordinal = "0_PET"; category = "PET"; currency = "USD"; unitCost = 125f; unitFinalCost = 125f; minQuantity = 0; flightOrdinals = listOf("0") } }
        // The + builds a new map that replaces the session's. The !! relies on the trip's extras
        // having been loaded by the walk to the extras.
        activity.session.merchandiseMap = activity.session.merchandiseMap!! + ("PET" to listOf(pet))
        // The view model is built directly over the activity's strings, not through the factory.
        // It reads the same session.
        val extras = CheckInExtrasViewModel(StringLookup(activity))
        // Quantity 1 of each extra, named by its merchandise ordinal.
        extras.loadExtras(arrayListOf(UpdateMerchandiseItemRequest("0_PRIORITY_BOARDING", 1), UpdateMerchandiseItemRequest("0_PET", 1)))
        // The order runs category header, flight, passenger row for each category, and then the
        // total. 15.00 + 125.00 gives 140.0. mapNotNull drops container types not named here.
        assertEquals(listOf("PRIORITY_BOARDING", "BOS", "Katherine $15.00", "PET", "BOS", "Katherine $125.00", "140.0"), extras.items.value!!.mapNotNull {
            when (it) {
                is CheckInPurchaseExtrasCategoryContainer -> it.category
                is CheckInPurchaseExtrasFlightContainer -> it.departure
                is CheckInPurchaseExtrasPassengerContainer -> "${it.passengerName} ${it.price}"
                is CheckInPurchaseExtrasTotalContainer -> it.amount.toString()
                else -> null
            }
        })
    }

    /**
     * Checks that the contact tracing texts shown come from the stored static text, and that the
     * alert's app choice goes on to the hazardous materials.
     */
    @Test
    fun aTripAskingForContactTracingShowsItsTextsAndTheAlertGoesOnToHazardousMaterialsAndTheirTexts() = checkInAsGuest { activity ->
        // The contact tracing texts are the backend's static text, as the start-up sync stores them.
        val component = (RuntimeEnvironment.getApplication() as JBApplication).appComponent
        // The use case is invoked directly. runBlocking returns only once the texts are stored,
        // before the lookup starts.
        runBlocking { UpdateStaticStringsUseCase(DispatcherProvider(), NetworkModule.provideStaticTextApi(component.trips.retrofit.get()),
            component.database.get().staticTextDao(), component.trips.ttlPreferences.get())() }
        lookUp(activity, "Rosalind", "Franklin", "traced")
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment).travelerViews.single().setChecked(true)
        activity.requireViewById<Button>(R.id.checkin_continue_travelers).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_health_accept).performClick()
        // Unlike the plain flow, accepting the health declaration leads to contact tracing,
        // because this trip asks for it.
        awaitScreen(activity, CheckInScreen.CONTACT_TRACING)
        shadowOf(Looper.getMainLooper()).idle()
        val body = activity.requireViewById<TextView>(R.id.checkin_contact_body)
        // The body is filled asynchronously from the stored text, so it is polled until non-empty.
        awaitUntil { body.text.isNotEmpty() }
        // The stored text may carry surrounding whitespace, hence the trim.
        assertEquals("Health authorities may ask for your contact details.", body.text.toString().trim())
        assertEquals("Share my details", activity.requireViewById<TextView>(R.id.checkin_contact_yes).text.toString())

        // Yes shows the alert; its app choice (the app's own text, as the backend gives none) goes on.
        activity.requireViewById<Button>(R.id.checkin_contact_yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is of any other type.
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("In the app", alert.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitScreen(activity, CheckInScreen.HAZ_MAT)
        val hazmat = activity.requireViewById<TextView>(R.id.checkin_hazmat_title)
        awaitUntil { hazmat.text.isNotEmpty() }
        assertEquals("Hazardous materials", hazmat.text.toString())
    }

    /**
     * Checks that Yes on contact tracing stays on the screen when no static text is stored.
     */
    @Test
    fun withoutContactTracingTextsYesLeavesTheTravelerOnTheScreen() = checkInAsGuest { activity ->
        // No start-up sync has stored the static text, so there is no alert to show.
        lookUp(activity, "Rosalind", "Franklin", "traced")
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment).travelerViews.single().setChecked(true)
        activity.requireViewById<Button>(R.id.checkin_continue_travelers).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_health_accept).performClick()
        awaitScreen(activity, CheckInScreen.CONTACT_TRACING)
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_contact_yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After one idle, the screen is unchanged: no alert was shown to go on from.
        assertEquals(CheckInScreen.CONTACT_TRACING, activity.currentScreen)
    }

    /**
     * Checks that a signed-in member without a stored flight sees the no-data text, and that the
     * add action opens the traveler lookup.
     */
    @Test
    fun aSignedInMemberStartsOnTheUpcomingSegmentsAndAddsATripThroughTheLookup() {
        // Clears Picasso's static singleton field by reflection, so an instance built in an
        // earlier test's application is not reused here.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // No TripsTestBackend here, so the application is taken from Robolectric and no trip is
        // stored.
        val app = RuntimeEnvironment.getApplication() as JBApplication
        val member = User(1, "ada@example.com", "", "Ada", "Byron", "3001001001", 0, false, false, "")
        // A signed-in member: getUser returns the built User, and isGuest answers false.
        app.userController = absent("getUser" to member, "isGuest" to false)
        app.itineraryByRecordLocatorController = absent()
        val activity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()
        // For a member, the first step is the upcoming segments list, not the lookup.
        val step = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectUpcomingSegmentFragment
        // No stored trip has a flight to check in: the list gives way to the no-data text.
        awaitUntil { !step.swipeRefreshLayout.isRefreshing }
        assertEquals(View.VISIBLE, step.noDataText.visibility)
        assertEquals(View.GONE, step.upcomingSegmentsRecycler.visibility)

        // The add item is handled, so the call returns true and the lookup step replaces the list.
        assertTrue(step.onOptionsItemSelected(RoboMenuItem(R.id.add)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.checkin_step) is CheckInLocateTravelerFragment)
    }

    @Test
    fun aStoredTripWhoseFlightLeavesWithinADayIsListedToCheckIn() {
        val env = TripsTestBackend()
        try {
            val app = env.app as JBApplication
            // What the start-up sync stores beside the airports: the airline, whose code the list checks.
            Thread { app.appComponent.database.get().airlineDao().insertAirline(Airline("B6", "RalriRen", null)) }.apply { start() }.join()
            env.storeTrip("SOONER", "Byron")

            // The itinerary controller is left as the app's own here, so the list reads the stored
            // trip.
            app.userController = absent("getUser" to User(1, "ada@example.com", "", "Ada", "Byron", "3001001001", 0, false, false, ""), "isGuest" to false)
            val activity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()
            val step = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectUpcomingSegmentFragment
            // The backend's await, not awaitUntil, polls until the refresh ends.
            env.await { !step.swipeRefreshLayout.isRefreshing }
            assertEquals(View.VISIBLE, step.upcomingSegmentsRecycler.visibility)
            assertEquals(View.GONE, step.noDataText.visibility)
            assertTrue(step.upcomingSegmentsRecycler.adapter!!.itemCount > 0)
            // The list fills the step, its rows laid out to be seen.
            shadowOf(Looper.getMainLooper()).idle()
            // After the idle's layout pass, both the list and its first row have real heights.
            assertTrue(step.upcomingSegmentsRecycler.height > 0 && step.upcomingSegmentsRecycler.getChildAt(0).height > 0)
        } finally {
            env.stop()
        }
    }

    @Test
    fun checkInGoesFromTheTravelerLookupThroughSeatsBagsAndPaymentToTheConfirmation() = checkInAsGuest { activity ->
        val step = activity.supportFragmentManager.findFragmentById(R.id.checkin_step)
        assertTrue(step is CheckInLocateTravelerFragment)
        // The first step shows the lookup's header text.
        assertEquals(activity.getString(R.string.check_in_provide_one_of_the_following), activity.requireViewById<TextView>(R.id.checkin_header).text)

        lookUp(activity, "Ada", "Byron", "abcdef")

        // The selection lists the trip's traveler; continue waits for her to be checked, then goes
        // on to the first later step.
        shadowOf(Looper.getMainLooper()).idle()
        val selection = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSelectTravelersFragment
        assertEquals(listOf("Ada Byron"), selection.travelerViews.map { "${it.passenger?.firstName} ${it.passenger?.lastName}" })
        // Her row shows the loyalty number her trip gives her (no prompt to add one).
        assertEquals("3001001001", selection.travelerViews.single().trueBlueNumber)
        val continueButton = activity.requireViewById<Button>(R.id.checkin_continue_travelers)
        // Continue stays disabled until a traveler is checked.
        assertTrue(!continueButton.isEnabled)
        selection.travelerViews.single().setChecked(true)
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CheckInScreen.HEALTH_DECLARATION, activity.currentScreen)

        // Accepting the health declaration goes on (the trip asks no contact tracing) to the
        // hazardous materials, whose acceptance sends the options and leads to the review.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.checkin_health_accept).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CheckInScreen.HAZ_MAT, activity.currentScreen)
        activity.requireViewById<Button>(R.id.checkin_hazmat_accept).performClick()
        awaitScreen(activity, CheckInScreen.REVIEW_ITINERARY)

        // The review lists the flight and the traveler in her seat; continue goes on to seats.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.requireViewById<LinearLayout>(R.id.checkin_review_items)
        val texts = (0 until rows.childCount).mapNotNull { (rows.getChildAt(it) as? TextView)?.text?.toString() }
        // The row texts are passed as the failure message, so a failure shows what the review did
        // list.
        assertTrue(texts.toString(), texts.any { "1015" in it && "JFK 8:00 AM - BOS 9:20 AM" in it })
        // Her row joins name, seat and loyalty number with line breaks, and must match exactly.
        assertTrue(texts.toString(), "Ada Byron\nSeat 12A\nTrueBlue: 3001001001" in texts)
        activity.requireViewById<Button>(R.id.checkin_review_continue).performClick()
        awaitScreen(activity, CheckInScreen.SEATS)

        // The seat map shows the flight's cabin; she moves to 10C, a seat with a fee, and goes
        // on: the backend moves her, and (the trip asks no extras) bags follow.
        shadowOf(Looper.getMainLooper()).idle()
        val seats = activity.supportFragmentManager.findFragmentById(R.id.checkin_step) as CheckInSeatMapFragment
        assertEquals("JFK to BOS", activity.requireViewById<TextView>(R.id.checkin_seat_map_flight).text.toString())
        val rowsOfSeats = activity.requireViewById<LinearLayout>(R.id.checkin_seat_map_rows)
        // The seat map for this flight has six rows.
        assertEquals(6, rowsOfSeats.childCount)
        // Each seat button is tagged with its seat number.
        rowsOfSeats.findViewWithTag<Button>("10C").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // seatChoice() pairs the chosen seat with a flag. Only the seat number and a false flag
        // are asserted.
        assertEquals("10C" to false, seats.seatMapFlight?.seatChoice()?.let { it.first.seatNum to it.second })
        activity.requireViewById<Button>(R.id.checkin_seat_map_next).performClick()
        awaitScreen(activity, CheckInScreen.BAGS)

        // She adds a checked bag; the backend prices it, and reserving it leads to payment.
        shadowOf(Looper.getMainLooper()).idle()
        val bags = activity.requireViewById<LinearLayout>(R.id.checkin_bags_items)
        bags.findViewWithTag<Button>("bags_0_plus").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Checked bags: 1", bags.findViewWithTag<TextView>("bags_0").text.toString())
        bags.findViewWithTag<Button>("checkin_bags_continue").performClick()
        awaitScreen(activity, CheckInScreen.CONFIRM_BAGS)
        // The reserve button appears only once the backend has priced the bag, so its presence is
        // polled.
        awaitUntil { activity.findViewById<View>(R.id.checkin_bags_items)?.findViewWithTag<Button>("checkin_bags_reserve") != null }
        val priced = activity.requireViewById<LinearLayout>(R.id.checkin_bags_items)
        val pricedTexts = (0 until priced.childCount).mapNotNull { (priced.getChildAt(it) as? TextView)?.text?.toString() }
        // One checked bag priced at $35.00, which is also the whole bag total.
        assertTrue(pricedTexts.toString(), "Checked bags: 1 · $35.00" in pricedTexts && "Total $35.00 USD" in pricedTexts)
        priced.findViewWithTag<Button>("checkin_bags_reserve").performClick()
        awaitScreen(activity, CheckInScreen.PAYMENT)

        // Paying both fees with a card (for her in the new seat) settles them, and the check-in is
        // confirmed in the new seat.
        shadowOf(Looper.getMainLooper()).idle()
        // The $60.00 total is the $35.00 bag plus the fee of seat 10C.
        assertEquals("$60.00", activity.requireViewById<TextView>(R.id.total_text).text.toString())
        val flightRows = activity.requireViewById<LinearLayout>(R.id.flight_rows)
        // Her flight row already shows the new seat before payment.
        assertTrue((0 until flightRows.childCount).any { (flightRows.getChildAt(it) as TextView).text == "Ada Byron · 10C" })
        // The flight's airports by name and code.
        assertTrue((0 until flightRows.childCount).any { (flightRows.getChildAt(it) as TextView).text.let { t -> t.startsWith("New York JFK (JFK) ") && "→ Boston Logan (BOS) " in t } })
        activity.requireViewById<EditText>(R.id.first_name_field).setText("Ada")
        activity.requireViewById<EditText>(R.id.last_name_field).setText("Byron")
        // Cardholder name, card number and CVV are filled before pay is clicked.
        activity.requireViewById<EditText>(R.id.card_number_field).setText("4111111111111111")
        activity.requireViewById<EditText>(R.id.cvv_field).setText("123")
        // The trip's reload after confirmation goes to the trips' store (on the airports the start-up sync stores).
        val app = activity.application as JBApplication
        // Each airport is stored with its code as its city. The insert runs off the main thread
        // and is joined before pay.
        Thread { app.appComponent.database.get().airportDao().insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it, timezone = "America/New_York") }) }.apply { start() }.join()
        // The session's proxy controller, which returns null, is swapped for the app's own, so the
        // reload after confirmation reaches the trips' store.
        activity.session.itineraryByRecordLocatorController = app.appComponent.trips.itineraryByRecordLocatorController.get()
        activity.requireViewById<Button>(R.id.pay_button).performClick()
        // The response is set once the backend confirms, before the screen changes.
        awaitUntil { activity.session.confirmCheckinResponse != null }
        // Exactly one boarding pass comes back, in the new seat.
        assertEquals("10C", activity.session.confirmCheckinResponse?.confirmCheckinResponse?.boardingPasses?.single()?.seatNumber)

        // The confirmation (after the trip's reload) lists the flight and her in the new seat.
        awaitScreen(activity, CheckInScreen.CONFIRMATION)
        val confirmation = activity.requireViewById<LinearLayout>(R.id.checkin_confirmation_items)
        // The confirmation's rows are filled after the trip's reload, so their count is polled.
        awaitUntil { confirmation.childCount > 0 }
        val confirmed = (0 until confirmation.childCount).mapNotNull { (confirmation.getChildAt(it) as? TextView)?.text?.toString() }
        // The regex allows any text between each airport code and its time.
        assertTrue(confirmed.toString(), confirmed.any { Regex("JFK .+ 8:00 AM - BOS .+ 9:20 AM").matches(it) })
        assertTrue(confirmed.toString(), "Flight B6 1015" in confirmed && "Ada Byron\nSeat 10C" in confirmed)

        // Its boarding passes button opens the stored trip's next leg on the boarding pass screen:
        // the reload found her checked in and stored her pass, in the new seat.
        activity.requireViewById<Button>(R.id.checkin_confirmation_boarding_passes).performClick()
        // peek does not consume the started intent. nextStartedActivity then takes it.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BoardingPassActivity::class.java.name, opened.component!!.className)
        // The stored trip is read back by the upper-case locator, although it was typed in lower
        // case. nextLeg() must find a leg.
        val leg = app.appComponent.trips.getFullItineraryByRecordLocatorUseCase.get().blocking("ABCDEF")!!.nextLeg()!!
        // The extra defaults to 0 when absent, which would not match a stored leg's id.
        assertEquals(leg.itineraryLeg.id, opened.getIntExtra("com.ralriren.RalriRenAndroid.itineraryLegId", 0))
        // The stored pass's image name ends with the new seat 10C.
        assertTrue(leg.infos.single().legInfo.boardingPassImageUrl!!.endsWith("M1ABCDEF1015JFKBOS10C.png"))
    }
}
