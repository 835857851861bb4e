/*
 * Loads a single itinerary leg by its numeric id, moving the DAO read onto the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLegForIdUseCase(
    private val itineraryDao: ItineraryDao
) {
    /**
     * The id is nullable and passed straight through, so callers must handle a null leg.
     */
    suspend operator fun invoke(legId: Int?): ItineraryLeg? = withContext(Dispatchers.IO) {
        itineraryDao.legForId(legId)
    }
}
