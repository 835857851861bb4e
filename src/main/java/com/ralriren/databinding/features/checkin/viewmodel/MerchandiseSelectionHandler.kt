/*
 * Handles a tap on a passenger's extras item by passing it to viewModel.selectItem, but only when
 * the merchandise's minQuantity is 0. Selecting pet merchandise first shows the PET overlay and
 * selects the item only on confirm. Deselecting a pet, or tapping any other category, goes
 * straight through.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay.OverlayCallback
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasPassengerContainer

internal class MerchandiseSelectionHandler(
        private val passenger: MerchandiseDisplayModel.PassengerMerchandiseModel,
        private val viewModel: CheckInExtrasViewModel
) : (CheckInPurchaseExtrasPassengerContainer) -> Unit {

    override fun invoke(item: CheckInPurchaseExtrasPassengerContainer) {
        // A null merchandise also returns here, since null is not equal to 0.
        if (passenger.merchandise?.minQuantity != 0) return

        if (passenger.merchandise?.category != "PET") {
            viewModel.selectItem(item, passenger.merchandise)
        } else if (item.isSelected) {
            viewModel.selectItem(item, passenger.merchandise)
        } else {
            // Pets need the overlay confirmed before they are added
            viewModel.currentSession?.showOverlay(OverlayScreen.PET, object : OverlayCallback {
                override fun onConfirm() {
                    viewModel.selectItem(item, passenger.merchandise)
                }

                // Dismissing the overlay leaves the item unselected.
                override fun onDismiss() {}
            })
        }
    }
}
