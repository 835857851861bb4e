/*
 * Adds or removes one tag on the Airship channel, as a plain tag and also inside the preferences
 * tag group, depending on enabled. Nothing changes unless analytics is initialized, and the result
 * is true either way.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.urbanairship.UAirship

class UpdateAirshipTagsUseCase(private val analyticsManager: AnalyticsManager) {

    operator fun invoke(tag: String, enabled: Boolean): Boolean {
        if (analyticsManager.state == AnalyticsManager.State.INITIALIZED){
            if (enabled){
                UAirship.shared().channel.editTags().addTag(tag).apply()
                UAirship.shared().channel.editTagGroups().addTag("preferences", tag).apply()
            } else {
                UAirship.shared().channel.editTags().removeTag(tag).apply()
                UAirship.shared().channel.editTagGroups().removeTag("preferences", tag).apply()
            }
        }

        return true
    }
}
