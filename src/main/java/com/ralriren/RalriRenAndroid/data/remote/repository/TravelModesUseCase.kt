/*
 * Turns a travel-modes itinerary request into a TravelModesResult for the home screen. invoke runs
 * on the IO dispatcher and returns FAILURE at once for a null user. Otherwise it fetches from the
 * repository and sends Success to handleSuccess and Error to handleFailure. handleSuccess saves
 * the first returned itinerary, stores the id of the segment to show next in the config (or null),
 * and schedules alarms for upcoming segments. handleFailure maps a TTL error to SUCCESS and any
 * other error to FAILURE, signing the user out on token expiry.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryMicroService
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.usecase.user.UserTokenExpiredException
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlException
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.databinding.features.home.HomeViewModel
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TravelModesUseCase(
    private val airportCache: AirportCache,
    private val alarmUtils: AlarmUtils,
    private val itineraryRepository: ItineraryRepository,
    private val userController: UserController,
    private val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val ralriRenConfig: RalriRenConfig,
) {
    suspend fun handleFailure(error: CoroutineResponse.Error): HomeViewModel.TravelModesResult {
        if (error.exception is TtlException) {
            // User is still valid, no reason to emit an error or delete the user and force
            // them to login, so return success so they can continue using the app
            Timber.w("Travel Modes TTL exception")
            return HomeViewModel.TravelModesResult.SUCCESS
        }

        // On token expiry the stored user is deleted, saved trips included, before the
        // TokenExpiredHasOccurred event is posted.
        return if (error.exception is UserTokenExpiredException) {
            userController.deleteUser(clearMyTrips = true)
            userController.postUserEvent(UserEvents.TokenExpiredHasOccurred)
            HomeViewModel.TravelModesResult.FAILURE
        } else {
            Timber.w(error.exception, "Travel Modes Failure")
            HomeViewModel.TravelModesResult.FAILURE
        }
    }

    suspend fun handleSuccess(
        response: CoroutineResponse.Success<ItinerariesResponse>,
        user: User
    ): HomeViewModel.TravelModesResult {
        Timber.d("Successful Travel Modes response")
        // Only the first itinerary is used. A null or empty list clears the stored next segment id
        // and returns EMPTY without saving anything.
        val jBesItinerary = response.data.itineraries?.firstOrNull()
            ?: run {
                ralriRenConfig.setNextSegmentId(null)
                return HomeViewModel.TravelModesResult.EMPTY
            }

        // If the signed-in user is gone or differs from the user the request was made for, the
        // response is dropped as EMPTY and nothing is saved or scheduled.
        val currentUser = userController.user
        if (currentUser == null || currentUser.id != user.id) {
            return HomeViewModel.TravelModesResult.EMPTY
        }

        return try {
            val jBesItineraryMicroService = JBesItineraryMicroService(jBesItinerary, airportCache, true)

            val fullItinerary: FullItinerary? = createOrUpdateItineraryUseCase(
                itineraryWrapper = jBesItineraryMicroService,
                fromTravelModes = true
            )

            // The preferred segment is the one whose id matches the sequence of the response's
            // last segment. If that lookup gives null, the itinerary's next upcoming segment is
            // used instead.
            var currentSegment =
                fullItinerary?.segmentForId(jBesItinerary.segments?.lastOrNull()?.sequence)

            if (currentSegment == null) {
                currentSegment = fullItinerary?.nextUpcomingSegment
            }

            if (currentSegment == null ||
                currentSegment.legs.isNullOrEmpty()
            ) {
                // If there is no segment or it has no legs, store null for the ID.
                ralriRenConfig.setNextSegmentId(null)
            } else {
                ralriRenConfig.setNextSegmentId(currentSegment.segment.id)
            }

            // Alarms are scheduled for every upcoming segment, not only the chosen one. A null
            // itinerary schedules nothing but still returns SUCCESS.
            fullItinerary?.upcomingSegments?.forEach { fullSegment ->
                alarmUtils.scheduleAlarms(fullSegment)
            }

            HomeViewModel.TravelModesResult.SUCCESS
        } catch (ex: SQLException) {
            Timber.w(ex, "Failed saving itinerary")
            HomeViewModel.TravelModesResult.FAILURE
        }
    }

    /**
     * The work runs in withContext on Dispatchers.IO; a null user fails at once
     * without a network call.
     */
    suspend operator fun invoke(user: User?, isUserRequested: Boolean) = withContext(Dispatchers.IO) {
        if (user == null) {
            return@withContext HomeViewModel.TravelModesResult.FAILURE
        }

        return@withContext when (val itineraryResponse =
            itineraryRepository.getTravelModes(isUserRequested)) {
            is CoroutineResponse.Success -> {
                handleSuccess(
                    response = itineraryResponse,
                    user = user,
                )
            }

            is CoroutineResponse.Error -> handleFailure(
                error = itineraryResponse
            )
        }
    }
}
