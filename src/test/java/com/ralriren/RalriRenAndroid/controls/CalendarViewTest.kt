/*
 * Checks CalendarView's date picking by building it from the application context, setting an
 * initial date in the next month, populating it, and clicking day buttons found by the date each
 * one holds. The listener records each depart and return callback, so the tests can check both
 * what was picked and how many times.
 */
package com.ralriren.RalriRenAndroid.controls

import android.app.Application
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/**
 * A plain Application keeps the app's own application class from starting, which this view test
 * does not need.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewTest {

    /**
     * Walks the view tree depth first and collects every CalendarDayButton in layout order; any
     * view that is neither yields nothing.
     */
    private fun days(v: View): List<CalendarDayButton> = when (v) {
        is CalendarDayButton -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { days(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Picks a depart and a return date, then taps a day between them to see which end moves.
     */
    @Test
    fun tappingTwoDaysPicksDepartThenReturnAndATapBetweenMovesTheNearerEnd() {
        val departs = mutableListOf<Date>()
        val returns = mutableListOf<Date>()
        val calendar = CalendarView(RuntimeEnvironment.getApplication(), true, false,
            object : CalendarView.CalendarDateListener {
                override fun onDepartSelected(date: Date) { departs += date }
                override fun onReturnSelected(date: Date) { returns += date }
            })
        // The first day of next month, so days 10, 12 and 20 of that month are always after today.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1) }
        calendar.setInitalDate(month.timeInMillis)
        calendar.populate()

        // Matches the month as well as the day, so a same-numbered day from another month in the
        // grid is never chosen.
        fun day(n: Int) = days(calendar).first {
            val c = Calendar.getInstance().apply { time = it.dateHolder.toDate() }
            c.get(Calendar.MONTH) == month.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == n
        }
        fun dayOf(d: Date) = Calendar.getInstance().apply { time = d }.get(Calendar.DAY_OF_MONTH)

        day(10).performClick()
        day(20).performClick()
        // The first tap sets the depart date and the second sets the return date.
        assertEquals(listOf(10), departs.map(::dayOf))
        assertEquals(listOf(20), returns.map(::dayOf))

        // 12th is nearer the depart date, so the depart date moves
        day(12).performClick()
        // Day 12 is 2 days from the depart date of 10 and 8 days from the return date of 20, so
        // the depart date moves to 12.
        assertEquals(12, dayOf(departs.last()))
        // Moving the depart end leaves the return list at one entry.
        assertEquals(1, returns.size)
    }

    /**
     * With both flags true, a second tap on the depart day must not report a return date.
     */
    @Test
    fun aOneWayTapOnTheDepartDayAgainPicksNoReturnDate() {
        val returns = mutableListOf<Date>()
        val calendar = CalendarView(RuntimeEnvironment.getApplication(), true, true,
            object : CalendarView.CalendarDateListener {
                override fun onDepartSelected(date: Date) {}
                override fun onReturnSelected(date: Date) { returns += date }
            })
        // The 10th of next month is the initial date, so the day found below is a future day.
        calendar.setInitalDate(Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 10) }.timeInMillis)
        calendar.populate()
        val tenth = days(calendar).first { Calendar.getInstance().apply { time = it.dateHolder.toDate() }.get(Calendar.DAY_OF_MONTH) == 10 }

        tenth.performClick()
        tenth.performClick()
        // No return callback at all, not even one for the same day.
        assertEquals(emptyList<Date>(), returns)
    }

    /**
     * The single-argument constructor gives a calendar without a listener, which must still accept
     * a tap.
     */
    @Test
    fun aCalendarMadeWithTheContextAloneTakesATapOnADay() {
        val calendar = CalendarView(RuntimeEnvironment.getApplication())
        calendar.setInitalDate(Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 10) }.timeInMillis)
        calendar.populate()
        val tenth = days(calendar).first { Calendar.getInstance().apply { time = it.dateHolder.toDate() }.get(Calendar.DAY_OF_MONTH) == 10 }

        // performClick returns true only when a click listener handled the click.
        assertTrue(tenth.performClick())
    }
}
