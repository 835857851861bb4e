/*
 * Writes a venue, two zones and one zone image into the venue database on a worker thread. It then
 * reads the joined venue back through a LiveData query observed on the main thread. The test
 * checks the name, the zone order after sorting, the join of the image onto its zone, and that the
 * venue counts as not loaded while its map image is missing.
 */
package com.torreria.internal.data

import android.app.Application
import android.os.Looper
import com.torreria.PIContext
import com.torreria.feeds.BaseEntity
import com.torreria.feeds.VenueEntity
import com.torreria.feeds.ZoneEntity
import com.torreria.feeds.ZoneImageEntity
import com.torreria.maps.Venue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VenueDatabaseTest {

    @Test
    fun fullVenueJoinsZonesInDisplayOrderAndTheirImages() {
        val pi = PIContext.Builder().setAPIKey("key").setEnvironment("test").setBaseURL("http://127.0.0.1:1").build()
        val db = VenueDatabase.getInstance(RuntimeEnvironment.getApplication(), pi)
        val action = BaseEntity.ServerAction.NONE
        // The inserts run on their own thread and are joined before the read, so the rows exist
        // when the observer starts.
        val worker = Thread {
            db.venues().insert(VenueEntity("v1", "Terminal", 2, 1, null, action, VenueEntity.VenueType.AIRPORT,
                    null, "City", null, null, null, null, "S1", null, 0, null, null, 45.0, -73.0, 0, true))
            // The zones are inserted in the reverse of the expected order, so the later order
            // check proves the sort and not the insertion order.
            db.zones().insertAllZones(listOf(
                    ZoneEntity("z2", "Upper", 2, 1, null, action, "v1", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 2, false, 1),
                    ZoneEntity("z1", "Ground", 2, 1, null, action, "v1", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1, true, 0)))
            db.zones().insertImage(ZoneImageEntity("i1", "map", 2, 1, null, action, "z1", 100.0, 50.0, 200, 100,
                    1.0, 1.0, 0, 0, 200, 0, 200, 100, 0, 100, ZoneImageEntity.MimeType.PNG, "/z1.png",
                    ZoneImageEntity.ImageType.DEFAULT5))
        }
        worker.start()
        worker.join()

        var venue: Venue? = null
        // The LiveData delivers on the main looper. The loop idles that looper for up to five
        // seconds until the first value arrives, and the !! fails if none has arrived.
        db.venues().getFullVenue("v1").observeForever { venue = it }
        val deadline = System.currentTimeMillis() + 5000
        while (venue == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val loaded = venue!!
        assertEquals("Terminal", loaded.name)
        // Zone order is only asserted after sortZones, because the joined list is not relied on to
        // be ordered.
        loaded.sortZones()
        assertEquals(listOf("z1", "z2"), loaded.zones.map { it.uuid })
        assertEquals("/z1.png", loaded.getZoneById("z1").zoneImages.single().zoneImageEntity.imageUrl)
        // The map image is not downloaded yet, so the venue is not loaded.
        assertFalse(loaded.isLoaded)
    }
}
