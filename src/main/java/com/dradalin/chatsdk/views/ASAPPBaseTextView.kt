/*
 * Contract for views that take text styling either from a TextType or from a ready config, with an
 * optional color that overrides the config's own color.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList

import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.TextType

interface ASAPPBaseTextView {
    fun applyTextType(context: Context, textType: TextType?)

    fun applyTextType(context: Context, textType: TextType?, color: ColorStateList?)

    fun applyTextTypeConfig(config: ASAPPTextTypeConfig?)

    fun applyTextTypeConfig(config: ASAPPTextTypeConfig?, color: ColorStateList?)
}
