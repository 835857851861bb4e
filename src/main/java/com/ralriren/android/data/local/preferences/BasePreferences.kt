package com.ralriren.android.data.local.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * A preferences file of the app, named by the subclass, with its string values.
 */
abstract class BasePreferences(context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
    }

    abstract fun getPreferencesName(): String

    protected fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    protected fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
