/*
 * Loads a bundled JSON asset and maps it with Gson onto the type the caller expects, giving the
 * mock services their canned response bodies.
 */
@file:JvmName("MockCheckInServiceKt")

package com.ralriren.RalriRenAndroid.data.remote.api.mock

import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader
import org.json.JSONObject

/**
 * reified T lets T::class.java follow the inferred return type, for example ChangeSeatsResponse
 * when called from changeSeats.
 */
inline fun <reified T : Any> getDataFromLocalFile(context: Context, path: String): T {
    // A missing or unreadable file throws here rather than parsing the string "null".
    val json = getJSONFromFile(context, path)
        ?: throw IllegalStateException("Mock file could not be loaded: $path")
    return Gson().fromJson(json.toString(), T::class.java)
}

fun getJSONFromFile(context: Context, path: String): JSONObject? {
    return AssetJsonLoader.loadJson(context, path)
}
