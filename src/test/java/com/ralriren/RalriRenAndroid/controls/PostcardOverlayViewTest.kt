package com.ralriren.RalriRenAndroid.controls

import android.app.Application
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.ralriren.RalriRenAndroid.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostcardOverlayViewTest {

    @Test
    fun eachTapMovesTheOverlayToItsNextStep() {
        val context = RuntimeEnvironment.getApplication()
        val overlay = PostcardOverlayImageView(context, null)
        overlay.setOnOverlayPositionChangeHandler(object : PostcardOverlayView.OnOverlayPositionChange {
            override fun positionOverlayChanged(overlayPosition: OverlayPosition) {}
            override fun screenSize() = Point(1080, 1920)
        })
        val instruction = overlay.findViewById<TextView>(R.id.instruction_text)!!

        fun tap() {
            val t = SystemClock.uptimeMillis()
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        tap()
        assertEquals(context.getString(R.string.postcard_overlay_instruction_text_move_pinch_zoom_rotate), instruction.text.toString())
        tap()
        assertEquals(context.getString(R.string.postcard_overlay_instruction_text_tap_to_preview), instruction.text.toString())
    }
}
