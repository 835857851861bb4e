/*
 * Checks that UnplannedMaintenanceControllerImpl's events deliver a posted event to the observer
 * registered when it was posted, and not again to an observer attached afterwards. One seen list
 * collects from both observers, so a replay to the second activity would appear as a second entry.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnplannedMaintenanceControllerImplTest {

    @Test
    fun aPostedEventReachesTheScreenOnceAndNotTheNextScreen() {
        val controller: UnplannedMaintenanceController = UnplannedMaintenanceControllerImpl()
        val seen = mutableListOf<UnplannedMaintenanceEvents>()
        controller.events.observe(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) { seen.add(it) }

        controller.postEvent(UnplannedMaintenanceEvents.TriggerHasOccurred)
        // Idling here makes the delivery to the first observer happen before the second observer
        // attaches.
        shadowOf(Looper.getMainLooper()).idle()
        controller.events.observe(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()) { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(UnplannedMaintenanceEvents.TriggerHasOccurred), seen)
    }
}
