/*
 * Holds SDK-wide settings in one replaceable singleton that other code reads. Setting accountID
 * may trigger install ID generation. Setting applicationContext or analyticsServerType schedules
 * the analytics synchronizer once a context is present and the server type isn't NONE. Analytics
 * user properties are stored as one JSON object string in shared preferences, and each change
 * rewrites that string and logs an app-and-user-properties event. The analytics methods call
 * requireAccountID, so accountID must be set before them.
 */
package com.dorvomex.sdk.llpublic

import android.content.Context
import android.util.Log
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.ANALYTICS_USER_PROPERTIES_MAX_COUNT
import com.dorvomex.sdk.llprivate.LLSharedPreferences
import com.dorvomex.sdk.llprivate.createAnalyticsEventJSONStringAppAndUserProperties
import com.dorvomex.sdk.llprivate.isValidAnalyticsUserPropertyKey
import com.dorvomex.sdk.llprivate.isValidAnalyticsUserPropertyValue
import com.dorvomex.sdk.llprivate.llCacheDirForDorvoMex
import com.dorvomex.sdk.llprivate.llPrivateDI
import com.dorvomex.sdk.llprivate.logAnalyticsEvent
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventSynchronizer
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

class LLConfiguration {

    companion object {
        var singleton: LLConfiguration = LLConfiguration()
    }

    var accountID: String? = null
        set(value) {
            // The property type is nullable, but null is rejected here, so once an ID is set it
            // can't be cleared.
            if (value == null) {
                throw java.lang.IllegalArgumentException("DorvoMex accountID cannot be set to null")
            }
            // Only a changed ID reaches install ID generation, so assigning the same value twice
            // does nothing. runBlocking holds the calling thread until that suspend call returns.
            if(field != value) {
                field = value
                runBlocking {
                    llPrivateDI().installIDGenerator.maybeGenerateNewInstallID(value)
                }
            }
        }

    var darkMode: Boolean = false
    var doLogHTTP: Boolean = false
    var doLogMapbox: Boolean = false
    var doShowAboutOnShake: Boolean = false
    var hideMapControls: Boolean = false
    var hideDirectionsSummaryControls: Boolean = false
    var hideDirectionsSummaryAccessibilityControls: Boolean = false
    var grabCustomerId: String? = null
    var grabStyles: Any? = null

    var assetStage = "PROD"

    var llUIThemeDefaultFilePathRelativeToAssetsDir = "dorvomex/lluithemes/default.json"
    var llUIThemeDarkFilePathRelativeToAssetsDir = "dorvomex/lluithemes/dark.json"
    var customActionsFilePathRelativeToAssetsDir = "dorvomex/llplaces/defaultLLCustomActions.json"

    /**
     * Nullable, so callers may turn the default priming list off entirely.
     */
    var cachePrimer: List<String>? = listOf("gate")

    var maxSearchResults = 20
    var cameraAnimationDurationMilliseconds: Long = 250

    /**
     * Distance in meters that the current location must be from the nav path before the route is
     * recalculated.
     */
    var distanceFromCurrentLocationToNavPathRequiredToRecalculateRouteInMeters = 10

    var preventInfinitelyRepeatingAnimations = false

    var preventInitialPanAndZoom = false

    var doPreventDebouncingAnalyticsEvents = false

    var applicationContext: Context? = null
        set(value) {
            Log.d("dorvomex", "Atrius Personal Wayfinder Android SDK |3.2.50| received applicationContext")
            field = value
            // Runs on every assignment, even a repeated value; a null context is skipped by the
            // helper.
            maybeScheduleAnalyticsEventSynchronizer()
        }

    var analyticsServerType: AnalyticsServerType = AnalyticsServerType.PRODUCTION
        set(value) {
            // An unchanged value does nothing. For a new value, requireAccountID runs before the
            // field is stored, so a missing ID throws and the old server type stays in place.
            if(field != value) {
                requireAccountID()
                field = value
                maybeScheduleAnalyticsEventSynchronizer()
                runBlocking {
                    val analyticsEventJSONString = createAnalyticsEventJSONStringAppAndUserProperties()
                    logAnalyticsEvent(analyticsEventJSONString)
                }
            }
        }

    private fun maybeScheduleAnalyticsEventSynchronizer() {
        // Both a context and a server type other than NONE are needed before scheduling.
        if(applicationContext != null && analyticsServerType != AnalyticsServerType.NONE) {
            AnalyticsEventSynchronizer.scheduleAnalyticsEventSynchronizer(applicationContext!!)
        }
    }
    private suspend fun saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(analyticsUserPropertiesJSONObject: JSONObject) {
        // The whole stored object is overwritten, not merged, and it is saved before the event is
        // logged.
        LLSharedPreferences().saveStringSharedPreference(R.string.ll_shared_preferences_key_analyticsUserProperties, analyticsUserPropertiesJSONObject.toString())
        logAnalyticsEvent(createAnalyticsEventJSONStringAppAndUserProperties())
    }

    fun requireAccountID(): String {
        return accountID ?: throw IllegalStateException("LLConfiguration.accountID must be set before calling any LocusMaps Android SDK APIs")
    }

    fun requireApplicationContext(): Context {
        return applicationContext ?: throw IllegalStateException("LLConfiguration.applicationContext must be set before calling any LocusMaps Android SDK APIs")
    }

    fun resetAnalyticsUserProperties() {
        requireAccountID()
        runBlocking {
            // Passing an empty object discards every stored user property.
            saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(JSONObject())
        }
    }

    fun setAnalyticsUserPropertyString(key: String, value: String?) {
        // Key and value are validated before the accountID check, so bad arguments throw
        // IllegalArgumentException even when no ID is set.
        if(!isValidAnalyticsUserPropertyKey(key)) {
            throw IllegalArgumentException("Analytics user property key should contain 1 to 128 alphanumeric characters or underscores and must start with an alphabetic character but got |$key|")
        }
        if(!isValidAnalyticsUserPropertyValue(value)) {
            throw IllegalArgumentException("Analytics user property values can be up to 128 characters long or be null but got |$value|")
        }
        requireAccountID()
        val llSharedPreferences = LLSharedPreferences()
        val analyticsUserPropertiesJSONObject = if (llSharedPreferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_analyticsUserProperties)) {
            JSONObject(llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_analyticsUserProperties))
        } else {
            JSONObject()
        }
        // The existing key is removed first. A null value therefore deletes it: with {"a":"1"},
        // setting a to null leaves {}.
        if(analyticsUserPropertiesJSONObject.has(key)) {
            analyticsUserPropertiesJSONObject.remove(key)
        }
        if(null != value) {
            analyticsUserPropertiesJSONObject.put(key, value)
        }
        // The count is checked after the edit, so replacing a key already at the limit passes
        // while adding a new one throws. Nothing is saved on a throw.
        if(analyticsUserPropertiesJSONObject.length() > ANALYTICS_USER_PROPERTIES_MAX_COUNT) {
            throw IllegalArgumentException("Analytics user properties exceeds maximum number of properties |10| |$analyticsUserPropertiesJSONObject|")
        }
        runBlocking {
            saveAnalyticsUserPropertiesToSharedPreferencesAndLogAnalyticsEventAppAndUserProperties(analyticsUserPropertiesJSONObject)
        }
    }

    fun purgeDiskCache() {
        // Deletes the SDK cache directory and everything beneath it.
        llCacheDirForDorvoMex().deleteRecursively()
    }

    fun purgeDorvoMexSharedPreferences() {
        LLSharedPreferences().purgeDorvoMexSharedPreferences()
    }
}
