/*
 * Asks getDirections for routes between demo airport POIs and checks each route's transit time,
 * the sum of its segments' minutes. Cases cover the direct route through security, an accessible
 * route, a restricted lane choice and a same-floor route.
 */
package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llpublic.LLNavAccessibilityType
import com.dorvomex.sdk.llpublic.LLNavPath
import com.dorvomex.sdk.llpublic.LLNavigationDatabase
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLOnGetDirectionsCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLNavigationDatabaseTest : DorvoMexTestBase() {

    private val navigationDatabase = LLNavigationDatabase()

    /**
     * The callbacks only record the path or rethrow the failure, so the !! below fails unless
     * getDirections calls back before it returns.
     */
    private fun directions(from: String, to: String, accessibilityType: LLNavAccessibilityType, lanes: Map<String, List<String>> = emptyMap()): LLNavPath {
        var navPath: LLNavPath? = null
        navigationDatabase.getDirections("demo-airport", LLNavigationPointForPOI(from), LLNavigationPointForPOI(to), accessibilityType, lanes,
            object : LLOnGetDirectionsCallback {
                override fun successCallback(path: LLNavPath) { navPath = path }
                override fun failureCallback(throwable: Throwable) { throw throwable }
            })
        return navPath!!
    }

    @Test
    fun directionsToTheGateTakeTheFastestRoute() {
        // check-in, PreCheck lane (live queue time 4 min, then 0.5), stairs, gate: 1 + 4.5 + 2 + 1 + 1 + 2
        val direct = directions("poi-checkin", "poi-gate-a2", LLNavAccessibilityType.Direct)
        assertEquals(11.5, direct.transitTime, 1e-9)
        // The direct route crosses a security lane, so the path is marked as passing the
        // checkpoint.
        assertTrue(direct.passesThroughSecurityCheckpoint)
    }

    /**
     * The general-lane case swaps 4.5 for 10 in the direct sum: 11.5 − 4.5 + 10 = 17.0.
     */
    @Test
    fun routingRules() {
        // An accessible route takes the elevator instead of the stairs: 1 + 4.5 + 3 + 2 + 1.5 + 2
        assertEquals(14.0, directions("poi-checkin", "poi-gate-a2", LLNavAccessibilityType.Accessible).transitTime, 1e-9)
        // Only the general lane selected: its fixed 10 minutes replace the PreCheck lane
        assertEquals(17.0, directions("poi-checkin", "poi-gate-a2", LLNavAccessibilityType.Direct, mapOf("SecurityLane" to listOf("general"))).transitTime, 1e-9)
        // Same floor, no level change: gate to gate
        val gateToGate = directions("poi-gate-a1", "poi-gate-a2", LLNavAccessibilityType.Direct)
        // Two minutes and two waypoints: the start gate and the end gate.
        assertEquals(2.0, gateToGate.transitTime, 1e-9)
        assertEquals(2, gateToGate.waypoints.size)
    }
}
