package com.ralriren.RalriRenAndroid.features.pointinside

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.torreria.PIContext

/**
 * The PointInside context of the venue maps: the account key and address that the older venue
 * maps use too (the settings `ralriren.venues.key` and `ralriren.venues`). Equal contexts share
 * one venue store.
 */
object PIContextFactory {
    @JvmStatic
    fun create(context: Context): PIContext =
        PIContext.Builder().setAPIKey(AppUtils.getVenueMapsApiKey()).setBaseURL(AppUtils.getVenueMapsUrl()).build()
}
