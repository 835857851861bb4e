/*
 * Builds a WebViewSplitActionBar with no attribute set and checks how its setters drive its child
 * views. updateState switches the reload control's content description between a loading text and
 * an idle text, and shows or hides the progress view to match. setBackEnabled(false) leaves the
 * back control not clickable.
 */
package com.ralriren.RalriRenAndroid.controls

import android.app.Application
import android.view.View
import com.ralriren.RalriRenAndroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewSplitActionBarTest {

    @Test
    fun reloadTurnsIntoStopWhileAPageLoads() {
        val bar = WebViewSplitActionBar(RuntimeEnvironment.getApplication(), null)
        // The non-null assertions make a missing view id fail here, not in a later assertion.
        val reload = bar.findViewById<View>(R.id.reload)!!
        val progress = bar.findViewById<View>(R.id.progress)!!

        bar.updateState(true)
        assertEquals("Stop loading", reload.contentDescription)
        assertEquals(View.VISIBLE, progress.visibility)

        bar.updateState(false)
        assertEquals("Reload", reload.contentDescription)
        assertEquals(View.GONE, progress.visibility)

        bar.setBackEnabled(false)
        assertFalse(bar.findViewById<View>(R.id.back)!!.isClickable)
    }
}
