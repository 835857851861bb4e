package com.dradalin.chatsdk

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * How one text type looks: size and letter spacing in sp, colour, typeface and letter case.
 */
open class ASAPPTextTypeConfig(
    val fontSize: Float,
    @ColorInt val color: Int,
    val typeface: Typeface?,
    val letterSpacing: Float,
    val case: ASAPPCaseStyle = ASAPPCaseStyle.ORIGINAL
)
