package com.ralriren.RalriRenAndroid.utilities

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse

/**
 * Opens the boarding passes of a leg that already has them (written from its callers in
 * check-in): the boarding pass screen for the leg; where this build has no such screen, a dialog
 * says the passes are ready, with the check-in error that led here if any.
 */
object BoardingPassNavigator {

    const val EXTRA_LEG_ID = "com.ralriren.RalriRenAndroid.itineraryLegId"
    private const val BOARDING_PASS_SCREEN = "com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassActivity"

    fun navigate(
        activity: FragmentActivity?,
        fragmentManager: FragmentManager?,
        leg: ItineraryLeg,
        itinerary: FullItinerary,
        errorResponse: CheckInErrorResponse?
    ) {
        activity ?: return
        val intent = Intent().setClassName(activity, BOARDING_PASS_SCREEN).putExtra(EXTRA_LEG_ID, leg.id ?: 0)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else if (fragmentManager != null) {
            val message = errorResponse?.errorMessage
                ?: activity.getString(R.string.check_in_boarding_passes_ready, itinerary.getRecordLocator())
            AlertDialogFragment.ErrorDialogBuilder.fromStrings(activity.getString(R.string.check_in_boarding_passes_title), message)
                .show(fragmentManager, "boardingPasses")
        }
    }
}
