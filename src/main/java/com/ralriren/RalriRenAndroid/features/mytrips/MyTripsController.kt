package com.ralriren.RalriRenAndroid.features.mytrips

import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.RalriRenAndroid.data.local.model.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Updates the signed-in member's trips from the backend into Room and answers how it went, for
 * [MyTripsViewModel].
 */
class MyTripsController(private val itinerariesByLoyaltyController: ItinerariesByLoyaltyController) {

    sealed class Answer {
        object Success : Answer()
        data class Failure(val message: String?) : Answer()
    }

    /**
     * One answer: success or failure of the member's update, success with nothing to fetch for no
     * member, null when the update ended without telling (a cancelled [job]).
     */
    fun answers(user: User?, refresh: Boolean, job: Job?): Flow<Answer?> = flow {
        var answer: Answer? = Answer.Success
        if (user != null) {
            answer = null
            itinerariesByLoyaltyController.updateItineraries(refresh, object : ItinerariesByLoyaltyController.Listener {
                override suspend fun onItineraryDataSuccessEvent() {
                    answer = Answer.Success
                }

                override suspend fun onItineraryDataFailureEvent(message: String?) {
                    answer = Answer.Failure(message)
                }
            }, job)
        }
        emit(answer)
    }
}
