package com.ralriren.RalriRenAndroid.utilities.resources

import android.content.Context
import androidx.annotation.DimenRes

/** Looks dimensions up in the app's resources, in pixels, so view models can size views without a screen's context. */
class DimenLookup(private val context: Context) {
    fun getDimen(@DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)
}
