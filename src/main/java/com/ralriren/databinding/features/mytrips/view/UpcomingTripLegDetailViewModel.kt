/*
 * Builds a travel card for the leg picked in an UpcomingTripsView and publishes it through
 * travelCard. The caller sets tripsView, context and selectedPosition before calling
 * loadTravelCard. The leg is taken from the view, its segment with itinerary is loaded in
 * viewModelScope, and a TravelCardData is assembled from the injected user, strings, settings and
 * config. The load job is kept so that a newer call can cancel an older one.
 */
package com.ralriren.databinding.features.mytrips.view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripsView
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpcomingTripLegDetailViewModel(
    private val userController: UserController,
    private val settingsPreferences: SettingsPreferences,
    private val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    private val getStaticStringsUseCase: GetStaticStringsUseCase,
    private val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    private val analyticsManager: AnalyticsManager,
    private val ralriRenConfig: RalriRenConfig
) : BaseViewModel() {
    val travelCard = MutableLiveData<TravelCardData>()
    /**
     * Starts as false, so observers get a defined value before any load runs.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Last leg looked up by loadTravelCard; other classes can read it, but only this class sets
     * it.
     */
    var leg: ItineraryLeg? = null
        private set
    var context: Context? = null
    var tripsView: UpcomingTripsView? = null

    /**
     * -1 means nothing is selected; any negative value makes loadTravelCard return without
     * changing leg or the job.
     */
    var selectedPosition: Int = -1
    private var load: Job? = null

    fun loadTravelCard() {
        if (selectedPosition < 0) return
        // The leg is read before launching, so the card shows the leg at the position when this
        // was called; a load still running for an earlier selection is cancelled, so its card
        // can't land after this one.
        leg = tripsView?.getLegAt(selectedPosition)
        load?.cancel()
        load = viewModelScope.launch {

            // A null leg gives a null result without calling the use case.
            val segmentWithItinerary = leg?.let { getSegmentWithItineraryUseCase(it.itinerarySegmentFk) }

            // If the segment, leg or context is missing, travelCard keeps its previous value
            // instead of being cleared.
            if (segmentWithItinerary != null && leg != null && context != null) {
                travelCard.value = TravelCardData(
                    context!!,
                    segmentWithItinerary,
                    if (segmentWithItinerary.itinerary.isItineraryByLoyalty())
                        userController.user else null,
                    getStaticStringsUseCase(),
                    settingsPreferences.getIsCelsius(),
                    samlBridgeAuthRedirectUseCase,
                    analyticsManager,
                    ralriRenConfig.getDisplayIndex(segmentWithItinerary.segment.segment.isInternational)
                )
            }
        }
    }

    /**
     * Only tells the view to show loading; the loading LiveData is not changed here.
     */
    fun showLoadingState(){
        tripsView?.showLoading(true)
    }
}
