/*
 * Shows a heads-up dialog fragment with a caller-supplied message, tagged "errorDialog" and
 * tracked under the activity's screen name. Both buttons finish the activity, and the positive one
 * also starts the help screen with the extra set to 1.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import android.content.DialogInterface
import android.content.Intent
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment

/* ktlint-disable trailing-comma-on-call-site */
class ShowGroupErrorCoroutine(private val activity: UpcomingTripDetailActivity, private val message: String) {
    suspend fun run() {
        AlertDialogFragment
            .create(
                activity.getString(R.string.heads_up_title),
                message,
                activity.getString(R.string.contact_us),
                this::openHelpAndFinish,
                activity.getString(R.string.cancel),
                this::finishFromDialog
            )
            .withTracking(true, activity.getScreenName())
            .show(activity.supportFragmentManager, "errorDialog")
    }

    /**
     * Unlike the cancel-itinerary dialog, this finishes the activity before opening help, so
     * leaving help does not return to this screen.
     */
    private fun openHelpAndFinish(di: DialogInterface, i: Int) {
        activity.finish()

        Intent(activity, HelpActivity::class.java).let {
            it.putExtra("com.ralriren.RalriRenAndroid.HelpActivity", 1)
            activity.startActivity(it)
        }
    }

    private fun finishFromDialog(di: DialogInterface, i: Int) {
        activity.finish()
    }
}
/* ktlint-enable trailing-comma-on-call-site */
