/*
 * Drives the recent-searches screen. start() reads saved searches on the IO dispatcher, switches
 * the list and empty-state visibility, and publishes the searches through recentSearchItems.
 * Booking a chosen search packs its stored route, dates, passenger counts, promo code and fare
 * type into the inherited launchBooking call; RouteAirportsHandler supplies the country codes.
 * Deleting removes the row through RecentSearchDao and then emits DeletedRecentSearch, carrying
 * its dialog, on the inherited booking result. The nested event classes subclass
 * BookingEvent.Idle, and ViewModelFactory hands out instances from an injected Provider.
 */
package com.ralriren.databinding.features.booking.viewmodel

import android.content.DialogInterface
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.booking.model.BookingInfo
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.android.data.local.preferences.AirportPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.MybPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import com.ralriren.RalriRenAndroid.data.usecase.ads.GetAdIdUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BaseBookFlightViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.LaunchBookingUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.XAuthInterceptor
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentSearchFragmentViewModel(
    analyticsManager: AnalyticsManager,
    jbPreferences: JBPreferences,
    mybPreferences: MybPreferences,
    airportPreferences: AirportPreferences,
    ralriRenConfig: RalriRenConfig,
    ralriRenRequest: RalriRenRequest,
    userController: UserController,
    getAdIdUseCase: GetAdIdUseCase,
    getAirportUseCase: GetAirportUseCase,
    getRouteUseCase: GetRouteUseCase,
    launchBookingUseCase: LaunchBookingUseCase,
    samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    bookSearchViewModel: BookSearchViewModel,
    private val stringLookup: StringLookup,
    private val resourceLookup: ColorResolver,
    private var savedSearchFields: SavedSearchFields,
    private val tokenInterceptor: XAuthInterceptor,
    private val recentSearchDao: RecentSearchDao
) : BaseBookFlightViewModel(
    analyticsManager = analyticsManager,
    jbPreferences = jbPreferences,
    mybPreferences = mybPreferences,
    airportPreferences = airportPreferences,
    ralriRenConfig = ralriRenConfig,
    ralriRenRequest = ralriRenRequest,
    userController = userController,
    getAdIdUseCase = getAdIdUseCase,
    getAirportUseCase = getAirportUseCase,
    getRouteUseCase = getRouteUseCase,
    launchBookingUseCase = launchBookingUseCase,
    samlBridgeAuthRedirectUseCase = samlBridgeAuthRedirectUseCase,
    bookSearchViewModel = bookSearchViewModel
) {
    /**
     * Typed as List<Any> and set only from loadRecentSearchItems, through postValue on an IO
     * coroutine, so observers see it after a main-thread hop.
     */
    val recentSearchItems = MutableLiveData<List<Any>>()
    val selectedRecentSearch = MutableLiveData<RecentSearch>()

    /**
     * These hold View visibility constants, and every update sets them as a pair, one VISIBLE and
     * the other GONE.
     */
    val listVisibility = MutableLiveData<Int>()
    val emptyStateVisibility = MutableLiveData<Int>()

    // Gives RouteAirportsHandler access to the inherited booking result.
    internal val bookingResultEvent get() = mutableBookingResult

    /**
     * A singleton, so every emission is the same instance; RouteAirportsHandler posts it just
     * before booking starts.
     */
    object RouteReadyState : BookingEvent.Idle()
    /**
     * Equality and hashing depend only on recentSearch, so two events for equal searches compare
     * equal.
     */
    class InvalidRouteSelected(val recentSearch: RecentSearch) : BookingEvent.Idle() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InvalidRouteSelected) return false

            if (recentSearch != other.recentSearch) return false

            return true
        }

        override fun hashCode(): Int {
            return recentSearch.hashCode()
        }

        override fun toString(): String {
            return "InvalidRouteSelected(recentSearch=$recentSearch)"
        }
    }

    /**
     * The dialog may be null; hashCode then returns 0, which stays consistent with equals on two
     * null dialogs.
     */
    class DeletedRecentSearch(val dialogInterface: DialogInterface?) : BookingEvent.Idle() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeletedRecentSearch) return false

            if (dialogInterface != other.dialogInterface) return false

            return true
        }

        override fun hashCode(): Int {
            return dialogInterface?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DeletedRecentSearch(dialogInterface=$dialogInterface)"
        }
    }

    /**
     * modelClass is ignored, and the Provider's instance is cast unchecked to T, so requesting any
     * other ViewModel type fails at the caller's use rather than here.
     */
    class ViewModelFactory(private val viewModelProvider: Provider<RecentSearchFragmentViewModel>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return viewModelProvider.get() as T
        }
    }

    /**
     * Each call reads the saved searches again and refreshes the visibility and items.
     */
    override fun start() {
        loadSavedSearchFields()
    }

    private fun loadSavedSearchFields() {
        viewModelScope.launch {
            // withContext suspends this main-dispatched coroutine until the read ends, so the
            // LiveData writes below run on the main thread and may assign value directly.
            val result = withContext(Dispatchers.IO) { savedSearchFields.getRecentSearches() }

            // A null result and an empty list both lead to the empty state.
            if (result.isNullOrEmpty()) {
                showEmptyState()
            } else {
                listVisibility.value = View.VISIBLE
                emptyStateVisibility.value = View.GONE
                loadRecentSearchItems(result)
            }
        }
    }

    private fun showEmptyState() {
        emptyStateVisibility.value = View.VISIBLE
        listVisibility.value = View.GONE
    }

    private fun loadRecentSearchItems(searchItems: List<RecentSearch>) {
        val items = mutableListOf<Any>()
        val departColor = resourceLookup.getColor(R.color.bright_blue)
        val returnColor = resourceLookup.getColor(R.color.gray_chateau)

        // This coroutine runs on IO, so the list is published with postValue rather than by
        // assigning value.
        viewModelScope.launch(Dispatchers.IO) {
            items.addAll(searchItems)
            recentSearchItems.postValue(items)
        }
    }

    /**
     * Null country codes and promo code become empty strings, and a missing departDate becomes 0.
     * A one-way search always sends 0 as its return time: with isRoundTrip false and a stored
     * returnDate, the return is still 0.
     */
    internal fun bookRecentSearch(
        recentSearch: RecentSearch,
        originCountryCode: String?,
        destinationCountryCode: String?
    ) {
        launchBooking(
            grabBookingInfo = {
                BookingInfo(
                    recentSearch.originId,
                    originCountryCode.orEmpty(),
                    recentSearch.destinationId,
                    destinationCountryCode.orEmpty(),
                    recentSearch.departDate?.time ?: 0,
                    if (recentSearch.isRoundTrip)
                        recentSearch.returnDate?.time ?: 0
                    else
                        0,
                    recentSearch.numAdults,
                    recentSearch.numChildren,
                    recentSearch.numInfants,
                    recentSearch.promoCode.orEmpty()
                )
            },
            grabAirportBlock = {
                if (it == BookingStep.Waiting) {
                    // The Waiting step loads the origin airport, and any other step loads the
                    // destination airport, both by id from the database.
                    AirportSource.LoadAirportFromDb(recentSearch.originId)
                } else {
                    AirportSource.LoadAirportFromDb(recentSearch.destinationId)
                }
            },
            grabFareType = { recentSearch.fareType }
        )
    }

    /**
     * The id, even null, goes to the DAO unchanged. The event is set only after the delete
     * returns, so if the delete throws, no DeletedRecentSearch is emitted.
     */
    fun deleteRecentSearch(dialogInterface: DialogInterface?, recentSearchId: Int?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { recentSearchDao.deleteRecentSearchById(recentSearchId) }
            // Assigned with value because execution is back on the main dispatcher after
            // withContext.
            mutableBookingResult.value = DeletedRecentSearch(dialogInterface)
        }
    }
}
