package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.common.base.FragmentActivityHost
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager

/**
 * The travel card's action (written from its view): check in while check-in is open, or the
 * boarding pass of the passenger the pager shows once the passes are ready.
 */
class TravelCardActionsViewModel : BaseObservable() {

    private var host: FragmentActivityHost? = null
    private var travelCardData: TravelCardData? = null
    private var passengerLegInfo: ItineraryPassengerLegInfo? = null
    private var samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase? = null
    private var analyticsManager: AnalyticsManager? = null

    fun onAttach(host: FragmentActivityHost) {
        this.host = host
    }

    fun onDetach() {
        host = null
    }

    fun clearData() {
        travelCardData = null
        passengerLegInfo = null
        notifyChange()
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        this.travelCardData = travelCardData
        notifyChange()
    }

    fun setPassengerLegInfo(passengerLegInfo: ItineraryPassengerLegInfo?) {
        this.passengerLegInfo = passengerLegInfo
        notifyChange()
    }

    fun setSamlBridgeAuthRedirectUseCase(useCase: SAMLBridgeAuthRedirectUseCase) {
        samlBridgeAuthRedirectUseCase = useCase
    }

    fun setAnalyticsManager(analyticsManager: AnalyticsManager) {
        this.analyticsManager = analyticsManager
    }

    fun isBoardingPassShown(): Boolean = travelCardData?.isBoardingPassReady() == true

    fun getCheckInVisibility(): Int = if (!isBoardingPassShown() && travelCardData?.isCheckInOpen() == true) View.VISIBLE else View.GONE

    fun getBoardingPassVisibility(): Int = if (isBoardingPassShown()) View.VISIBLE else View.GONE

    fun onCheckInClick(v: View) {
        val activity = host?.getFragmentActivity() ?: return
        activity.startActivity(Intent(activity, CheckInActivity::class.java))
    }

    /** Opens the boarding passes of the card's leg at the passenger shown, else at the first. */
    fun onBoardingPassClick(v: View) {
        val activity = host?.getFragmentActivity() ?: return
        val legId = travelCardData?.leg?.itineraryLeg?.id ?: return
        activity.startActivity(Intent(activity, BoardingPassActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId)
            .putExtra("com.ralriren.RalriRenAndroid.passengerId", passengerLegInfo?.itineraryPassengerFk))
    }
}
