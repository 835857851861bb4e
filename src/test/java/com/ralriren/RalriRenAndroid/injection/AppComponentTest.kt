/*
 * Builds the app component over a plain Application and inserts two airports into its database. It
 * then checks three things: the airport cache preloads those airports, it returns null for an
 * unknown code, and the component hands out the same cache instance each time.
 */
package com.ralriren.RalriRenAndroid.injection

import android.app.Application
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppComponentTest {

    @Test
    fun theAppsAirportCacheNamesTheAirportsSavedInItsDatabase() = runBlocking {
        val component = AppComponentBuilder.builder().application(RuntimeEnvironment.getApplication()).build()
        // The insert runs on Dispatchers.IO, and runBlocking waits for it before the cache is
        // read.
        withContext(Dispatchers.IO) {
            component.database.get().airportDao().insertAirports(listOf(Airport("JFK", city = "New York"), Airport("BOS", city = "Boston")))
        }

        val cache = component.airportCache.get()
        // The cache is preloaded before it is queried, so the lookups read what was inserted.
        cache.preload()

        assertEquals("New York", cache.getAirport("JFK")?.city)
        assertNull(cache.getAirport("LAX"))
        // A second get() must return the same instance, so every caller sees one cache.
        assertSame(cache, component.airportCache.get())
    }
}
