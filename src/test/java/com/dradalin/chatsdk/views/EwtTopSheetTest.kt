/*
 * Checks that the wait-time sheet renders an EwtState: a minute range in the header, and the place
 * in the queue both as a sentence and as progress on the bar.
 */
package com.dradalin.chatsdk.views

import android.app.Application
import android.widget.ProgressBar
import android.widget.TextView
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.state.EwtData
import com.dradalin.chatsdk.state.EwtState
import com.dradalin.chatsdk.state.OrdinalState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EwtTopSheetTest {

    @Test
    fun waitTimeSheetShowsTheEstimateAndThePlaceInTheQueue() {
        val sheet = EwtTopSheet(RuntimeEnvironment.getApplication(), null)
        val header = sheet.findViewById<TextView>(R.id.ewt_header)!!
        val detail = sheet.findViewById<TextView>(R.id.ewt_detail)!!
        val bar = sheet.findViewById<ProgressBar>(R.id.ewt_progress_bar)!!

        // Range 20 to 90 minutes with place 3 of 5: 90 minutes is shown as 1 h 30 min, place 3
        // becomes "3rd", and the bar gets max 5 and progress 3.
        val first = EwtState(EwtData.Range(20, 90, OrdinalState(3, 5)))
        sheet.update(first)
        assertEquals("20 min–1 h 30 min", header.text.toString())
        assertEquals("You are 3rd in line for an agent", detail.text.toString())
        assertEquals(5 to 3, bar.max to bar.progress)

        // Both ends in whole hours share the unit; a place outside the queue is not told
        sheet.update(first.next(EwtData.Range(60, 120, OrdinalState(0, 5))))
        assertEquals("1–2 h", header.text.toString())
        assertEquals("An agent will be with you soon", detail.text.toString())

        // An ordinal-only state puts the place in the header, and 11 takes "th", not "st".
        sheet.update(EwtState(EwtData.Ordinal(OrdinalState(11, 12))))
        assertEquals("11th", header.text.toString())
    }
}
