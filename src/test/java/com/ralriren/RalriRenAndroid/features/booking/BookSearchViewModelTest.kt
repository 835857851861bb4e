/*
 * Checks the navigation events of BookSearchViewModel through a LiveData observer attached with
 * observeForever, which needs no lifecycle owner. setWarningFlags with no flag set emits nothing,
 * while the call with its second flag set emits TO_WEB_WARNING. After the warning,
 * returnToFlightFinderIfNeeded returns true and emits BACK_TO_FLIGHT_FINDER once. A second call
 * returns false and adds no event.
 */
package com.ralriren.RalriRenAndroid.features.booking

import android.app.Application
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookSearchViewModelTest {

    @Test
    fun aSearchNeedingTheWebGoesToTheWarningAndBackReturnsToTheFlightFinderOnce() {
        val model = BookSearchViewModel()
        val events = mutableListOf<NavigationEvent>()
        model.navigationEvents.observeForever { events.add(it) }

        model.setWarningFlags(false, false, false, false, isRoundTrip = true)
        assertEquals(emptyList<NavigationEvent>(), events)

        model.setWarningFlags(false, true, false, false, isRoundTrip = false)
        assertEquals(listOf(NavigationEvent.TO_WEB_WARNING), events)

        assertTrue(model.returnToFlightFinderIfNeeded())
        assertFalse(model.returnToFlightFinderIfNeeded())
        assertEquals(listOf(NavigationEvent.TO_WEB_WARNING, NavigationEvent.BACK_TO_FLIGHT_FINDER), events)
    }
}
