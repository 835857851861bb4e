/*
 * Refreshes the signed-in user's itineraries through a loyalty-based lookup that covers a year
 * either side of today, stores them, and reports the outcome to a listener on the main dispatcher.
 * updateItineraries checks for a current user, queries the repository, then sends a success to
 * processItinerariesByLoyalty or a failure to processItinerariesByLoyaltyError. A cancelled
 * jobItineraryLoyalty stops both paths after clearing the throttle entry. The only mutable state
 * is hasAlertedUnplannedMaintenance, which limits the unplanned-maintenance trigger to one post
 * per instance.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.common.extensions.date.addDays
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceEvents
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.OkHttpResponseErrorException
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.ItineraryRepository
import com.ralriren.RalriRenAndroid.data.usecase.user.UserTokenExpiredException
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlException
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.DateUtils

import java.util.concurrent.atomic.AtomicReference

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ItinerariesByLoyaltyControllerImpl(
    private val throttleHelper: TtlPreferences,
    private val itineraryRepository: ItineraryRepository,
    private val userController: UserController,
    private val createOrUpdateItinerariesUseCase: CreateOrUpdateItinerariesUseCase,
    private val unplannedMaintenanceController: UnplannedMaintenanceController
) : ItinerariesByLoyaltyController {

    /**
     * Set once the maintenance trigger is posted. Nothing in this class resets it, so later
     * user-requested failures on the same instance only notify the listener.
     */
    private var hasAlertedUnplannedMaintenance = false

    override suspend fun updateItineraries(
        isUserRequested: Boolean,
        listener: ItinerariesByLoyaltyController.Listener,
        jobItineraryLoyalty: Job?
    ) {
        // ensure we have a logged in user before proceeding
        val user = userController.user ?: run {
            // With no logged-in user the listener still gets the success callback, so the caller
            // sees the refresh finish although no request was made.
            listener?.onItineraryDataSuccessEvent()
            return
        }
        Timber.d("Updating itineraries")

        // calculate dates to query
        val date = DateUtils.currentDate()
        // The window is symmetric: with DAYS_IN_A_YEAR at 365, a call made today queries from
        // today minus 365 days to today plus 365 days.
        val fromDate = date.addDays(-DAYS_IN_A_YEAR)
        val toDate = date.addDays(DAYS_IN_A_YEAR)

        val from = DateUtils.ITINERARY_DATE_FORMATTER.format(fromDate)
        val to = DateUtils.ITINERARY_DATE_FORMATTER.format(toDate)

        // make network request
        val pnrResponse = itineraryRepository.getItinerariesByLoyalty(from, to, isUserRequested)

        // handle network response
        when (pnrResponse) {

            is CoroutineResponse.Success -> {
                // Cancellation is checked only after the response arrives. A cancelled job clears
                // the ITINERARIES_BY_LOYALTY entry and returns without calling the listener or
                // storing anything.
                if (jobItineraryLoyalty?.isCancelled == true) {
                    throttleHelper.clear(ITINERARIES_BY_LOYALTY)
                    return
                }

                processItinerariesByLoyalty(
                    pnrResponse.data,
                    user,
                    listener,
                    jobItineraryLoyalty
                )
            }

            is CoroutineResponse.Error -> {
                if (jobItineraryLoyalty?.isCancelled == true) {
                    throttleHelper.clear(ITINERARIES_BY_LOYALTY)
                    return
                }

                processItinerariesByLoyaltyError(
                    pnrResponse.exception,
                    isUserRequested,
                    listener
                )
            }
        }
    }

    /**
     * A null response body makes let yield null and skips everything, including the listener
     * callback. A non-null body first posts the suppressor event, even when it holds no
     * itineraries.
     */
    private suspend fun processItinerariesByLoyalty(
        data: ItinerariesResponse?,
        user: User,
        listener: ItinerariesByLoyaltyController.Listener?,
        jobItineraryLoyalty: Job?
    ) = data?.let {

        // if response != null, unplanned maintenance is ok
        unplannedMaintenanceController.postEvent(UnplannedMaintenanceEvents.SuppressorHasOccurred)

        // if more than zero results, create or update itineraries
        val itineraryList = it.itineraries
        if (itineraryList.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                listener?.onItineraryDataSuccessEvent()
            }
            return@let
        }

        // if still our current user
        if (userController.user?.id == user.id) {
            // The user captured before the request is compared by id with the current user, so
            // itineraries fetched for a user who has since signed out or switched are not stored.
            // The success callback still fires either way.
            createOrUpdateItinerariesUseCase(itineraryList, jobItineraryLoyalty)
        }

        withContext(Dispatchers.Main) {
            listener?.onItineraryDataSuccessEvent()
        }
    }

    /**
     * Maps the failure to a listener callback. A TtlException counts as success and a network
     * exception supplies the message. An expired token deletes the user and posts the token event
     * with no callback. Any other non-null throwable falls through with a null message.
     */
    private suspend fun processItinerariesByLoyaltyError(
        throwable: Throwable?,
        isUserRequested: Boolean,
        listener: ItinerariesByLoyaltyController.Listener?
    ) {
        // message handed to the listener callbacks
        val message = AtomicReference<String?>()

        when (throwable) {
            is TtlException -> {
                withContext(
                    Dispatchers.Main,
                    ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure2(listener)
                )
                return
            }

            // handle network errors
            is GeneralNetworkException -> message.set(throwable.userMessage)
            is OkHttpResponseErrorException -> message.set(throwable.message.orEmpty())
            is UserTokenExpiredException -> {
                userController.deleteUser(true)
                userController.postUserEvent(UserEvents.TokenExpiredHasOccurred)
                return
            }

            // no error given
            else -> {
                // A null throwable reports failure at once with a null message, because message
                // was never set. This skips the user-requested branch and the maintenance trigger.
                if (throwable == null) {
                    withContext(
                        Dispatchers.Main,
                        ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure3(listener, message)
                    )
                    return
                }
            }

        }

        // Background refreshes only report the failure. Only a user-requested failure can go on to
        // post the maintenance trigger below.
        if (!isUserRequested) {
            withContext(
                Dispatchers.Main,
                ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure5(listener, message)
            )
            return
        }

        withContext(
            Dispatchers.Main,
            ItinerariesByLoyaltyControllerImplProcessItinerariesByLoyaltyErrorClosure4(listener, message)
        )

        if (hasAlertedUnplannedMaintenance) {
            return
        }

        hasAlertedUnplannedMaintenance = true
        unplannedMaintenanceController.postEvent(UnplannedMaintenanceEvents.TriggerHasOccurred)
    }

    companion object {
        private const val DAYS_IN_A_YEAR = 365
        private const val ITINERARIES_BY_LOYALTY = "itinerary_by_loyalty"
    }

}
