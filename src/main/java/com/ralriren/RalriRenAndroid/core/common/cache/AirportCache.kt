package com.ralriren.RalriRenAndroid.core.common.cache

import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The airports by code, read from the Airport table and kept in memory, so that itineraries and
 * flights can name their airports without a query each. Loads and reloads run on the IO dispatcher.
 */
class AirportCache(private val airportDao: AirportDao) {

    @Volatile
    private var airports: Map<String, Airport> = emptyMap()

    @Volatile
    var isLoaded = false
        private set

    /** Reads every airport of the table. */
    suspend fun load() = withContext(Dispatchers.IO) {
        airports = airportDao.allAirports().orEmpty().associateBy { it.code }
        isLoaded = true
    }

    /** Loads the table unless it is loaded already. */
    suspend fun preload() {
        if (!isLoaded) load()
    }

    /** Reads the table again after its airports were saved. */
    suspend fun refresh() = load()

    /** Reads the table again after a sync replaced its airports. */
    suspend fun reload() = load()

    /** The airport with the given code, or null when it is unknown or the cache is not loaded. */
    fun getAirport(code: String?): Airport? = code?.let { airports[it] }
}
