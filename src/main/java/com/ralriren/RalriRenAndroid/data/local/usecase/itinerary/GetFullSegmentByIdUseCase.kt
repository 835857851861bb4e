/*
 * Loads a FullSegment by id from ItineraryDao on the IO dispatcher. A null id returns null without
 * querying. The blocking variant runs the same lookup for callers outside coroutines.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GetFullSegmentByIdUseCase(private val itineraryDao: ItineraryDao) {
    /**
     * runBlocking parks the calling thread until the IO lookup finishes.
     */
    fun blocking(id: String?): FullSegment? = runBlocking { invoke(id) }

    suspend operator fun invoke(id: String?): FullSegment? =
        withContext(Dispatchers.IO) {
            if (id == null) {
                return@withContext null
            } else {
                return@withContext itineraryDao.fullSegmentForId(id)
            }
        }
}
