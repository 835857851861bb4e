/*
 * Overlay listener for the pet confirmation opened by MerchandiseSelectionHandler. Confirming
 * toggles the stored merchandise for the stored passenger through the view model. Dismissing
 * leaves the selection unchanged.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.android.features.checkin.fragment.overlays.CheckInOverlayFragment.OverlayListener
import extras.CheckInPurchaseExtrasPassengerContainer

class PetOverlayCallback(
    private val viewModel: CheckInExtrasViewModel,
    private val passenger: CheckInPurchaseExtrasPassengerContainer,
    private val passengerMerchandise: MerchandiseDisplayModel.PassengerMerchandiseModel
) : OverlayListener {

    override fun onDismiss() {
        /* no-op */
    }

    override fun onConfirm() {
        viewModel.togglePassengerExtra(passenger, passengerMerchandise.merchandise)
    }

}
