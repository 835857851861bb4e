package com.ralriren.RalriRenAndroid.utilities.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Looks drawables up in the app's resources, so view models can show icons without a screen's context. */
class DrawableLookup(private val context: Context) {

    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
