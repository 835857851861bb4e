package com.dorvomex.sdk.llprivate

// Joins the formatted clauses with the default ", " separator
internal val WeeklyOperatingHoursListToString = {
        it: List<OperatingHoursClause> ->  it.joinToString(transform = WeeklyOperatingHoursClauseToString)
}
