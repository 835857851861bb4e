/*
 * Looks up the full itinerary for a record locator off the main thread, then either opens the
 * boarding passes of its next leg or reports the supplied error through the activity. The activity
 * provides both the lookup use case and the UI callbacks.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.utilities.AsyncLoadTask
import com.ralriren.RalriRenAndroid.utilities.BoardingPassNavigator

class ItineraryLoadTask(
        private val activity: CheckInActivity,
        private val recordLocator: String,
        private val errorResponse: CheckInErrorResponse?,
        private val errorTitle: String,
        private val errorMessage: String
) : AsyncLoadTask<Void, FullItinerary?>() {

    override fun doInBackground(vararg params: Void): FullItinerary? {
        return activity.fullItineraryByRecordLocatorUseCase.blocking(recordLocator)
    }

    override fun onPostExecute(fullItinerary: FullItinerary?) {
        // Loading is cleared before either outcome, so the spinner stops on success and failure
        // alike.
        activity.setLoading(false)
        if (fullItinerary != null) {
            val nextLeg = fullItinerary.nextLeg()
            if (nextLeg?.hasBoardingPasses() == true) {
                BoardingPassNavigator.navigate(activity, activity.supportFragmentManager, nextLeg.itineraryLeg, fullItinerary, errorResponse)
                return
            }
        }
        // Reached when the itinerary is null, has no next leg, or that leg lacks boarding passes;
        // the early return above skips it.
        activity.onServiceFailure(errorTitle, errorMessage)
    }

}
