/*
 * Wraps a private WeeklyOperatingHours and exposes its clauses as LLOperatingHoursClause objects,
 * keeping the per-day nesting and rebuilding the lists on every read.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.WeeklyOperatingHours

class LLWeeklyOperatingHours(
    private val weeklyOperatingHours: WeeklyOperatingHours
) {
  /**
   * Operating hours clauses, grouped per day.
   */
  val clauses: List<List<LLOperatingHoursClause>>
    get() =
        weeklyOperatingHours.clauses.map { operatingHoursClausesForDay ->
          operatingHoursClausesForDay.map { operatingHoursClause ->
            LLOperatingHoursClause(operatingHoursClause)
          }
        }

  /**
   * Text comes from the wrapped private object.
   */
  override fun toString(): String {
    return weeklyOperatingHours.toString()
  }
}
