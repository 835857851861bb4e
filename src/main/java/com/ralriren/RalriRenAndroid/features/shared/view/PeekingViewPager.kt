/*
 * A ViewPager that, after each measure pass, pads its left and right sides by its measured width
 * divided by peekFraction. peekFraction comes from the PeekingViewPager styleable when attributes
 * are given, otherwise it stays 4.
 */
package com.ralriren.RalriRenAndroid.features.shared.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.ralriren.RalriRenAndroid.R

class PeekingViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    // Each side is padded by 1/peekFraction of the measured width.
    private var peekFraction = 4

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PeekingViewPager)
            peekFraction = a.getInteger(0, peekFraction)
            a.recycle()
        }
    }

    companion object {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Example: a width of 1080 with the default fraction of 4 gives 270 px on each side.
        val verticalPadding = measuredWidth/peekFraction
        setPadding(verticalPadding, 0, verticalPadding, 0)
    }
}
