package com.ralriren.RalriRenAndroid.utilities.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings, one shared preferences file read and written through static calls.
 */
object AppConfig {
    private const val PREFS_NAME = "app_config"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun initialize(context: Context) {
        prefs(context)
    }

    @JvmStatic
    fun contains(context: Context, key: String): Boolean = prefs(context).contains(key)

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, defaultValue: String? = null): String? =
        prefs(context).getString(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean = prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int = prefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long = prefs(context).getLong(key, defaultValue)

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
}
