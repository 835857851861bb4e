/*
 * Stores and reads values in one private SharedPreferences file of the application context.
 * Booleans and strings are Gson-encoded to JSON text before saving and decoded on load. The
 * queue-subtype and recent-search entries are stored as raw JSON text without any decoding. Their
 * keys come from format resources filled with an ID, so each ID gets its own entry. Every access
 * resolves the context through `llConfig().requireApplicationContext()`, so the SDK configuration
 * must provide a context before any call.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.GsonBuilder
import com.dorvomex.sdk.R

class LLSharedPreferences() {

    /**
     * The argument is substituted into the format resource. For example, two different IDs give
     * two distinct keys, so their entries never overwrite each other.
     */
    private fun computeQueueSubtypesSelected_jsonSharedPreferenceKey(venueId: String): String {
        return llConfig().requireApplicationContext().getString(R.string.ll_shared_preferences_key_security_types_selected_data_for_queuetype, venueId)
    }

    private fun computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(venueId: String): String {
        return llConfig().requireApplicationContext().getString(R.string.ll_shared_preferences_key_recent_search_results_data_for_venue, venueId)
    }

    private fun getSharedPreferences(): SharedPreferences {
        // The file name comes from a format resource filled with a fixed argument, so every call
        // opens the same file.
        val fileName = llConfig().requireApplicationContext().getString(R.string.ll_shared_preferences_file_name, "2")
        return llConfig().requireApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    private fun getSharedPreferencesEditor(): SharedPreferences.Editor {
        return getSharedPreferences().edit()
    }

    private fun saveSharedPreferenceKeyValuePair(key: String, value_json: String) {
        val editor = getSharedPreferencesEditor()
        editor.putString(key, value_json)
        // `apply()` updates the in-memory map at once and writes to disk in the background. A load
        // right after a save in the same process therefore sees the new value.
        editor.apply()
    }

    //
    // load
    //

    fun loadBooleanSharedPreference(keyResourceId: Int): Boolean {
        val sharedPreferences = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        val valueJson = sharedPreferences.getString(key, null)
        // A missing key throws instead of returning a default. Callers can check
        // `sharedPreferenceForKeyExists` first.
        if (valueJson == null) {
            throw IllegalArgumentException("No existing shared preference for key [$key]")
        }
        else {
            // The stored text is JSON. For example, a saved `true` is held as the text "true" and
            // decoded back here.
            return GsonBuilder().create().fromJson(valueJson, Boolean::class.java)
        }
    }

    /**
     * This returns the stored text as is, or null when nothing was saved for this ID.
     */
    fun loadQueueSubtypesSelected_json(queueTypeId: String): String? {
        return getSharedPreferences().getString(computeQueueSubtypesSelected_jsonSharedPreferenceKey(queueTypeId), null)
    }

    fun loadSearchResults_RecentSearchResults_Data_json(venueId: String): String? {
        return getSharedPreferences().getString(computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(venueId), null)
    }

    fun loadStringSharedPreference(keyResourceId: Int): String {
        val sharedPreferences = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        val valueJson = sharedPreferences.getString(key, null)
        if (valueJson == null) {
            throw IllegalArgumentException("No existing shared preference for key [$key]")
        }
        else {
            return GsonBuilder().create().fromJson(valueJson, String::class.java)
        }
    }

    //
    // misc
    //

    fun purgeDorvoMexSharedPreferences() {
        // `clear()` removes every key in the file, including the per-ID queue and search entries.
        // Any exception is only logged, so callers never see a failure.
        try {
            val sharedPreferences = getSharedPreferences()
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.apply()
        } catch (exception: Exception) {
            llLogWarning(exception)
        }
    }

    //
    // save
    //

    fun saveBooleanSharedPreference(keyResourceId: Int, value: Boolean) {
        // For example, `false` becomes the text "false", which `loadBooleanSharedPreference`
        // decodes.
        val value_json = GsonBuilder().create().toJson(value, Boolean::class.java)
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        saveSharedPreferenceKeyValuePair(key, value_json)
    }

    fun saveQueueSubtypesSelected_json(queueTypeId: String, secTypes_json: String) {
        saveSharedPreferenceKeyValuePair(computeQueueSubtypesSelected_jsonSharedPreferenceKey(queueTypeId), secTypes_json)
    }

    fun saveSearchResults_RecentSearchResults_Data_json(venueId: String, searchResults_RecentSearchResults_Data_json: String) {
        saveSharedPreferenceKeyValuePair(computeSearchResults_RecentSearchResults_Data_JsonSharedPreferenceKey(venueId), searchResults_RecentSearchResults_Data_json)
    }

    fun saveStringSharedPreference(keyResourceId: Int, value: String?) {
        // Gson writes a null value as the text "null", so the key is still stored and counts as
        // existing.
        val value_json = GsonBuilder().create().toJson(value, String::class.java)
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        saveSharedPreferenceKeyValuePair(key, value_json)
    }

    //
    // test
    //

    fun sharedPreferenceForKeyExists(keyResourceId: Int): Boolean {
        val sharedPreferences = getSharedPreferences()
        val key = llConfig().requireApplicationContext().getString(keyResourceId)
        // This only tests for a stored string, so an entry holding the JSON text "null" still
        // counts as present.
        val valueJson = sharedPreferences.getString(key, null)
        return valueJson != null
    }

}
