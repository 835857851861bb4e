/*
 * Sizes the pager to its tallest attached page by measuring twice. It first runs a normal pass,
 * then re-measures each child at the padded width with unbounded height. Finally it measures the
 * pager again with an exact height equal to that maximum.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.max

/**
 *  Measures every page and gives the pager the height of the tallest one, so all pages keep a consistent height.
 */
class TravelCardBoardingPassViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    init {
        // Keeps up to seven pages on each side attached, so they stay children and count toward
        // the height.
        offscreenPageLimit = 7
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = getViewWidth(widthMeasureSpec)
        val measureSpec =
            View.MeasureSpec.makeMeasureSpec(max(0, width), View.MeasureSpec.getMode
                (widthMeasureSpec))

        val childCount = childCount
        var height = 0

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // A spec of 0 is UNSPECIFIED, so each page reports its full height.
                child.measure(measureSpec, 0)
                val childHeight = child.measuredHeight
                if (childHeight > height) {
                    height = childHeight
                }
            }
        }

        super.onMeasure(
            widthMeasureSpec,
            if (height != 0) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else heightMeasureSpec
        )
    }

    private fun getViewWidth(measureSpec: Int): Int {
        return View.MeasureSpec.getSize(measureSpec) - paddingLeft - paddingRight
    }
}
