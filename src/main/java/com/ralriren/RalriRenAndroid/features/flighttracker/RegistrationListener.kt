/*
 * Handles the outcome of a flight notification registration started by
 * FlightTrackerDetailActivity.setUpNotifications. Both outcomes hide the progress shown there. A
 * failure shows the generic error dialog, and a success notifies the optional listener, logs the
 * signup for this leg and shows a long toast.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.widget.Toast
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment

class RegistrationListener(
    private val listener: SuccessListener?,
    private val activity: FlightTrackerDetailActivity,
    private val leg: FlightTrackerLeg
) : RegisterForFlightTrackerUseCase.Listener {

    override fun onFailure() {
        activity.hideProgress()
        val dialog = AlertDialogFragment.ErrorDialogBuilder.createErrorDialog(activity.applicationContext, R.string.generic_error_title, null)
            .withTracking(true, activity.getAnalyticsScreenName())
        dialog.show(activity.supportFragmentManager, "flight_tracker_notifications")
    }

    override fun onSuccess() {
        // The caller's listener runs first, before the progress is hidden and the toast appears.
        listener?.onSuccess()

        activity.hideProgress()
        activity.getAnalyticsHelper().trackNotificationSignup(
            activity,
            activity.getAnalyticsScreenName(),
            leg
        )
        Toast.makeText(
            activity.applicationContext,
            R.string.flight_tracker_detail_successful_notification_signup_message,
            Toast.LENGTH_LONG
        ).show()
    }
}
