/*
 * Each method forwards to the Context or its Resources, and all the formatting variants behave
 * alike.
 */
package com.ralriren.RalriRenAndroid.utilities.strings

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import javax.inject.Inject

/**
 * Looks strings up in the app's resources, so view models can show text without holding a
 * screen's context.
 */
class StringLookup @Inject constructor(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    /**
     * getString with arguments, getFormattedString, formatString and format all call
     * getString(resId, *args). They fill the resource's format placeholders in order, as
     * String.format does.
     */
    fun getString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun formatString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun format(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /**
     * quantity only picks the plural form. To print the number, it must also be passed in args.
     */
    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg args: Any?): String =
        context.resources.getQuantityString(resId, quantity, *args)

    /**
     * A text array keeps any styling of its items, which getString would drop.
     */
    fun getTextArray(@ArrayRes resId: Int): Array<CharSequence> = context.resources.getTextArray(resId)
}
