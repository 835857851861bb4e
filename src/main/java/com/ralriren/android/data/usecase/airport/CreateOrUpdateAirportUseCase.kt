/*
 * Merges an airport wrapper with the stored airport and writes the result through the DAO only
 * when it differs, all on the IO dispatcher. A cached airport, if passed, replaces the DAO lookup
 * by the wrapper's IATA code. Each write or skip is logged under the "Room write" tag.
 */
package com.ralriren.android.data.usecase.airport

import com.ralriren.android.data.dao.AirportDao
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.jbeswrapper.JBesAirportWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog
import mapping.mergeAirport

class CreateOrUpdateAirportUseCase(private val airportDao: AirportDao) {

    suspend operator fun invoke(
            newAirportWrapper: JBesAirportWrapper?,
            oldAirportCache: Airport? = null
    ) = withContext(Dispatchers.IO) {
        // Without a cache the wrapper must be non-null or the !! throws, and only the first
        // airport returned for the code is used.
        val old = oldAirportCache ?: airportDao.airportForCode(newAirportWrapper!!.IATACode).firstOrNull()
        val airport = mergeAirport(newAirportWrapper, old)
        airport?.let {
            // Comparing with the old value avoids a redundant insert, and a null merge result
            // neither writes nor logs.
            if (it != old) {
                logRoomWrite()
                airportDao.insertAirport(it)
            } else {
                logRoomWrite("Skipped (No Change)")
            }
        }
    }
}

// Logs the scope's class and the current thread, followed by the message if there is one.
private fun CoroutineScope.logRoomWrite(message: String = "") {
    val builder = StringBuilder()
    // Called from inside withContext, the receiver is the coroutine scope, so this logs the
    // scope's class and not the use case's.
    builder.append(javaClass.simpleName)
    builder.append(" : ")
    builder.append(Thread.currentThread())
    if (message.isNotBlank()) {
        builder.append(" : ")
        builder.append(message)
    }
    DebugLog.tag("Room write").debug(builder.toString())
}
