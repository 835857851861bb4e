package com.ralriren.RalriRenAndroid.utilities

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JBAlertTest {

    @Test
    fun anAlertWithoutMessageShowsTheGenericErrorAndOkClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JBAlert.newInstance(activity, "").show(activity.supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong. Please try again later.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
