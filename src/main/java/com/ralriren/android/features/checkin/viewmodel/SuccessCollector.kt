/*
 * Success callback that ignores the update response and fires the view model's successEvents
 * through call(), only signalling that the update finished.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.UpdateMerchandiseResponse

class SuccessCollector(private val viewModel: CheckInExtrasViewModel) : suspend (UpdateMerchandiseResponse) -> Unit {

    override suspend fun invoke(response: UpdateMerchandiseResponse) {
        this.viewModel.successEvents.call()
    }
}
