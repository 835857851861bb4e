/*
 * Collects four notification tag strings as compile-time constants, so callers share one spelling
 * of each.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

object AirshipTags {
    const val AIRSHIP_TAG_FLIGHT_UPDATES = "flight_updates"
    const val AIRSHIP_TAG_FLIGHT_STATUS = "flight_status"
    const val AIRSHIP_TAG_FARE_SALE = "fare_sale"
    const val AIRSHIP_TAG_GROUP_PREFERENCES = "preferences"
}
