/*
 * Compile-time string constants; because they are const val, each use site gets the value inlined.
 */
package com.ralriren.android.data.remote.model.checkin

object EvenMoreSpeedStatus {
    const val HK = "HK"
    const val HD = "HD"
    const val NO_EMS_PRESENT = "NO_EMS_PRESENT"
    const val ADD = "ADD"
    const val FULLFILLED = "FULLFILLED"
    const val WAIVED = "WAIVED"
    const val PENDING = "PENDING"
}
