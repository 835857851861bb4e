/*
 * Checks a microfence manager by feeding it zone-and-coordinate positions and reading the
 * transitions that it broadcasts through a PendingIntent. The transitions helper idles the main
 * looper and collects every FENCE broadcast sent so far, so each assertion sees the whole list of
 * transitions up to that point. The first test covers entering and leaving, including leaving by
 * changing zone. The second covers removal before the loitering delay ends.
 */
package com.torreria.location

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import com.torreria.location.geofence.Microfence
import com.torreria.location.geofence.MicrofenceManager
import com.torreria.location.geofence.MicrofenceRequest
import com.torreria.maps.PILocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicrofenceManagerTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun at(zone: String, x: Float, y: Float) = PILocation.Builder().zone(zone).x(x).y(y).build()

    /**
     * Returns every transition broadcast since the test began, in order, with -1 for a broadcast
     * that lacks the extra.
     */
    private fun transitions(): List<Int> {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(context).broadcastIntents.filter { it.action == "FENCE" }
            .map { it.getIntExtra(Microfence.MICROFENCE_EXTRA_TRANSITION, -1) }
    }

    /**
     * A circular fence on a zone reports entering and leaving; the first position outside reports
     * nothing without an initial exit trigger, and the same point on another zone is outside.
     */
    @Test
    fun fenceReportsEnterAndExit() {
        // The intent is mutable, so the manager can add the transition extra when it sends the
        // broadcast.
        val pending = PendingIntent.getBroadcast(context, 0, Intent("FENCE"), PendingIntent.FLAG_MUTABLE)
        val manager = MicrofenceManager(context)
        // A circle of radius 10 centred at (100,100) on zone-a, reporting enter and exit. The
        // initial trigger is ENTER only.
        manager.addMicrofences(MicrofenceRequest().setInitialTrigger(MicrofenceRequest.INITIAL_TRIGGER_ENTER).addMicrofence(
            Microfence().setCircularRegion("zone-a", 100f, 100f, 10f).setLoiteringDelay(60_000)
                .setTransitionMask(Microfence.MICROFENCE_TRANSITION_ENTER or Microfence.MICROFENCE_TRANSITION_EXIT)), pending)

        // The point (150,100) is 50 away from the centre and so outside the fence. Without an
        // initial exit trigger, this first position reports nothing.
        manager.onLocationChanged(at("zone-a", 150f, 100f))
        assertEquals(emptyList<Int>(), transitions())
        // The point (105,95) is about 7.07 from the centre and (106,96) about 7.2, both inside the
        // radius of 10, and together they produce one ENTER.
        manager.onLocationChanged(at("zone-a", 105f, 95f))
        manager.onLocationChanged(at("zone-a", 106f, 96f))
        assertEquals(listOf(Microfence.MICROFENCE_TRANSITION_ENTER), transitions())
        // The coordinates are the same as before but on zone-b, so the position counts as outside
        // and an EXIT follows.
        manager.onLocationChanged(at("zone-b", 105f, 95f))
        assertEquals(listOf(Microfence.MICROFENCE_TRANSITION_ENTER, Microfence.MICROFENCE_TRANSITION_EXIT), transitions())
    }

    /** A fence removed before its loitering delay is over reports no dwell. */
    @Test
    fun removedFenceReportsNoDwell() {
        val pending = PendingIntent.getBroadcast(context, 0, Intent("FENCE"), PendingIntent.FLAG_MUTABLE)
        val manager = MicrofenceManager(context)
        // Only a 100 ms loitering delay stands between the enter and a dwell for this fence.
        manager.addMicrofences(MicrofenceRequest().setInitialTrigger(MicrofenceRequest.INITIAL_TRIGGER_ENTER).addMicrofence(
            Microfence().setCircularRegion("zone-a", 100f, 100f, 10f).setLoiteringDelay(100)
                .setTransitionMask(Microfence.MICROFENCE_TRANSITION_ENTER or Microfence.MICROFENCE_TRANSITION_DWELL)), pending)

        manager.onLocationChanged(at("zone-a", 100f, 100f))
        manager.removeMicrofences(pending)
        // The 500 ms sleep runs well past the 100 ms delay, so a dwell would have fired if the
        // removal had not cancelled it.
        Thread.sleep(500)
        assertEquals(listOf(Microfence.MICROFENCE_TRANSITION_ENTER), transitions())
    }
}
