/*
 * Shows a POI's weekly opening hours either collapsed, as today's hours only, or expanded, as a
 * table with one row per day, and switches between the two on taps. populateWidgets reads the
 * week's clause lists (one list per day, each clause holding a day and an hours string) and shows
 * the arrow only when the days differ. It then installs click listeners that flip isExpanded and
 * call populateWidgets again, and loads whichever view matches that flag. isExpanded is the only
 * state kept between calls. applyLLUITheme must run before populateWidgets, because both load
 * methods read the lateinit theme.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvomex.sdk.R

import java.util.Calendar

internal class POIInformationHoursViewController(private val parentViewGroup: ViewGroup) {

    // COMPRESS LAYOUT
    private val compressLayout: ConstraintLayout = parentViewGroup.findViewById<ConstraintLayout>(R.id.llPOIContentHoursCompressed)!!

    // EXPANDED LAYOUT
    private val expandedLayout: TableLayout = parentViewGroup.findViewById<TableLayout>(R.id.llPOIViewHoursExpandedTable)!!

    // COMMON LAYOUT ARROW
    private val expandCollapseArrow: View = parentViewGroup.findViewById<View>(R.id.llPOIDownArrowHoursRow)!!

    /**
     * Survives repeated populateWidgets calls, so a redraw keeps the user's choice; it starts
     * false, so the first display is collapsed.
     */
    private var isExpanded = false
    /**
     * Reading this before applyLLUITheme has been called throws
     * UninitializedPropertyAccessException from either load method.
     */
    private lateinit var llUITheme: LLUITheme

    private fun applyLLUIThemeDownArrowHours() {
        val iconDownArrow = parentViewGroup.findViewById<ImageView>(R.id.llPOIDownArrowHoursRow)!!
        applyLLUIThemeToImageView(llUITheme.globalPrimaryText, iconDownArrow)
    }

    private fun applyLLUIThemeExpandedTextView(topDivider: View, expandedTextView: TextView) {
        applyLLUIThemeToPOIInformationTextView(llUITheme, topDivider, expandedTextView)
    }

    private fun applyLLUIThemeHoursIcon() {
        val hoursIcon = parentViewGroup.findViewById<ImageView>(R.id.llPOIOpeningHoursIcon)!!
        applyLLUIThemeToImageView(llUITheme.globalPrimaryText, hoursIcon)
    }

    /**
     * Compares two days position by position on the hours string only; the clause's day is
     * ignored, so Monday and Tuesday with the same "9-17" clause count as equal, while [9-12,
     * 13-17] against [9-17] differ on size.
     */
    private fun hoursEqual(day1Hours: List<OperatingHoursClause>?, day2Hours: List<OperatingHoursClause>?): Boolean {
        // If hours are missing or the number of clauses is different, then they are different hours
        if (day1Hours == null || day2Hours == null || day1Hours.size != day2Hours.size) {
            return false
        }
        // If any difference in order of value found, then they are different hours
        day1Hours.forEachIndexed { index, operatingClause ->
            val operatingHoursOfDay1 = operatingClause.hours
            val operatingHoursOfDay2 = day2Hours[index].hours
            if (operatingHoursOfDay1 != operatingHoursOfDay2) {
                return false
            }
        }
        return true
    }

    /**
     * Null, empty or single-day input counts as "same", and otherwise every later day is compared
     * with day 0; two days with no clauses at all also compare equal, since both have size 0.
     */
    private fun hoursSameAcrossAllDays(allDaysOfTheWeekEventClauses: List<List<OperatingHoursClause>>?): Boolean {
        if (!allDaysOfTheWeekEventClauses.isNullOrEmpty() &&
                allDaysOfTheWeekEventClauses.size != 1) {
            val day0Hours = allDaysOfTheWeekEventClauses[0]
            for (i in 1 until allDaysOfTheWeekEventClauses.size) {
                val dayIHours = allDaysOfTheWeekEventClauses[i]
                if (!hoursEqual(dayIHours, day0Hours)) {
                    return false
                }
            }
        }
        return true
    }

    private fun loadCompressView(allDaysOfTheWeekEventClauses: List<List<OperatingHoursClause>>) {
        val compressTopDivider = parentViewGroup.findViewById<View>(R.id.llPOIViewHoursExpandedTableTopDivider)!!
        val compressTextView = parentViewGroup.findViewById<TextView>(R.id.llPOIHoursCompressed)!!

        applyLLUIThemeHoursIcon()
        applyLLUIThemeDownArrowHours()

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Tuesday gives 3 and index 2; the
        // list must therefore be Sunday-first and hold an entry for today, or the next lookup
        // throws IndexOutOfBoundsException.
        val currentDayIndexBy1 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val currentDayIndexBy0 = (currentDayIndexBy1 - 1)
        val eventClausesCurrentDay = allDaysOfTheWeekEventClauses[currentDayIndexBy0]

        // If data is there, fill in details
        if (eventClausesCurrentDay.isNotEmpty()) {
            // Joins each clause's hours on its own line, e.g. "9-12" and "13-17" become two lines;
            // the else branch hides the group, but populateWidgets sets it VISIBLE again before
            // every call.
            val sb = StringBuilder()
            sb.append(eventClausesCurrentDay[0].hours)
            for (i in 1 until eventClausesCurrentDay.size) {
                sb.append("\n")
                sb.append(eventClausesCurrentDay[i].hours)
            }
            compressTextView.text = sb
            applyLLUIThemeExpandedTextView(compressTopDivider, compressTextView)
        } else {
            // empty data and hours aren't going to be shown so hide this view group
            compressLayout.visibility = View.GONE
        }
    }

    private fun loadExpandedView(allDaysOfTheWeekEventClauses: List<List<OperatingHoursClause>>) {
        // Rows are rebuilt on every expand, so clearing first keeps repeated taps from stacking
        // duplicate rows.
        expandedLayout.removeAllViews()
        val hasHours = allDaysOfTheWeekEventClauses.any { it.isNotEmpty() }
        // Fill in day rows + times content only if data found
        if (hasHours) {
            for (dayIndex in allDaysOfTheWeekEventClauses.indices) {
                val eventClauses = allDaysOfTheWeekEventClauses[dayIndex]
                val poiViewHoursExpandedRowTableLayout =
                    View.inflate(parentViewGroup.context, R.layout.ll_poi_view_hours_expanded, null) as TableRow
                val tableViewTopDivider = parentViewGroup.findViewById<View>(R.id.llPOIViewHoursExpandedTableTopDivider)!!
                val expandedDayTextView = poiViewHoursExpandedRowTableLayout.findViewById<TextView>(R.id.llPOIDayExpanded)!!
                val expandedHoursTextView = poiViewHoursExpandedRowTableLayout.findViewById<TextView>(R.id.llPOIHoursExpanded)!!
                applyLLUIThemeHoursIcon()
                // A day with no clauses still gets a row, but its day and hours text stay at the
                // inflated layout's values.
                if (eventClauses.isNotEmpty()) {
                    // The day label is taken from the first clause, so every clause in one day's
                    // list is expected to name the same day.
                    val day = eventClauses[0].day
                    val sb = StringBuilder()
                    sb.append(eventClauses[0].hours)
                    for (i in 1 until eventClauses.size) {
                        sb.append("\n")
                        sb.append(eventClauses[i].hours)
                    }
                    expandedHoursTextView.text = sb
                    expandedDayTextView.text = day
                }
                applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimaryText, tableViewTopDivider)
                // The row whose index matches the current zero-based weekday is bold and the rest
                // are regular, using the same Sunday-first indexing as loadCompressView.
                val h2Theme = if (todaysDayOfWeekZeroBased() == dayIndex) llUITheme.h2Bold else llUITheme.h2Regular
                applyLLUIThemeToTextView(h2Theme, llUITheme.globalPrimaryText, expandedHoursTextView)
                applyLLUIThemeToTextView(h2Theme, llUITheme.globalPrimaryText, expandedDayTextView)
                expandedLayout.addView(poiViewHoursExpandedRowTableLayout)
            }
        } else {
            // If data is not there, hide the table layout
            expandedLayout.visibility = View.GONE
        }
    }

    fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    fun populateWidgets(venue: Venue?, poi: POI) {
        // Without weekly hours nothing is changed, not even the listeners or the arrow.
        val poiWeeklyHours = poi.weeklyOperatingHours ?: return // failure case
        val allDaysOfTheWeekEventClauses = poiWeeklyHours.clauses

        if (hoursSameAcrossAllDays(allDaysOfTheWeekEventClauses)) {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            expandCollapseArrow.visibility = View.INVISIBLE
        } else {
            expandCollapseArrow.visibility = View.VISIBLE
        }

        // Both listeners are replaced on every call and capture this venue and poi, so each tap
        // redraws from the same data.
        compressLayout.setOnClickListener(LLFaultTolerantClickListener {
            // When all days match, a collapsed tap does nothing, since expanding would add
            // nothing, but an expanded state can still be collapsed.
            if (hoursSameAcrossAllDays(allDaysOfTheWeekEventClauses)) {
                // They are the same,
                if (isExpanded) {
                    // but allow "view more" if isExpanded while the button will be "view less"
                    isExpanded = !isExpanded
                }
            } else {
                isExpanded = !isExpanded
            }
            // Redraws by re-running the whole method, which also reinstalls these listeners.
            populateWidgets(venue, poi)
        })
        // Tapping the table always toggles, which in practice collapses it, because the table is
        // shown only while expanded.
        expandedLayout.setOnClickListener(LLFaultTolerantClickListener {
            isExpanded = !isExpanded
            populateWidgets(venue, poi)
        })
        if (!isExpanded) {
            // Show the default collapsed view
            compressLayout.visibility = View.VISIBLE
            expandedLayout.visibility = View.GONE
            loadCompressView(allDaysOfTheWeekEventClauses)
        } else {
            // Show the expanded state of hours
            compressLayout.visibility = View.GONE
            expandedLayout.visibility = View.VISIBLE
            loadExpandedView(allDaysOfTheWeekEventClauses)
        }
    }

}
