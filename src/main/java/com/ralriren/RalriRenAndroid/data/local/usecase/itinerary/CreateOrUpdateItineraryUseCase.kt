/*
 * Saves an itinerary that arrives as a JBes wrapper into the local database and returns the stored
 * result. `invoke` moves the work to the IO dispatcher. `createOrUpdateItinerary` stores the
 * weather for each airport and then the itinerary row through `createOrUpdateItineraryOnly`. It
 * then stores segments, legs and passengers in that order, because each step consumes the output
 * of the one before. Finally it reads the itinerary back by record locator. Database and data
 * errors are logged with Timber rather than rethrown, and the result is null or partial.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.error.InvalidJBesDataException
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryWrapper
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CreateOrUpdateWeatherUseCase
import com.ralriren.RalriRenAndroid.utilities.data.mapper.airport.AirportUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdateItineraryUseCase(
    internal val itineraryDao: ItineraryDao,
    private val createOrUpdateItineraryLegsUseCase: CreateOrUpdateItineraryLegsUseCase,
    private val createOrUpdateItineraryPassengersUseCase: CreateOrUpdateItineraryPassengersUseCase,
    private val createOrUpdateItinerarySegmentsUseCase: CreateOrUpdateItinerarySegmentsUseCase,
    private val deleteCancelledItineraryLegsUseCase: DeleteCancelledItineraryLegsUseCase,
    private val getItineraryByRecordLocatorUseCase: GetItineraryByRecordLocatorUseCase,
    // Null where the Room schema has no Weather table (version 82): the weather is then not stored.
    private val createOrUpdateWeatherUseCase: CreateOrUpdateWeatherUseCase?,
    private val fixPassengersForItineraryUseCase: FixPassengersForItineraryUseCase
) {
    internal suspend fun createOrUpdateItinerary(
        itineraryWrapper: JBesItineraryWrapper,
        fromMBP: Boolean,
        fromTravelModes: Boolean
    ): Itinerary? {
        var itinerary: Itinerary? = null
        try {
            // Only SQLException is caught in this method, so this InvalidJBesDataException reaches
            // the caller instead of producing a null result.
            if (itineraryWrapper.recordLocator.isNullOrEmpty()) {
                throw InvalidJBesDataException("Record locator is missing")
            }

            // Weather is written only for airports with an entry in weatherMap and a non-null
            // code, and nothing is written when the weather use case is null.
            itineraryWrapper.airports?.forEachIndexed { _, airportCode ->
                itineraryWrapper.weatherMap?.get(airportCode)?.let { weather ->
                    if (airportCode != null) createOrUpdateWeatherUseCase?.invoke(weather, airportCode)
                }
            }

            // A null from the row-only step ends the method here, returning null because itinerary
            // has not been set yet.
            itinerary = createOrUpdateItineraryOnly(itineraryWrapper) ?: return itinerary
            itinerary.let {
                // Fall back to the stored itinerary's state when the wrapper does not say
                val isSoon: Boolean = if (itineraryWrapper.isEligibleForCheckIn != null) {
                    itineraryWrapper.isEligibleForCheckIn!!
                } else { it.isSoon }

                val storedSegments: ArrayList<ItinerarySegment>
                val segments: List<JBesItinerarySegmentWrapper>? = itineraryWrapper.segments
                val legs = itineraryWrapper.legs
                // Segments are stored only when the wrapper has both segments and legs, since the
                // segment use case needs the legs too; otherwise later steps get an empty list.
                storedSegments = if (segments != null && legs != null) {
                    createOrUpdateItinerarySegmentsUseCase.invoke(
                        it, isSoon, segments, legs, fromMBP, fromTravelModes
                    )
                } else {
                    arrayListOf()
                }

                val legsBySequence: Map<String, ItineraryLeg>
                // An empty leg list means no active legs, so the stored legs for this record
                // locator are removed through the cancelled-legs use case and no sequence map is
                // built.
                if (legs!!.isEmpty()) {
                    legsBySequence = emptyMap()
                    deleteCancelledItineraryLegsUseCase.invoke(itineraryWrapper.recordLocator!!)
                } else {
                    legsBySequence = createOrUpdateItineraryLegsUseCase.invoke(
                        storedSegments, legs, fromMBP, fromTravelModes
                    )
                }

                // Passengers are linked using the stored segments and the legs keyed by sequence,
                // so this must run after both have been written.
                createOrUpdateItineraryPassengersUseCase.invoke(
                    it, itineraryWrapper.passengers, storedSegments, legsBySequence,
                    fromMBP, fromTravelModes
                )

                // The itinerary is re-read so the caller gets the stored row with its children
                // rather than the model built from the wrapper.
                itinerary = getItineraryByRecordLocatorUseCase.invoke(itineraryWrapper.recordLocator!!)
            }
        }
        catch (exception: SQLException) {
            // If a later step fails, the value returned is whatever itinerary held at that point,
            // for example the model from the row-only step when passenger storage throws.
            Timber.e(exception, "Failed to create or update Itinerary.")
        }

        return itinerary
    }

    internal suspend fun createOrUpdateItineraryOnly(itineraryWrapper: JBesItineraryWrapper): Itinerary? =
        try {
            if (itineraryWrapper.recordLocator.isNullOrEmpty()) {
                throw InvalidJBesDataException("Record locator is missing")
            }

            // The stored version, if any, is passed with the wrapper to AirportUpdater to build
            // the model that gets inserted.
            val dbModel = getItineraryByRecordLocatorUseCase.invoke(itineraryWrapper.recordLocator!!) // db version
            val jbesModel = AirportUpdater.updateItinerary(dbModel, itineraryWrapper) // onto jbes model

            // Nothing is inserted when no model could be built, but the passenger fix below still
            // runs.
            if (jbesModel != null) {
                itineraryDao.insert(jbesModel)
            }

            // Read again after the insert so the passenger fix sees the row just written.
            val latestDbModel = getItineraryByRecordLocatorUseCase.invoke(itineraryWrapper.recordLocator!!)
            fixPassengersForItineraryUseCase.invoke(latestDbModel, itineraryWrapper)

            // The returned value is the model built from the wrapper, not the re-read row.
            jbesModel
        }
        catch (exception: InvalidJBesDataException) {
            Timber.e(exception, "Failed to create or update Itinerary.")
            null
        }
        catch (exception: SQLException) {
            Timber.e(exception, "Failed to create or update Itinerary.")
            null
        } catch (exception: NullPointerException) {
            Timber.e(exception, "Failed to create or update Itinerary.")
            null
        }

    /**
     * All flags default to false. The body runs on Dispatchers.IO, and every argument goes to
     * CreateOrUpdateItineraryUseCaseInvokeClosure2.
     */
    suspend operator fun invoke(
        itineraryWrapper: JBesItineraryWrapper,
        itineraryOnly: Boolean = false,
        fromMBP: Boolean = false,
        fromTravelModes: Boolean = false
    ): FullItinerary? = withContext(
        Dispatchers.IO,
        CreateOrUpdateItineraryUseCaseInvokeClosure2(itineraryOnly, this, itineraryWrapper, fromMBP, fromTravelModes)
    )
}
