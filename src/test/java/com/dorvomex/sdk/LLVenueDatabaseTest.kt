package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llpublic.LLOnGetVenueDetailsCallback
import com.dorvomex.sdk.llpublic.LLVenue
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLVenueDatabaseTest : DorvoMexTestBase() {

    @Test
    fun venueListAndDetailsComeFromTheAssetServer() {
        val venueList = runBlocking { LLVenueDatabase().getVenueList() }
        assertEquals("1.0.0", venueList.getValue("demo-airport").assetVersion)

        var venue: LLVenue? = null
        LLVenueDatabase().getVenueDetails("Demo-Airport", object : LLOnGetVenueDetailsCallback {
            override fun successCallback(details: LLVenue) { venue = details }
            override fun failureCallback(throwable: Throwable) { throw throwable }
        })
        assertEquals("Demo Airport", venue!!.name)
        assertEquals(listOf("Terminal"), venue!!.buildings.map { it.name })

        // The venue data is now cached, but not the POIs, nav graph and sprites of that version.
        assertFalse(runBlocking { LLVenueDatabase().isVenueAvailableOnDevice("demo-airport") })
    }
}
