/*
 * Turns a remote destination guide response into a local Destination record and stores it. Only
 * the first destination in the response is used. Missing fields become empty strings, and the
 * image path is joined to the response host. The record is inserted or updated depending on
 * whether the airport code is already stored. Database errors are logged and reported as null.
 */
package com.ralriren.android.data.local.usecase.destinationguide

import android.database.SQLException
import com.ralriren.core.data.dao.DestinationDao
import com.ralriren.core.data.local.model.origindestination.Destination
import com.ralriren.core.data.remote.model.destination.DestinationGuideResponse
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDestinationGuideUseCase(private val destinationDao: DestinationDao) {

    suspend operator fun invoke(destinationGuideResponse: DestinationGuideResponse): Destination? = withContext(Dispatchers.IO) {
        try {
            // A missing result, missing content or empty destination list returns null without
            // touching the database.
            val destinationResponse = destinationGuideResponse.result?.airportContent?.destinations?.firstOrNull() ?: return@withContext null
            // The literal text "null" is treated the same as a missing value, so both store an
            // empty string.
            val arrivalTimeDomestic = destinationResponse.arrivalTimeDomestic?.let { if (it == "null") "" else it }.orEmpty()
            val arrivalTimeInternational =
                destinationResponse.arrivalTimeInternational?.let { if (it == "null") "" else it }.orEmpty()

            val destination = Destination(
                airportCode = destinationResponse.airportCode.orEmpty(),
                airportName = destinationResponse.airportName.orEmpty(),
                airportUrl = destinationResponse.airportUrl.orEmpty(),
                counterHours = destinationResponse.counterHours.orEmpty(),
                curbsideCheckin = destinationResponse.curbsideCheckin.orEmpty(),
                imageUrl = destinationGuideResponse.result?.airportContent?.host?.let { host -> destinationResponse.imageUrl?.let { String.format("https://%s%s", host, it) } }.orEmpty(),
                arrivalTimeDomestic = arrivalTimeDomestic,
                arrivalTimeInternational = arrivalTimeInternational,
                terminal = destinationResponse.terminal.orEmpty()
            )

            // This is a read-then-write upsert keyed on airportCode, which may be empty. The
            // lookup and the write are two separate DAO calls.
            if (destinationDao.getDestination(destination.airportCode) == null) {
                destinationDao.createDestination(destination)
            } else {
                destinationDao.updateDestination(destination)
            }

            destination
        } catch (e: SQLException) {
            Logger.error(e, "Failed to create Destination Guide")
            null
        }
    }
}
