package com.dorvomex.sdk.llprivate

// Formats one operating hours clause as "day hours"
internal val WeeklyOperatingHoursClauseToString = {
        it: OperatingHoursClause -> "${it.day} ${it.hours}"
}
