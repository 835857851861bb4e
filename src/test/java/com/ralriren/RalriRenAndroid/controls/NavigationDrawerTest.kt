/*
 * Lays out the main layout at a fixed size by hand, taps the drawer's handle, and checks where the
 * folded drawer stops against the home content above it.
 */
package com.ralriren.RalriRenAndroid.controls

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralriren.RalriRenAndroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A plain Application keeps the app's own start-up out of this layout test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationDrawerTest {

    @Test
    fun tapOnTheHandleFoldsTheDrawerToWhereTheHomeContentEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(R.layout.main)
        val main = activity.findViewById<MainLayout>(R.id.main_layout)!!
        // Builds an exact measure spec, so the layout gets exactly 480 by 800 pixels.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Measuring and laying out by hand gives the handle a real size and place before it is
        // touched.
        main.measure(exactly(480), exactly(800))
        main.layout(0, 0, 480, 800)
        val drawer = activity.findViewById<NavigationDrawer>(R.id.navigation_drawer)!!
        val handle = drawer.handle
        // The drawer starts opened, so the tap has to fold it.
        assertTrue(drawer.isOpened)

        // Both touch events hit the middle of the handle.
        val x = handle.width / 2f
        val y = handle.top + handle.height / 2f
        val now = SystemClock.uptimeMillis()
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up at the same point 50 ms apart are read as a tap, not a drag.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Moving the clock one second forward lets the folding animation end before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFalse(drawer.isOpened)
        assertEquals(drawer.semiClosedTop, handle.top)
        // the home content ends where the half-closed drawer begins, with a 2 pixel overlap
        val actionBar = activity.findViewById<View>(R.id.action_bar)!!
        val content = activity.findViewById<View>(R.id.flexible_content)!!
        // For example, a semiClosedTop of 500 needs the action bar's height plus the content's set
        // height to be 502.
        assertEquals(drawer.semiClosedTop + 2, actionBar.measuredHeight + content.layoutParams.height)
    }
}
