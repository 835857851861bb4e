package com.ralriren.android.utilities

import android.content.Context
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/**
 * Forgets what the device keeps of the signed-in account beyond the Room tables, the tokens and the signed-in user,
 * which deleting the account clears in its other steps: the account's config values (email, stay signed in, last
 * activity, the travel card's segment) and its trips in the older screens' store (watched or notifying legs stay).
 */
object AccountDataCleaner {

    fun clear(context: Context, ralriRenConfig: RalriRenConfig) {
        RalriRenConfig.setLatestEmail(context, null)
        RalriRenConfig.setPersistLogin(context, true)
        RalriRenConfig.setLastActive(context, 0L)
        ralriRenConfig.setNextSegmentId(null)
        ItineraryDataController(context).deleteAllItineraries()
    }
}
