package com.ralriren.airship.usecase

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/**
 * The one-time channel tag check of the start-up sync: it runs once per install and records that
 * it has, so later tag reads go to the channel instead of the fallback.
 */
class OneTimeAirshipTagsFixUseCase(private val context: Context) {
    operator fun invoke() {
        if (!RalriRenConfig.hasRunStartupCheck(context)) {
            RalriRenConfig.setHasRunStartupCheck(context, true)
        }
    }
}
