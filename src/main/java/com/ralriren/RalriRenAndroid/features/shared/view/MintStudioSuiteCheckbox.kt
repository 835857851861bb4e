/*
 * Draws a checkbox whose button drawable is centred in the view's full width and height, clamped
 * so it never goes past the view's edges. onDraw works out that rectangle, moves the background's
 * touch hotspot to the same rectangle, then draws the drawable shifted by the scroll offset. It
 * never calls the superclass onDraw, so only the drawable is painted.
 */
package com.ralriren.RalriRenAndroid.features.shared.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * Custom checkbox view that centers the button drawable in the view.
 */
class MintStudioSuiteCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatCheckBox(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        // Center the button drawable within the view bounds
        buttonDrawable?.let { drawable ->
            val middle = (height - drawable.intrinsicHeight) / 2

            // Example: with a height of 40 and a drawable 24 tall, middle is 8 and the bounds run
            // from 8 to 32. With a drawable 50 tall, middle is -5, so top becomes 0 and bottom is
            // capped at 40.
            val rectY = middle.coerceAtLeast(0)
            val rectBottom = (rectY + drawable.intrinsicHeight).coerceAtMost(height)

            // Centred horizontally in the same way as the vertical case, and clamped to 0 when the
            // drawable is wider than the view.
            val rectX = ((width - drawable.intrinsicWidth) / 2).coerceAtLeast(0)

            val rectRight = (rectX + drawable.intrinsicWidth).coerceAtMost(width)
            drawable.setBounds(
                rectX,
                rectY,
                rectRight,
                rectBottom
            )

            // Keeps touch feedback centred on the drawable rather than the whole view.
            background?.let { background ->
                background.setHotspotBounds(
                    rectX,
                    rectY,
                    rectRight,
                    rectBottom
                )
            }
        }

        buttonDrawable?.let {
            val scrollX = scrollX
            val scrollY = scrollY
            if (scrollX == 0 && scrollY == 0) {
                it.draw(canvas)
            } else {
                // The shift is undone right after drawing, so the canvas is left as it was found.
                canvas.translate(scrollX.toFloat(), scrollY.toFloat())
                it.draw(canvas)
                canvas.translate((-scrollX).toFloat(), (-scrollY).toFloat())
            }
        }
    }
}
