package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R

internal open class InstallIDGeneratorImpl: InstallIDGenerator {

    // Install ID is kept in shared preferences for a given accountID.
    // A new one is generated if the accountID changes.

    private val llSharedPreferences =
        LLSharedPreferences()

    private val installIDKey =
        R.string.ll_shared_preferences_key_install_id
    private val accountIDKey =
        R.string.ll_shared_preferences_key_account_id

    /**
     * Both existence checks must run before saving, since the save below makes the install ID key
     * exist.
     */
    override suspend fun maybeGenerateNewInstallID(accountID: String) {
        val doInstallIDEntryForKeyExist = llSharedPreferences.sharedPreferenceForKeyExists(installIDKey)
        // A missing stored account ID counts as a new account, so the install ID is regenerated.
        val isNewAccountID = if (llSharedPreferences.sharedPreferenceForKeyExists(accountIDKey)) {
            val oldAccountID = llSharedPreferences.loadStringSharedPreference(accountIDKey)
            accountID != oldAccountID
        }
        else {
            // If the accountIDKey did not exist yet in shared preferences,...
            // Then we should consider the accountID as new.
            true
        }
        // Generate new installID only if one doesn't already exist or if accountID has changed...
        if (doInstallIDEntryForKeyExist.not() || isNewAccountID){
            llSharedPreferences.saveStringSharedPreference(installIDKey, generateInstallID())
        }
        // Must be computed before saveAppAndUserProperties, which overwrites the values it
        // compares against.
        val doLogAnalyticsEvent = doLogAnalyticsEventAppAndUserProperties(accountID)
        saveAppAndUserProperties(accountID)
        // If app & user properties have changed... or if no installID existed before...
        if (doLogAnalyticsEvent || doInstallIDEntryForKeyExist.not()) {
            // Then, send app and user properties...
            val analyticsEventJSONStringAppAndUserProperties =
                createAnalyticsEventJSONStringAppAndUserProperties()
            // Also sent on first install even when the properties compare as unchanged.
            logAnalyticsEvent(analyticsEventJSONStringAppAndUserProperties)
        }
    }

    /**
     * Open so tests can supply a fixed ID.
     */
    open fun generateInstallID(): String{
        return generateUUID()
    }
}
