/*
 * Builds the travel card for one upcoming trip leg and republishes it whenever the stored leg
 * changes. The screen must set context before loading. loadLeg then collects the leg flow, and
 * each emitted leg goes to buildTravelCard. That method fetches the segment and its itinerary,
 * then the user, static text, temperature unit and card heights. It bundles all of these into a
 * TravelCardData and sets it on legData. Card events are sent on to travelCardEventController.
 */
package com.ralriren.android.features.mytrips.view

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.controllers.TravelCardEventController
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.preferences.SettingsPreferences
import com.ralriren.android.data.local.usecase.itinerary.GetLegForIdAsFlowUseCase
import com.ralriren.android.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase

import travelcard.TravelCardData

import kotlinx.coroutines.launch

import base.BaseViewModel

import config.JetBlueConfig
import config.MobileWebFeedConfig

class UpcomingTripLegDetailViewModel(
    private val userController: UserController,
    private val settingsPreferences: SettingsPreferences,
    private val getLegForIdAsFlowUseCase: GetLegForIdAsFlowUseCase,
    private val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    private val getStaticTextUseCase: GetStaticTextUseCase,
    private val ralriRenConfig: JetBlueConfig,
    private val travelCardEventController: TravelCardEventController,
    private val mobileWebFeedConfig: MobileWebFeedConfig
    ) : BaseViewModel() {

    private val legLiveData = MutableLiveData<TravelCardData>()
    val legData: LiveData<TravelCardData> = legLiveData
    /**
     * Starts at false so observers get a defined value before flashLoading is ever called.
     */
    val loadingData = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Supplied by the view. It is read only when a card is built, so a null here makes builds
     * publish nothing.
     */
    var context: Context? = null

    /**
     * Collection goes on until the flow ends or viewModelScope is cancelled. Each emission starts
     * its own build coroutine, so the card is rebuilt on every change to the leg.
     */
    fun loadLeg(legId: Int) {
        viewModelScope.launch {
            val legFlow = getLegForIdAsFlowUseCase(legId)
            legFlow.collect { leg ->
                buildTravelCard(leg)
            }
        }
    }

    /**
     * A null leg still passes a null key to the segment lookup, but the null check on leg below
     * stops anything being published.
     */
    fun buildTravelCard(leg: ItineraryLeg?) {
        viewModelScope.launch {
            val segment = getSegmentWithItineraryUseCase(leg?.itinerarySegmentFk)
            // Nothing is published unless segment, leg and context are all available
            context?.let { ctx ->
                segment?.let { seg ->
                    leg?.let {
                        // The user is only loaded for loyalty itineraries. Other itineraries give
                        // the card a null user.
                        val user = if (segment.itinerary.isItineraryByLoyalty()) {
                            userController.getUser()
                        } else {
                            null
                        }

                        val staticText = getStaticTextUseCase()
                        val isCelsius = settingsPreferences.isCelsius
                        // Card heights depend only on whether the segment is international.
                        val travelCardHeights = ralriRenConfig.getTravelCardHeight(segment.segment.segment.isInternational())

                        val travelCard = TravelCardData(
                            ctx,
                            seg,
                            user,
                            leg,
                            staticText,
                            false,
                            isCelsius,
                            { travelCardEventType -> travelCardEventController.handleTravelCardEvent(travelCardEventType) },
                            travelCardHeights
                        )
                        legLiveData.value = travelCard
                    }
                }
            }
        }
    }

    /**
     * setValue dispatches to active observers at once. Observers that are active therefore see
     * true and then false in turn, while inactive ones only get the final false.
     */
    fun flashLoading() {
        loadingData.value = true
        loadingData.value = false
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the held Context once the view model is discarded, so it no longer keeps a
        // reference to it.
        context = null
    }
}
