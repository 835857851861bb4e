/*
 * Caps the width a LinearLayout measures at maxWidth, read from XML attributes; a missing or zero
 * value leaves measuring unchanged. onMeasure narrows the incoming width spec before the normal
 * pass, then clamps the result again. Only the constructors that take attributes read it, so a
 * view built with the context alone has no limit.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import com.dradalin.chatsdk.R
import kotlin.math.min

/**
 * Custom LinearLayout that can be set to have a maxWidth attribute
 */
internal open class MaxWidthLinearLayout : LinearLayout {
    private var maxWidth: Int = 0

    constructor(context: Context) : super(context)

    private fun readAttributes(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout)
        // Defaults to 0 when the attribute is absent, which means no limit; recycle releases the
        // typed array.
        maxWidth = array.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_maxWidth, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        // Example with maxWidth 600: EXACTLY 1080 becomes EXACTLY 600, AT_MOST 400 stays AT_MOST
        // 400.
        val limitedSpec = when {
            maxWidth <= 0 -> widthMeasureSpec
            // With no parent bound, children may take up to maxWidth but no more.
            mode == MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(min(maxWidth, MeasureSpec.getSize(widthMeasureSpec)), mode)
        }
        super.onMeasure(limitedSpec, heightMeasureSpec)

        // Keeps the final width within maxWidth whatever the superclass measured.
        val width = if (maxWidth > 0) min(maxWidth, measuredWidth) else measuredWidth
        val height = measuredHeight

        // Height is kept from the pass measured against the limited width, so wrapped children
        // fit within maxWidth.
        setMeasuredDimension(width, height)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }
}
