/*
 * Fetches the user's travel itineraries, saves the first one locally, records which of its
 * segments is upcoming, and turns the outcome into a home-screen load result. invoke checks for a
 * user, requests travel modes from the repository, then passes the response to handleSuccess or
 * handleFailure. handleSuccess shares state through lastUpcomingTripSegmentId on the config
 * object, which it sets or clears, and broadcasts a refresh to any placed upcoming-trips widgets.
 * handleFailure treats TTL errors as success and logs the user out on credential or token errors.
 */
package com.ralriren.android.data.remote.repository

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.SQLException
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.events.UserEvents
import com.ralriren.android.data.local.model.User
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryMicroService
import com.ralriren.android.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase
import com.ralriren.android.data.remote.client.okhttp.InvalidTokenException
import com.ralriren.android.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.android.features.home.HomeViewModel
import com.ralriren.android.features.widget.UpcomingTripsAppWidget
import com.ralriren.android.injection.modules.networking.TtlException
import airport.AirportCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.JetBlueConfig
import logging.DebugLog

class TravelModesUseCase(
    private val context: Context,
    private val airportCache: AirportCache,
    val itineraryRepository: ItineraryRepository,
    private val userController: UserController,
    private val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val ralriRenConfig: JetBlueConfig
) {
    /**
     * Everything runs on Dispatchers.IO, so the fetch, the database save and the config writes
     * stay off the caller's thread. A null user returns FAILURE without any request.
     */
    suspend operator fun invoke(user: User?, isUserRequested: Boolean): HomeViewModel.LoadResult = withContext(Dispatchers.IO) {
        if (user == null) return@withContext HomeViewModel.LoadResult.FAILURE

        val response = itineraryRepository.getTravelModes(isUserRequested = isUserRequested)
        // The when is the last expression in the block, so its branch's result becomes the value
        // returned from withContext.
        when (response) {
            is CoroutineResponse.Success -> {
                handleSuccess(response, user)
            }
            is CoroutineResponse.Error -> {
                handleFailure(response)
            }
        }
    }

    suspend fun handleSuccess(
        response: CoroutineResponse.Success<ItinerariesResponse>,
        user: User
    ): HomeViewModel.LoadResult {
        DebugLog.debug("Successful Travel Modes response")
        val itineraries = response.data.itineraries
        // A null or empty list clears the stored segment id, so no stale trip stays recorded, and
        // the result is EMPTY.
        if (itineraries.isNullOrEmpty()) {
            ralriRenConfig.lastUpcomingTripSegmentId = null
            return HomeViewModel.LoadResult.EMPTY
        }
        // Only the first itinerary is saved and used; any others in the response are ignored.
        val itinerary = itineraries.first()
        val currentUser = userController.getUser()
        // Ignore the response if the signed-in user changed while it was loading
        if (currentUser == null || currentUser.id != user.id) {
            // This path returns EMPTY but leaves lastUpcomingTripSegmentId as it was.
            return HomeViewModel.LoadResult.EMPTY
        }
        // A failed save returns FAILURE before the config is touched.
        val upcomingItineraryServiceObject: FullItinerary? = try {
            val service = JBesItineraryMicroService(itinerary, airportCache, true)
            createOrUpdateItineraryUseCase(itineraryServiceObject = service, fetchPassengerInfo = true)
        } catch (e: SQLException) {
            DebugLog.error(e, "Failed saving itinerary")
            return HomeViewModel.LoadResult.FAILURE
        }
        try {
            // The segment is looked up by the sequence of the response's first segment. If that
            // finds nothing, or the id is null, the next upcoming segment of the saved itinerary
            // is used instead.
            val nextSegmentId = itinerary.segments?.firstOrNull()?.sequence
            var fullSegment = upcomingItineraryServiceObject?.segmentForId(nextSegmentId)
            if (fullSegment == null) {
                fullSegment = upcomingItineraryServiceObject?.getNextUpcomingSegment()
            }
            // An id is stored only for a segment with at least one leg whose itinerary is not in
            // the distant future. For example, a segment with two legs on a distant-future
            // itinerary still clears the value to null.
            if (fullSegment == null || fullSegment.legs.isEmpty()) {
                ralriRenConfig.lastUpcomingTripSegmentId = null
            } else {
                if (upcomingItineraryServiceObject?.itinerary?.isDistantFuture() == true) {
                    ralriRenConfig.lastUpcomingTripSegmentId = null
                } else {
                    ralriRenConfig.lastUpcomingTripSegmentId = fullSegment.segment.id
                }
            }
        } catch (e: SQLException) {
            DebugLog.error(e, "Failed saving itinerary")
            return HomeViewModel.LoadResult.FAILURE
        }
        // Refresh any placed upcoming-trips widgets
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(
            ComponentName(context, UpcomingTripsAppWidget::class.java)
        )
        // The broadcast is sent only when at least one widget instance is placed. It passes their
        // ids with ACTION_APPWIDGET_UPDATE, so the provider updates exactly those instances.
        if (ids.isNotEmpty()) {
            val intent = Intent(context, UpcomingTripsAppWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
        return HomeViewModel.LoadResult.SUCCESS
    }

    suspend fun handleFailure(response: CoroutineResponse.Error): HomeViewModel.LoadResult {
        when (response.exception) {
            is TtlException -> {
                DebugLog.info("Travel Modes TTL exception")
                return HomeViewModel.LoadResult.SUCCESS
            }
            is IAmRepository.InvalidCredentialsException, is InvalidTokenException -> {
                // Credential or token errors delete the local user and post a forced-logout event
                // before reporting FAILURE.
                userController.deleteUser(true)
                userController.postUserEvent(UserEvents.ForcedUserLogoutHasOccurred)
                return HomeViewModel.LoadResult.FAILURE
            }
            else -> {
                // Any other exception is only logged.
                DebugLog.error(response.exception, "Travel Modes Failure")
                return HomeViewModel.LoadResult.FAILURE
            }
        }
    }
}
