package com.dradalin.chatsdk

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * How one kind of button looks: its text type, and its text and background colours when normal,
 * pressed and disabled (and a border colour, if it has one).
 */
class ASAPPButtonTypeConfig(
    fontSize: Float,
    typeface: Typeface?,
    letterSpacing: Float,
    case: ASAPPCaseStyle,
    @ColorInt val textNormal: Int,
    @ColorInt val textHighlighted: Int,
    @ColorInt val textDisabled: Int,
    @ColorInt val backgroundNormal: Int,
    @ColorInt val backgroundHighlighted: Int,
    @ColorInt val backgroundDisabled: Int,
    @ColorInt val border: Int? = null
) : ASAPPTextTypeConfig(fontSize, textNormal, typeface, letterSpacing, case)
