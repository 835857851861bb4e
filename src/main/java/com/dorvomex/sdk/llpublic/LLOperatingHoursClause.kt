/*
 * Read-only public view over an OperatingHoursClause: every property is a getter that forwards to
 * the wrapped clause on each read, so nothing is cached and values follow the wrapped object.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.OperatingHoursClause

class LLOperatingHoursClause(private val operatingHoursClause: OperatingHoursClause) {
    val day get() = operatingHoursClause.day

    val startTime get() = operatingHoursClause.startTime

    val endTime get() = operatingHoursClause.endTime

    val hours get() = operatingHoursClause.hours

    val startHour get() = operatingHoursClause.startHour

    val startMinute get() = operatingHoursClause.startMinute

    val endHour get() = operatingHoursClause.endHour

    val endMinute get() = operatingHoursClause.endMinute
}
