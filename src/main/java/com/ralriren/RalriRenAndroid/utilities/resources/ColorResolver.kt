package com.ralriren.RalriRenAndroid.utilities.resources

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Looks colours up in the app's resources, so view models can colour views without a screen's context. */
class ColorResolver(private val context: Context) {

    @ColorInt
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
