/*
 * Hosts a booking page in a web view and routes both the back key and the toolbar home button
 * through one exit check. Leaving from a page whose URL contains ConfirmationForward.do finishes
 * with RESULT_OK at once. Leaving from any other page shows a dialog, and confirming it finishes
 * with RESULT_CANCELED.
 */
package com.ralriren.RalriRenAndroid.features.webview

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import java.util.HashMap

class BookingWebViewActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The manage-trip prompt is shown only when the page_name extra is present, non-empty and
        // contains the manage-trip string resource.
        intent?.getStringExtra("page_name")?.let { pageName ->
            if (pageName.isNotEmpty() && pageName.contains(getString(R.string.mparticle_manage_trip))) {
                analyticsManager.showApptentive(this, "", getString(R.string.apptentive_manage_trip), HashMap())
            }
        }
    }

    override fun showLeaveConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.are_you_sure)
            .setMessage(getString(R.string.lose_unsaved_progress))
            .setPositiveButton(R.string.OK) {
                _, _ -> discardAndFinish()
            }
            .setNegativeButton(R.string.cancel) {
                dialog, _ -> dialog.cancel()
            }
            .show()
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * The up arrow is consumed here so that it follows the same exit check as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackPress(); return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleBackPress() {
        // A null web view or a null URL counts as not confirmed, so the dialog is shown.
        val url = webView?.url
        if (url != null && url.contains("ConfirmationForward.do")) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showLeaveConfirmation()
        }
    }

    private fun discardAndFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
