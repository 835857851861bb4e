/*
 * Drives PostcardOverlayImageView through its steps with synthetic touch events. Every tap moves
 * it to its next step, and the tests read the instruction text for each step. A handler reports
 * the overlay's position and a fixed 1080 by 1920 screen. Two-finger events are built pointer by
 * pointer so a rotation can be checked in the edit step.
 */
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

/**
 * A plain Application is enough for the view to inflate its own layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostcardOverlayViewTest {

    @Test
    fun eachTapMovesTheOverlayToItsNextStep() {
        val context = RuntimeEnvironment.getApplication()
        val overlay = PostcardOverlayImageView(context, null)
        // The handler supplies the screen size the view asks for; position changes are not checked
        // in this test.
        overlay.setOnOverlayPositionChangeHandler(object : PostcardOverlayView.OnOverlayPositionChange {
            override fun positionOverlayChanged(overlayPosition: OverlayPosition) {}
            override fun screenSize() = Point(1080, 1920)
        })
        val instruction = overlay.findViewById<TextView>(R.id.instruction_text)!!

        // A down and an up at the same point, then one second of main-looper time, so any step
        // change or animation ends before the text is read.
        fun tap() {
            val t = SystemClock.uptimeMillis()
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // The first tap moves to the step for moving, pinching and rotating.
        tap()
        assertEquals(context.getString(R.string.postcard_overlay_instruction_text_move_pinch_zoom_rotate), instruction.text.toString())
        // The next tap moves to the step that asks for a tap to preview.
        tap()
        assertEquals(context.getString(R.string.postcard_overlay_instruction_text_tap_to_preview), instruction.text.toString())
    }

    /** In the edit step two fingers turning counter-clockwise on the screen turn the overlay with them. */
    @Test
    fun aTwoFingerTurnRotatesTheOverlayTheWayTheFingersTurn() {
        val overlay = PostcardOverlayImageView(RuntimeEnvironment.getApplication(), null)
        var position: OverlayPosition? = null
        overlay.setOnOverlayPositionChangeHandler(object : PostcardOverlayView.OnOverlayPositionChange {
            // Keeps the latest position so the rotation can be read after the move.
            override fun positionOverlayChanged(overlayPosition: OverlayPosition) { position = overlayPosition }
            override fun screenSize() = Point(1080, 1920)
        })
        val t = SystemClock.uptimeMillis()
        // This first tap enters the edit step, the same step the first test reaches with one tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // All events of the gesture share one down time, as the events of a single gesture do.
        val down = SystemClock.uptimeMillis()
        // Pairs of arguments are x and y for each finger; pointer ids match their index, so finger
        // 0 stays id 0 through the gesture.
        fun touch(action: Int, vararg xy: Float) {
            val n = xy.size / 2
            val properties = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
            overlay.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // ACTION_POINTER_DOWN with index 1 shifted into the action marks the second finger as the
        // one that went down.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 200f, 100f)
        // The second finger goes 30 degrees up around the first: counter-clockwise, a negative view rotation.
        touch(MotionEvent.ACTION_MOVE, 100f, 100f, 186.6f, 50f)
        // The second finger starts 100 right of the first and moves to (86.6, -50) from it;
        // atan2(-50, 86.6) is -30 degrees, and the 0.5 tolerance covers the rounded 86.6.
        assertEquals(-30f, position!!.rotationDegrees, 0.5f)
    }
}
