/*
 * Checks the check-in lookup view model on its own, built from a user controller that answers only
 * isGuest, a config over the Robolectric application, an itinerary use case over a fresh in-memory
 * Room database and a string lookup. The searchableWith helper sets names, airport and
 * confirmation in one fixed order and then asks the model to recompute its search flag, so each
 * assertion reads a settled value.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.app.Application
import androidx.room.Room
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.viewmodel.CheckInLocateTravelerViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInLocateTravelerViewModel.LookupStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInLocateTravelerViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A guest: a stand-in for the user controller. */
    private val guest = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserController::class.java)) { _, method, _ ->
        if (method.name == "isGuest") true else null
    } as UserController

    /**
     * Each call opens its own empty in-memory database, so no itinerary is stored for any lookup.
     */
    private fun viewModel() = CheckInLocateTravelerViewModel(guest, RalriRenConfig(app),
        GetFullItineraryByRecordLocatorUseCase(Room.inMemoryDatabaseBuilder(app, Database::class.java).build().itineraryDao()), StringLookup(app))

    private fun CheckInLocateTravelerViewModel.searchableWith(confirmation: String, airport: Airport? = Airport(code = "JFK", shortName = "New York")): Boolean {
        onFirstNameChanged("Ada")
        onLastNameChanged("By-ron1")
        selectAirport(airport)
        onConfirmationChanged(confirmation)
        // Called only after every field is set, so the flag reflects all four values; the !! below
        // throws if the model left it unset.
        updateSearchEnabled()
        return searchEnabled.value!!
    }

    @Test
    fun searchNeedsNamesAnAirportAndAConfirmationCodeFlightOrTrueBlueNumber() {
        val model = viewModel()
        // The assertion expects the trailing digit to be dropped, so searchableWith's By-ron1 is
        // stored as By-ron.
        assertEquals("By-ron", model.apply { onLastNameChanged("By-ron1") }.lastName.value)
        assertEquals(true, model.searchableWith("abc def"))
        assertEquals(true, model.searchableWith("1015"))
        assertEquals(true, model.searchableWith("3001001001"))
        // A five-digit number and a three-letter code both leave search off, while the four-digit
        // and ten-digit numbers above turn it on.
        assertEquals(false, model.searchableWith("12345"))
        assertEquals(false, model.searchableWith("ABC"))
        // A six-letter code is not enough on its own: with no airport picked, search stays off.
        assertEquals(false, model.searchableWith("ABCDEF", airport = null))
        // Eleven digits are cut to their first ten.
        assertEquals("3001001001", model.apply { onConfirmationChanged("30010010019") }.confirmation.value)
    }

    @Test
    fun withMobileWebCheckInTheSearchSendsNoRequest() {
        // Set before the model is built; the header text and lookup status asserted below follow
        // from it.
        RalriRenConfig.setMobileWebCheckinEnabled(app, true)
        val model = viewModel()
        assertEquals("Please provide the following to check in.", model.headerText.value)
        model.searchableWith("ABCDEF")
        model.search()
        assertEquals(LookupStatus.MWCI_REQUEST, model.lookupStatus.value)
    }
}
