package com.dorvomex.sdk.llprivate

/**
 * One clause of a POI's operating hours: the start and end time on a given day.
 */
data class OperatingHoursClause(
    val startHour: Int,
    val endHour: Int,
    val startMinute: Int,
    val endMinute: Int,
    val startTime: String,
    val endTime: String,
    val day: String,
    val hours: String
)
