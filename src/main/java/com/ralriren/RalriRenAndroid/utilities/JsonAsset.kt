package com.ralriren.RalriRenAndroid.utilities

import android.content.Context

/**
 * The app's bundled JSON files, read as text for Gson; a missing file throws IOException.
 */
class JsonAsset(private val context: Context) {

    fun load(fileName: String): String = context.assets.open(fileName).bufferedReader().use { it.readText() }
}
