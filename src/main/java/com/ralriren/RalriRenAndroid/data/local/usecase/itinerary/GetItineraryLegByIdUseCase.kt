/*
 * Fetches the FullLeg for a numeric leg id from ItineraryDao on the IO dispatcher and passes the
 * DAO's result straight back.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetItineraryLegByIdUseCase(
    private val itineraryDao: ItineraryDao,
) {
    suspend operator fun invoke(legId: Int): FullLeg? = withContext(Dispatchers.IO) {
        return@withContext itineraryDao.fullLegForId(legId)
    }
}
