/*
 * Wraps nested lists of operating-hour clauses, and toString delegates all formatting to a helper.
 */
package com.dorvomex.sdk.llprivate

data class WeeklyOperatingHours(val clauses: List<List<OperatingHoursClause>>) {
    override fun toString(): String = weeklyOperatingHoursToString(this)
}
