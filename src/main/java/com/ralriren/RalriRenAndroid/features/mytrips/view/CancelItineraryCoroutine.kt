/*
 * Builds a non-cancelable error dialog whose message comes from the itinerary-canceled warning use
 * case. Before showing the dialog, it looks up the activity's full itinerary and, if one exists,
 * marks it for deletion. The dialog is shown on the main thread. Its positive button opens the
 * help screen, and its negative button finishes the activity.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelItineraryCoroutine(private val activity: UpcomingTripDetailActivity) {
    suspend fun run() {
        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(activity.getString(R.string.generic_error_title))
        alertBuilder.setCancelable(false)

        // A null warning falls back to the bundled canceled-dialog text, and a non-null warning is
        // used as it is.
        val message = activity.getItinCanceledWarningUseCase().invoke().let {
            it ?: activity.getString(R.string.canceled_dialog_message)
        }

        alertBuilder.setMessage(message)

        alertBuilder.setPositiveButton(activity.getString(R.string.contact_us), this::openHelpFromDialog)

        alertBuilder.setNegativeButton(activity.getString(R.string.cancel), this::finishFromDialog)

        // The deletion mark happens whether or not the dialog is later shown, and a null model
        // skips it.
        UpcomingTripDetailActivity.getFullItinerary(activity).let { model ->
            model?.let { activity.getMarkItineraryForDeletionUseCase().invoke(it.itinerary) }
        }

        // Show the dialog on the main thread, only while the activity is at least started
        withContext(Dispatchers.Main) {
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                alertBuilder.create().show()
            }
        }
    }

    /**
     * Opens HelpActivity with the extra set to 1 but leaves this activity open underneath.
     */
    private fun openHelpFromDialog(di: DialogInterface, i: Int) {
        Intent(activity, HelpActivity::class.java).let { intent ->
            intent.putExtra("com.ralriren.RalriRenAndroid.HelpActivity", 1)
            activity.startActivity(intent)
        }
    }

    private fun finishFromDialog(di: DialogInterface, i: Int) {
        activity.finish()
    }

}
