/*
 * Keeps the state for one upcoming trip leg: the leg index, a LegSelector, a Context, a loading
 * flag that starts false and trip info that starts empty. Callers must call setLegSelector and
 * setLegIndex before loadItineraryLeg. That method resolves the leg through the selector, then
 * constructs a LegDetailLoader inside viewModelScope and passes it this view model. The getters
 * return the stored fields and LiveData objects as they are.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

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
import com.ralriren.RalriRenAndroid.features.home.model.FlightCardState
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import kotlinx.coroutines.launch

class UpcomingTripLegDetailViewModel(
    private val userController: UserController,
    private val settingsPreferences: SettingsPreferences,
    private val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    private val getStaticStringsUseCase: GetStaticStringsUseCase,
    private val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel() {

    /**
     * -1 marks an unset index, and loadItineraryLeg does nothing until setLegIndex stores 0 or
     * more.
     */
    private var legIndex = -1
    private var itineraryLeg: ItineraryLeg? = null
    private var legSelector: LegSelector? = null
    private var context: Context? = null
    private val isLoading = MutableLiveData<Boolean>().apply { value = false }
    private val tripInfo = MutableLiveData<FlightCardState>()

    fun loadItineraryLeg() {
        if (legIndex < 0) return

        // With no selector set this stores null, replacing any leg loaded before.
        itineraryLeg = legSelector?.getLeg(legIndex)

        viewModelScope.launch {
          // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared.
          LegDetailLoader(this@UpcomingTripLegDetailViewModel)
        }
    }

    fun getLoadingState() = isLoading

    fun setLegSelector(legSelector: LegSelector?) {
        this.legSelector = legSelector
    }

    fun refresh() {
        // Does nothing while no selector is set.
        legSelector?.refresh(true)
    }

    fun setLegIndex(index: Int) {
        legIndex = index
    }

    fun getContext() = context

    fun getItineraryLeg() = itineraryLeg

    fun getLegIndex() = legIndex

    fun getTripInfo() = tripInfo

    fun setContext(ctx: Context?) {
        context = ctx
    }
}
