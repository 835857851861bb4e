/*
 * Suspending function object that hands its stored passenger leg info and barcode bitmap to the
 * view model's image update use case when invoked; the scope argument is ignored.
 */
package com.ralriren.android.features.boardingpass

import android.graphics.Bitmap
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo
import kotlinx.coroutines.CoroutineScope

internal class BoardingPassImageSaver(
    private val viewModel: BoardingPassViewModel,
    private val itineraryPassengerLegInfo: ItineraryPassengerLegInfo,
    private val barcodeImage: Bitmap,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateImageUseCase.invoke(
            itineraryPassengerLegInfo,
            barcodeImage
        )
    }
}
