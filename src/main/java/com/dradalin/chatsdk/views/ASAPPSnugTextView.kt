package com.dradalin.chatsdk.views

import android.content.Context
import android.text.Layout
import android.util.AttributeSet

/**
 * A text view that, when its width is not fixed, shrinks to its widest line instead of the width
 * it was offered.
 */
internal class ASAPPSnugTextView : ASAPPTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // if no definite width,
        // snug up to the size of the longest line
        // no need for calculations if there's only 1 line
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // An EXACTLY width is kept as measured.
        if (widthMode != MeasureSpec.EXACTLY) {
            val layout: Layout = this.layout
            val linesCount = layout.lineCount
            // A single line already fits its width after the normal measure, so only multi-line
            // text is shrunk.
            if (linesCount > 1) {
                // For example, lines of 120.3 and 98.0 px with 8 px padding on each side give 121
                // + 16 = 137 px.
                val width: Int =
                    Math.ceil(
                        ((0 until linesCount).map {
                            layout.getLineWidth(it)
                        }).maxOrNull()?.toDouble() ?: 0.0
                    ).toInt() + compoundPaddingLeft + compoundPaddingRight

                // ensure the measured width doesn't exceed the longest allowed
                val longestAllowedWidth = maxWidth

                // A maxWidth of 0 or less is treated as no limit; the height from the normal
                // measure is kept.
                setMeasuredDimension(
                    if (longestAllowedWidth > 0) minOf(width, longestAllowedWidth) else width,
                    measuredHeight
                )
            }
        }
    }
}
