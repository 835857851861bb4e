/*
 * Saves each destination in a remote guide response to the local store through DestinationDao and
 * returns the last one written. All work runs on the IO dispatcher. For each item, missing text
 * fields become empty strings. The item is then inserted when no row exists for its airport code,
 * or updated when one does. A SQLException is logged and ends the loop, and the method returns
 * whatever destination was last assigned, which may be null.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.filter

import android.database.SQLException
import android.util.Log

import com.ralriren.RalriRenAndroid.data.dao.DestinationDao
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.RalriRenAndroid.data.remote.model.destination.DestinationGuideResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDestinationGuideUseCase(private val destinationDao: DestinationDao) {

    suspend operator fun invoke(response: DestinationGuideResponse): Destination? {
        // Stays null when the response holds no destinations or the first write throws.
        var destination: Destination? = null

        withContext(Dispatchers.IO) {
            try {
                // Any null link in this chain gives null, so the forEach is skipped and null is
                // returned.
                val destinations = response.result?.airportContent?.destinations
                destinations?.forEach { destinationItem ->

                    // The literal string "null" is treated as a missing value
                    val destinationAirportDomestic = if (destinationItem.arrivalTimeDomestic == "null")
                        ""
                    else
                        destinationItem.arrivalTimeDomestic ?: ""
                    val destinationAirportInternational = if (destinationItem.arrivalTimeInternational == "null")
                        ""
                    else
                        destinationItem.arrivalTimeInternational ?: ""

                    val airportCode = destinationItem.airportCode ?: ""
                    val airportName = destinationItem.airportName ?: ""
                    val airportUrl = destinationItem.airportUrl ?: ""
                    val counterHours = destinationItem.counterHours ?: ""
                    val curbsideCheckin = destinationItem.curbsideCheckin ?: ""
                    val imageUrl = response.result.airportContent.host?.let { host -> destinationItem.imageUrl?.let { "https://%s%s".format(host, it) } } ?: ""
                    val terminal = destinationItem.terminal ?: ""

                    val newDestination = Destination(airportCode,
                            airportName,
                            airportUrl,
                            counterHours,
                            curbsideCheckin,
                            imageUrl,
                            destinationAirportDomestic,
                            destinationAirportInternational,
                            terminal)

                    // This lookup by airport code is what chooses between insert and update for
                    // the item.
                    val record = destinationDao.getDestination(newDestination.airportCode)

                    if (record == null) {
                        destinationDao.createDestination(newDestination)

                    } else {
                        destinationDao.updateDestination(newDestination)

                    }
                    // Overwritten on each pass, so after the loop it holds the destination from
                    // the last item written.
                    destination = newDestination
                }

            } catch (e: SQLException) {
                Log.e(TAG, "Failed to create Destination guide", e)
            }
        }

        return destination
    }

    companion object {
        private val TAG = SaveDestinationGuideUseCase::class.java.simpleName
    }
}
