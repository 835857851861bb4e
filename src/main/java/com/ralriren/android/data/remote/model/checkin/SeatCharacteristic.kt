/*
 * Seat features as enum constants; valueOf and name use the exact spelling shown here.
 */
package com.ralriren.android.data.remote.model.checkin

enum class SeatCharacteristic {
    EXIT,
    NO_WINDOW,
    PREMIUM,
    PREMIUM_PLUS,
    PREFERRED_SEAT,
    NO_RECLINE,
    LIMITED_RECLINE,
    NARROW,
    TRAY_IN_ARM,
    FIXED_ARM_REST,
    NO_UNDER_SEAT_STOWAGE,
    IN_ARM_VIDEO,
}
