/*
 * Reports whether the shared Airship channel carries a given tag. Until the startup check has run,
 * it returns the config's fallback result whatever the tag is. After that, it returns false unless
 * analytics are initialized.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import android.content.Context

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.urbanairship.UAirship

import timber.log.Timber

class GetAirshipTagsUseCase(private val context: Context, private val analyticsManager: AnalyticsManager) {
    operator fun invoke(tag: String): Boolean {
        if(!RalriRenConfig.hasRunStartupCheck(context)) {
            Timber.d("Startup: Loading - One Time Firebase/UA Check (Hasn't Ran - Fallback)")
            return RalriRenConfig.runFallbackCheck(context)
        } else {
            //check the tag list
            if(analyticsManager.initState() == AnalyticsManager.InitState.INITIALIZED){
                //check airship tags
                val channel = UAirship.shared().channel
                // Needs an exact string match, and an empty tag set gives false.
                return channel.tags.any {
                    return@any it == tag
                }
            }
        }
        // Reached only after the startup check, when analytics are not initialized.
        return false
    }
}
