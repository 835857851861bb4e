/*
 * Calendar day cell that paints a divider at its right edge and a highlight shape behind its text,
 * and centres the text vertically. The drawables and the divider paint live in the companion, so
 * all cells share one set. That set is created from the first instance's context and sized on the
 * first changed layout. setHighlight chooses the shape, and draw paints the divider, then the
 * highlight, then the text.
 */
package com.ralriren.databinding.features.shared.dateselector.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayEndDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayHoverDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayMiddleDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayPlainDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayRangeDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DaySelectedDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayStartDrawable
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DayTodayDrawable
import com.ralriren.RalriRenAndroid.features.shared.view.CalendarBaseTextView
import kotlin.math.abs
import kotlin.math.roundToInt

class DayTextView(context: Context, attrs: AttributeSet?) : CalendarBaseTextView(context, attrs) {

    /**
     * Each field is filled once and reused by every cell, so bounds or state set on one drawable
     * affect all of them.
     */
    companion object {
        private var plainDrawable: Drawable? = null
        private var startDrawable: Drawable? = null
        private var middleDrawable: Drawable? = null
        private var endDrawable: Drawable? = null
        private var rangeDrawable: Drawable? = null
        private var hoverDrawable: Drawable? = null
        private var selectedDrawable: Drawable? = null
        private var todayDrawable: Drawable? = null
        private var dividerPaint: Paint? = null
        /**
         * Divider stroke width in pixels, also used to inset the line from the right edge.
         */
        private var dividerHeight: Int = 0
    }

    private var highlightDrawable: Drawable? = null
    var drawDivider = true

    init {
        initDividerPaint(context)
        initDrawables(context)
    }

    private fun drawableForPosition(dayPosition: Int): Drawable? {
        return when (dayPosition) {
            0 -> startDrawable
            1 -> plainDrawable
            2 -> middleDrawable
            3 -> endDrawable
            else -> startDrawable
        }
    }

    private fun initDividerPaint(context: Context) {
        if (dividerPaint == null) {
            dividerPaint = Paint().apply {
                color = ContextCompat.getColor(context, R.color.theme_white_smoke)
                val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.divider_height)
                strokeWidth = dividerHeight.toFloat()

                DayTextView.dividerHeight = dividerHeight
            }
        }
    }

    private fun initDrawables(context: Context) {
        // plainDrawable serves as the sign that all eight drawables already exist.
        if (plainDrawable != null) return
        plainDrawable = DayPlainDrawable(context)
        startDrawable = DayStartDrawable(context)
        middleDrawable = DayMiddleDrawable(context)
        endDrawable = DayEndDrawable(context)
        rangeDrawable = DayRangeDrawable(context)
        hoverDrawable = DayHoverDrawable(context)
        selectedDrawable = DaySelectedDrawable(context)
        todayDrawable = DayTodayDrawable(context)
    }

    private fun updateDrawableBounds(width: Int, height: Int) {
        // A non-zero width means bounds are already set, so later cells of a different size reuse
        // the first size.
        if (plainDrawable?.bounds?.width() != 0) return
        plainDrawable?.setBounds(0, 0, width, height)
        startDrawable?.setBounds(0, 0, width, height)
        middleDrawable?.setBounds(0, 0, width, height)
        endDrawable?.setBounds(0, 0, width, height)
        rangeDrawable?.setBounds(0, 0, width, height)
        hoverDrawable?.setBounds(0, 0, width, height)
        selectedDrawable?.setBounds(0, 0, width, height)
        todayDrawable?.setBounds(0, 0, width, height)
    }

    override fun draw(canvas: Canvas) {
        if (drawDivider) {
            // Subtracting the stroke width keeps the line inside the canvas: in a 100 px wide cell
            // with a 2 px divider, the line is drawn at x = 98.
            val dx = (canvas.width - dividerHeight).toFloat()
            canvas.drawLine(dx, 0f, dx, canvas.height.toFloat(), dividerPaint!!)
        }

        // Drawn before super.draw so that the text lands on top of the highlight.
        highlightDrawable?.draw(canvas)

        super.draw(canvas)
    }

    fun setHighlight(dayPosition: Int, highlightState: Int) {
        this.highlightDrawable = when (highlightState) {
            1 -> rangeDrawable
            2 -> todayDrawable
            // For example, setHighlight(0, 3) gives hoverDrawable, while setHighlight(3, 3) gives
            // rangeDrawable.
            3 -> if (dayPosition != 1 && dayPosition != 3) {
                hoverDrawable
            } else rangeDrawable
            // For example, setHighlight(3, 4) gives selectedDrawable, while setHighlight(2, 4)
            // gives rangeDrawable.
            4 -> if (dayPosition != 1 && dayPosition != 2) {
                selectedDrawable
            } else rangeDrawable
            5 -> drawableForPosition(dayPosition)
            else -> null
        }

        // Needed because draw reads highlightDrawable only on the next pass.
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) return

        updateDrawableBounds(right - left, bottom - top)

        val textHeight =
            abs(paint.fontMetrics.top.roundToInt()) + abs(paint.fontMetrics.bottom.roundToInt())
        // Top padding centres the font's top-to-bottom extent: a 48 px tall view with top -20 and
        // bottom 5 gets (48 - 25) / 2 = 11 px. Bottom padding is left as it was.
        val paddingVertical = (height - textHeight) / 2
        setPadding(paddingLeft, paddingVertical, paddingRight, paddingBottom)
    }
}
