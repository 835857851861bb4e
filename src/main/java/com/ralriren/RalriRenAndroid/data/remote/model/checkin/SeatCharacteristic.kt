/*
 * Seat attributes such as exit row, recline limits, armrest features and stowage.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

enum class SeatCharacteristic {
    EXIT,
    NO_WINDOW,
    PREMIUM,
    PREMIUM_PLUS,
    NO_RECLINE,
    LIMITED_RECLINE,
    NARROW,
    TRAY_IN_ARM,
    FIXED_ARM_REST,
    NO_UNDER_SEAT_STOWAGE,
    IN_ARM_VIDEO,
}
