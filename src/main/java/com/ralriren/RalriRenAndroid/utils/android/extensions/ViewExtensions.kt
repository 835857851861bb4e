package com.ralriren.RalriRenAndroid.utils.android.extensions

import android.content.res.TypedArray
import android.util.TypedValue
import android.view.View

/**
 * Converts a size in dp to whole pixels at this view's display density.
 */
fun View.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

/**
 * Reads the styled attributes in [block], then recycles the array.
 */
inline fun <R> TypedArray.with(block: TypedArray.() -> R): R =
    try {
        block()
    } finally {
        recycle()
    }
