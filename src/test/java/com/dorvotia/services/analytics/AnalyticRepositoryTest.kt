/*
 * Checks that tracked analytics events reach storage and are listed for upload. The module is set
 * up and tracking is allowed in the debug settings, then events are tracked through
 * AnalyticRepository's companion and counted through flows read with first.
 */
package com.dorvotia.services.analytics

import android.app.Application
import com.dorvotia.services.DorvotiaLibrary
import com.dorvotia.services.DorvotiaModule
import com.dorvotia.services.DorvotiaServiceSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import platform.ActivationStatus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticRepositoryTest {

    @Test
    fun trackedEventsAreStoredOnceAndListedForUpload() = runBlocking {
        DorvotiaModule.initialize(RuntimeEnvironment.getApplication())
        DorvotiaServiceSettings.setDebugSettings(DorvotiaServiceSettings.DebugSettings(allowTracking = true))
        // The instance is constructed after the module and settings are set up and before any
        // event is tracked.
        AnalyticRepository()

        AnalyticRepository.trackLibraryInit(DorvotiaLibrary.DorvotiaCoreServices, "2.0")
        AnalyticRepository.trackActivationStatus(ActivationStatus.CameraNotPermitted)
        // The same status is tracked twice; single below throws unless exactly one Activation
        // record is stored.
        AnalyticRepository.trackActivationStatus(ActivationStatus.CameraNotPermitted)
        val end = System.currentTimeMillis() + 5_000
        // Checks every 20 ms, for up to five seconds, until four records are stored, then waits
        // 100 ms more before reading the upload list.
        while (AnalyticRepository.countAnalytics().first() < 4 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(100)

        val uploads = AnalyticRepository.uploadList()
        assertEquals(4, uploads.size)
        assertEquals(1, AnalyticRepository.countNonAppAnalytics().first())
        val activation = uploads.single { it.eventType == "Activation" }
        assertEquals("CameraNotPermitted", activation.eventValue)
        // The record carries the application's package name as its app identifier.
        assertEquals(RuntimeEnvironment.getApplication().packageName, activation.appIdentifier)

        AnalyticRepository.clear()
        assertEquals(0, AnalyticRepository.countAnalytics().first())
    }
}
