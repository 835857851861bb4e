/*
 * Named string values for PassengerSeatDetailResponse's evenMoreSpeedStatus, which is a plain
 * nullable String rather than an enum.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

object EvenMoreSpeedStatus {
    const val HD = "HD"
    const val WAIVED = "WAIVED"
    const val PENDING = "PENDING"
    const val FULLFILLED = "FULLFILLED"
    const val ADD = "ADD"
    const val NO_EMS_PRESENT = "NO_EMS_PRESENT"
    const val HK = "HK"
}
