package com.dradalin.chatsdk

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * How one text type looks: size and letter spacing in sp, colour and typeface.
 */
data class ASAPPTextTypeConfig(
    val fontSize: Float,
    @ColorInt val color: Int,
    val typeface: Typeface?,
    val letterSpacing: Float
)
