/*
 * Stores a bag details response and its passenger baggages on the model, then rebuilds the items
 * unless the baggage list is empty.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.GetBagDetailsResponse
import kotlinx.coroutines.CoroutineScope

internal class CheckInConfirmBagsViewModelBagDetailsResult(private val model: CheckInConfirmBagsViewModel, private val scope: CoroutineScope) {

    var bagDetailsResponse: GetBagDetailsResponse? = null

    suspend operator fun invoke(bagDetailsResponse: GetBagDetailsResponse?) {
        this.bagDetailsResponse = bagDetailsResponse
        model.baggages = bagDetailsResponse?.queryBagDetailsResponse?.passengerBaggages

        val baggages = model.baggages

        // A null list, from a null response or a missing nested field, takes the rebuild path too.
        when {
            // An empty list clears bag details and items, reloads baggages when there are selected
            // passengers, then reports a null reserve error.
            baggages != null -> if (baggages.isEmpty()) {
                model.session.clearBagDetails()
                model.items.value = ArrayList()

                // This is non-null only when selectedPassengers is non-null.
                if (model.session.selectedPassengers?.toMutableList() != null) {
                    model.loadBaggages(null)
                }

                model.onReserveError(null)
            } else {
                model.rebuildItems()
            }
            else -> model.rebuildItems()
        }
    }
}
