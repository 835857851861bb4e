@file:JvmName("MockCheckInServiceKt")

package com.ralriren.android.data.remote.api.mock

import android.content.Context
import com.google.gson.Gson
import com.ralriren.android.utilities.FileUtils
import org.json.JSONObject

// Parses a bundled mock JSON file into the requested response type.
inline fun <reified T> getDataFromLocalFile(context: Context, path: String): T {
    // A new Gson is built on each call. No parser state is shared across mocked responses.
    val gson = Gson()
    // When getJSONFromFile returns null, an exception is thrown rather than parsing the
    // string "null".
    val response = (getJSONFromFile(context, path)
        ?: throw IllegalStateException("Mock file could not be loaded: $path")).toString()
    // The reified T lets T::class.java name the concrete response class at each call site. Generic
    // parameters of T are not captured.
    return gson.fromJson(response, T::class.java)
}

/**
 * Nullable: the result comes straight from FileUtils.loadJson without further checks.
 */
fun getJSONFromFile(context: Context, path: String): JSONObject? {
    return FileUtils.loadJson(context, path)
}
