/*
 * Round-trips every FareType and one Date through the Converters pair used for database columns,
 * and checks that a null column value reads back as a null Date.
 */
package com.ralriren.RalriRenAndroid.data

import android.app.Application
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvertersTest {
    private val converters = Converters()

    @Test
    fun fareTypeAndDateSurviveTheDatabaseColumns() {
        // Iterating values() means a newly added FareType is covered without changing the test.
        FareType.values().forEach {
            assertEquals(it, converters.longToFareType(converters.fareTypeToLong(it)))
        }
        val date = Date(1_700_000_000_000)
        assertEquals(date, converters.longToDate(converters.dateToLong(date)))
        assertNull(converters.longToDate(null))
    }
}
