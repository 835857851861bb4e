package com.ralriren.RalriRenAndroid.common.util.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a view's context belongs to (written from its one caller), null when none. */
object CurrentActivityProvider {
    fun get(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
