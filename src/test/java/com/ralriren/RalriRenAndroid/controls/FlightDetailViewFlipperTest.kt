package com.ralriren.RalriRenAndroid.controls

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlightDetailViewFlipperTest {

    @Test
    fun flipsToTheBackSideAndIgnoresTapsWhileTurning() {
        val context = RuntimeEnvironment.getApplication()
        val flipper = FlightDetailViewFlipper(context, null)
        flipper.addView(View(context))
        flipper.addView(View(context))
        val front = View(context)
        val back = View(context)
        flipper.setShades(front, back)

        flipper.showNext()
        assertEquals(1, flipper.displayedChild)
        // the front face darkens and the back one clears during the turn
        assertEquals(true, front.background is android.graphics.drawable.TransitionDrawable)

        // a second tap before the turn ends does not flip back
        flipper.showNext()
        assertEquals(1, flipper.displayedChild)
    }
}
