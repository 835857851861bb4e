/*
 * Covers two JBAlert dialog fragments, one on the support-library FragmentActivity and one,
 * imported as AndroidxJBAlert, on the androidx FragmentActivity. The tests check the generic error
 * text shown for an empty message, that a positive-button lambda still runs after the activity is
 * recreated, and that an alert with actions is dropped when a new activity is built from saved
 * state. Each test shows the fragment under the tag "alert" and then idles the main looper,
 * because the dialog is only created when the pending fragment transaction runs.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity as AndroidxFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.ralriren.android.utilities.JBAlert as AndroidxJBAlert

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JBAlertTest {

    @Test
    fun anAlertWithoutMessageShowsTheGenericErrorAndOkClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An empty message makes the alert fall back to the generic error text checked below.
        JBAlert.newInstance(activity, "").show(activity.supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        // ShadowAlertDialog tracks framework android.app.AlertDialog instances. The androidx tests
        // use ShadowDialog because the appcompat AlertDialog is not a subclass of the framework
        // AlertDialog.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong. Please try again later.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aButtonStillRunsItsActionAfterTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var taps = 0
        // The lambda captures the local taps counter, so the later count shows whether this exact
        // action ran.
        JBAlert.newInstance(controller.get(), "Update", "A new version is out.", "Update", { _, _ -> taps++ }, null, null)
            .show(controller.get().supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one, and the fragment manager re-creates
        // the alert fragment, which makes a new dialog.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A count of 1 means the rebuilt dialog's button still reached the lambda captured before
        // recreation, and that it ran exactly once.
        assertEquals(1, taps)
    }

    @Test
    fun theAndroidxAlertsButtonStillRunsItsActionAfterTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(AndroidxFragmentActivity::class.java).setup()
        var taps = 0
        AndroidxJBAlert.newInstance("Sign out", "Sign out of your account?", "Sign out", { _, _ -> taps++ }, "Cancel", null)
            .show(controller.get().supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, taps)
    }

    @Test
    fun theAndroidxAlertWithActionsIsClosedWhenRestoredAfterTheProcessIsLost() {
        val controller = Robolectric.buildActivity(AndroidxFragmentActivity::class.java).setup()
        AndroidxJBAlert.newInstance("Sign out", "Sign out of your account?", "Sign out", { _, _ -> }, "Cancel", null)
            .show(controller.get().supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()
        val state = Bundle()
        // The state is saved to a Bundle, and a fresh activity is built from only that Bundle,
        // which simulates process loss: nothing in memory survives, so the button lambda is gone.
        controller.saveInstanceState(state)

        val restored = Robolectric.buildActivity(AndroidxFragmentActivity::class.java).setup(state).get()
        shadowOf(Looper.getMainLooper()).idle()
        // A null result means the restored fragment removed itself instead of showing buttons that
        // have no action.
        assertNull(restored.supportFragmentManager.findFragmentByTag("alert"))
    }
}
