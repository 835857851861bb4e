package com.ralriren.RalriRenAndroid.network

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/** The web pages of the airline's content site that screens open. */
class ContentRequest {

    enum class ContentKey(val path: String) {
        GROUND_TRANSFER("ground_transfer"),
        CAR_RENTAL("car_rental"),
        FLYFI("flyfi")
    }

    object ContentUrls {
        /** The page's endpoint when the config names one, else its path under the config's content URL. */
        @JvmStatic
        fun get(context: Context, key: ContentKey): String =
            ServiceConfigHelper.getConfigValue(context, key.path)
                ?: (RalriRenConfig.getContentUrl(context) ?: "") + key.path
    }
}
