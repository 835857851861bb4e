/*
 * Drives a TapPanZoomImageView with synthetic multi-touch events and reads back its image matrix.
 * One test pinches outward to zoom and then drags one finger to pan. The other sets an image after
 * the first measure and checks that layout still fits and centres it.
 */
package com.tellelio.detools.widgets

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanZoomImageViewTest {
    /**
     * Event times must increase, so each synthetic event comes 20 ms after the one before it.
     */
    private var time = 0L

    /**
     * Builds one event with a pointer per x value. Pointer ids equal their indexes, and every
     * pointer sits at y = 50, so all motion is horizontal.
     */
    private fun touch(view: View, action: Int, vararg xs: Float) {
        val properties = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 50f; pressure = 1f; size = 1f } }
        time += 20
        val event = MotionEvent.obtain(0, time, action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * The nine matrix entries, which are indexed by Matrix.MSCALE_X, MTRANS_X and the other
     * constants.
     */
    private fun values(view: PanZoomImageView) = FloatArray(9).also { view.imageMatrix.getValues(it) }

    @Test
    fun pinchZoomsTheImageAndADragThenPansIt() {
        val view = TapPanZoomImageView(RuntimeEnvironment.getApplication())
        view.setImageDrawable(BitmapDrawable(view.resources, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)

        // The fingers start 200 px apart at -50 and 150. Each step moves them 10 px further out,
        // so after ten steps they are 400 px apart, a span that doubles and clears the 1.5 bound.
        touch(view, MotionEvent.ACTION_DOWN, -50f)
        // The pointer index is shifted into the action, which marks the second finger as the one
        // going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50f, 150f)
        for (step in 1..10) touch(view, MotionEvent.ACTION_MOVE, -50f - 10 * step, 150f + 10 * step)
        touch(view, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), -150f, 250f)
        touch(view, MotionEvent.ACTION_UP, -150f)
        val zoomed = values(view)
        assertTrue(zoomed[Matrix.MSCALE_X] > 1.5f)

        // The finger moves from 50 to 30, a pan of 20 px to the left, so the x translation drops
        // by exactly 20 at the zoomed scale.
        touch(view, MotionEvent.ACTION_DOWN, 50f)
        touch(view, MotionEvent.ACTION_MOVE, 40f)
        touch(view, MotionEvent.ACTION_MOVE, 30f)
        touch(view, MotionEvent.ACTION_UP, 30f)
        assertEquals(zoomed[Matrix.MTRANS_X] - 20f, values(view)[Matrix.MTRANS_X], 0.01f)
    }

    /** An image set after the view has its size is still fitted to the view and centred. */
    @Test
    fun anImageSetAfterTheViewIsMeasuredIsFittedToIt() {
        val view = TapPanZoomImageView(RuntimeEnvironment.getApplication())
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        // The bitmap takes the view's display metrics, so the drawable's intrinsic size stays 50
        // by 25 with no density scaling.
        view.setImageDrawable(BitmapDrawable(view.resources, Bitmap.createBitmap(view.resources.displayMetrics, 50, 25, Bitmap.Config.ARGB_8888)))
        view.measure(size, size)
        view.layout(0, 0, 100, 100)
        // Fitting a 50-by-25 image into 100-by-100 scales it by 100 / 50 = 2 to 100-by-50.
        // Centring it leaves (100 - 50) / 2 = 25 px above it.
        val fitted = values(view)
        assertEquals(2f, fitted[Matrix.MSCALE_X], 0.01f)
        assertEquals(25f, fitted[Matrix.MTRANS_Y], 0.01f)
    }
}
