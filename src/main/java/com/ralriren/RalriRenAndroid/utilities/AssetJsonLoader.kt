package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

/**
 * Reads the JSON files bundled in the app's assets, the data the start-up sync falls back on when
 * the backend can't be reached.
 */
object AssetJsonLoader {

    /** The asset [fileName] as a JSON object, or null when it is missing or not a JSON object. */
    @JvmStatic
    fun loadJson(context: Context, fileName: String): JSONObject? = try {
        JSONObject(context.assets.open(fileName).bufferedReader().use { it.readText() })
    } catch (e: IOException) {
        Timber.e(e, "Missing asset %s", fileName)
        null
    } catch (e: JSONException) {
        Timber.e(e, "Asset %s is no JSON object", fileName)
        null
    }
}
