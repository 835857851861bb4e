/*
 * On a successful bag reservation response, tells the session that its current screen is complete.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.ReserveBagsResponse

internal class CheckInConfirmBagsViewModelReserveSuccess(private val model: CheckInConfirmBagsViewModel) {

    suspend operator fun invoke(response: ReserveBagsResponse) {
        model.session.currentScreenComplete()
    }
}
