package com.ralriren.RalriRenAndroid.common.ui.extensions

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The same padding, in pixels, on all four sides.
 */
fun View.setPaddingAll(padding: Int) = setPadding(padding, padding, padding, padding)

/**
 * A colour resource's value in the view's context.
 */
fun View.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
