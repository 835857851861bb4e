/*
 * Backs a screen listing recent booking searches: it reads them off the main thread through the
 * saved-search handler and exposes the result as LiveData for the list items, the list's
 * visibility and the empty state. Loading runs on each lifecycle start and again after a delete,
 * so the screen follows the database. Building the rows is handed to RecentSearchListBuilder on
 * the IO dispatcher. The callback classes post selections to selectedSearch and invalid-route or
 * loading events to navigationEvents, and relaunching a search posts Loading before calling
 * searchWithRecentSearch.
 */
package com.ralriren.android.features.booking.viewmodel

import bookinglaunch.LaunchBookingUseCase
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.dao.RecentSearchDao
import com.ralriren.android.data.local.model.RecentSearch
import com.ralriren.android.data.local.model.Route
import com.ralriren.android.data.local.preferences.JBPreferences
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.android.data.local.usecase.route.GetRouteUseCase
import com.ralriren.android.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import network.JetBlueRequest
import analytics.AnalyticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lookup.ResourceLookup
import lookup.StringLookup
import config.JetBlueConfig
import booking.BookingInfo
import resources.ColorResources
import savedsearch.BookingEventHandler
import recentsearch.RecentSearchItemViewModel

/**
 * Only the last four constructor parameters are kept as members here; all the others are passed
 * straight to BaseSearchViewModel.
 */
class RecentSearchFragmentViewModel(
    analyticsManager: AnalyticsManager,
    jbPreferences: JBPreferences,
    ralriRenConfig: JetBlueConfig,
    ralriRenRequest: JetBlueRequest,
    userController: UserController,
    getAirportUseCase: GetAirportUseCase,
    getRouteUseCase: GetRouteUseCase,
    launchBookingUseCase: LaunchBookingUseCase,
    samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    internal val stringLookup: StringLookup,
    private val resourceLookup: ResourceLookup,
    private var savedSearchFields: BookingEventHandler,
    private val recentSearchDao: RecentSearchDao
) : BaseSearchViewModel(
    analyticsManager,
    jbPreferences,
    ralriRenConfig,
    ralriRenRequest,
    userController,
    getAirportUseCase,
    getRouteUseCase,
    launchBookingUseCase,
    samlBridgeAuthRedirectUseCase,
    stringLookup
) {
    /**
     * LiveData for the list items built from the recent searches
     */
    val events: MutableLiveData<List<RecentSearchItemViewModel>> = MutableLiveData()

    /**
     * Visibility of the recent search list
     */
    val listVisibility = MutableLiveData<Int>()

    /**
     * Visibility of the empty state
     */
    val emptyVisibility = MutableLiveData<Int>()

    /**
     * The recent search selected from the list
     */
    val selectedSearch = MutableLiveData<RecentSearch>()

    /**
     * These are navigation events: Loading and InvalidRouteSelected are posted by the callback
     * classes, and DeletedRecentSearch is posted by onDeleteClick.
     */
    object Loading : ChildEvent()
    data class DeletedRecentSearch(val dialogInterface: DialogInterface?) : ChildEvent()
    data class InvalidRouteSelected(val recentSearch: RecentSearch) : ChildEvent()

    /**
     * Prefill the search page with the values from the recent search and kick off a search.
     */
    internal fun searchWithRecentSearch(recentSearch: RecentSearch, route: Route?, originCountry: String?, destinationCountry: String?) {
        // Each argument is a lambda, so recentSearch is read only if and when startSearch invokes
        // it. Missing values fall back to defaults: null countries and a null promo code become
        // empty strings, and a null depart date becomes 0L. The return date is used only for round
        // trips, so a one-way search with a returnDate still stored sends 0L. The airport event
        // uses originId for ORIGIN and destinationId for any other type.
        startSearch(
            bookingInfo = {
                BookingInfo(
                    recentSearch.originId,
                    originCountry ?: "",
                    false,
                    recentSearch.destinationId,
                    destinationCountry ?: "",
                    false,
                    recentSearch.departDate?.time ?: 0L,
                    if (recentSearch.isRoundTrip) recentSearch.returnDate?.time ?: 0L else 0L,
                    recentSearch.numAdults,
                    recentSearch.numChildren,
                    recentSearch.numInfants,
                    recentSearch.promoCode ?: "",
                    null,
                    false,
                    false
                )
            },
            airportChangeEvent = {
                if(it == AirportType.ORIGIN) AirportSelected(recentSearch.originId) else AirportSelected(recentSearch.destinationId)
            },
            fareClassChangeEvent = { recentSearch.fareType }
        )
    }

    /**
     * Load the recent searches from the database
     */
    private fun loadRecentSearches() {
        viewModelScope.launch {
            // The read runs on the IO dispatcher, and the coroutine then resumes on the
            // viewModelScope dispatcher, which is why the LiveData below can be set with value.
            val searchItems: List<RecentSearch>? = withContext(Dispatchers.IO) {
                savedSearchFields.getSavedSearches()
            }

            when {
                // A null result and an empty list are treated alike, and both show the empty
                // state.
                searchItems.isNullOrEmpty() -> {
                    showEmptyState()
                }
                else -> {
                    showRecentSearches(searchItems)
                }
            }
        }
    }

    /**
     * Set and update the cases of empty state visibility
     */
    private fun showEmptyState() {
        // These are set with value, so this must run on the main thread, as it does when called
        // from loadRecentSearches.
        emptyVisibility.value = View.VISIBLE
        listVisibility.value = View.GONE
    }

    /**
     * Loads list items in the screen on Background thread and build the model
     *
     */
    private fun showRecentSearches(searchItems: List<RecentSearch>) {
        val recentSearches = ArrayList<RecentSearchItemViewModel>()
        // Both colours are resolved on the calling thread before the IO coroutine starts. They are
        // passed to the builder together with an empty list and this view model.
        val deepBlue = resourceLookup.getColor(ColorResources.core_resources_theme_icon_interactive)
        val gray = resourceLookup.getColor(ColorResources.core_resources_gray_chateau)
        viewModelScope.launch(
            Dispatchers.IO,
            block = RecentSearchListBuilder(
                searchItems,
                this@RecentSearchFragmentViewModel,
                recentSearches,
                deepBlue,
                gray
            )
        )
    }

    /**
     * This function deletes the selected Recent search from Database
     *
     * @param dialogInterface Dialog passed along with the deleted event
     * @param id Delete the search from database where search id = id
     */
    fun onDeleteClick(dialogInterface: DialogInterface?, id: Int?) {
        // Deleting, posting the event and reloading happen in that order within one coroutine, so
        // the reload starts only after the row is gone.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                recentSearchDao.deleteRecentSearchById(id)
            }
            // Carries the dialog that was passed in, which may be null, to observers of
            // navigationEvents.
            navigationEvents.value = DeletedRecentSearch(dialogInterface)

            //Refreshing the recycler view
            loadRecentSearches()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Nothing is called when getBookSearchViewModel returns null.
        getBookSearchViewModel()?.returnToFlightFinder()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start of the observed lifecycle, so returning to the screen reloads the
        // list.
        loadRecentSearches()
    }
}
