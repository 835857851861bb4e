/*
 * Handles a tap on one passenger's row for one merchandise item, and reacts only when the item's
 * minQuantity is 0. A pet item that is already selected is toggled straight away. An unselected
 * pet opens the PET overlay and is toggled only when PetOverlayCallback's onConfirm runs. Items in
 * every other category are toggled at once through togglePassengerExtra.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.android.features.checkin.fragment.overlays.OverlayKey
import extras.CheckInPurchaseExtrasPassengerContainer

class MerchandiseSelectionHandler(
    private val passengerMerchandise: MerchandiseDisplayModel.PassengerMerchandiseModel,
    private val viewModel: CheckInExtrasViewModel
) : Function1<CheckInPurchaseExtrasPassengerContainer, Unit> {

    override fun invoke(it: CheckInPurchaseExtrasPassengerContainer) {

        if (passengerMerchandise.merchandise?.minQuantity == 0) {
            when (passengerMerchandise.merchandise?.category == "PET") {
                // Adding a pet goes through a confirmation overlay first
                true -> when (it.isSelected()) {
                    true -> viewModel.togglePassengerExtra(it, passengerMerchandise.merchandise)
                    false -> viewModel.session?.showOverlay(
                        OverlayKey.PET,
                        PetOverlayCallback(viewModel, it, passengerMerchandise)
                    )
                }
                else -> viewModel.togglePassengerExtra(it, passengerMerchandise.merchandise)
            }
        }


    }
}
