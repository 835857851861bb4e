/*
 * Checks the ORM-based controllers and models that use JBApplication's database helper. The first
 * test loads the config, then lets StaticTextDataController fetch static text and
 * SiriusXMDataController fetch categories with their channels. It reads all of these back through
 * the model classes. The second test stores two airports and reads one airport's weather. Each
 * test builds its own TripsTestBackend instead of a rule, and stops it in finally so the backend
 * is shut down even when an assertion fails.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.model.Airport
import com.ralriren.RalriRenAndroid.data.model.SiriusXM
import com.ralriren.RalriRenAndroid.data.model.SiriusXMChannel
import com.ralriren.RalriRenAndroid.data.model.StaticText
import com.ralriren.RalriRenAndroid.data.model.Weather
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OlderDataControllersTest {

    @Test
    fun staticTextAndSiriusXmAreFetchedFromTheBackendIntoTheOrmLiteStore() {
        val env = TripsTestBackend()
        val backend = env.backend
        val app = env.app as JBApplication
        try {
            // The bundled config first, then the backend's, which names the static text feed.
            env.loadOlderConfig()

            val stored = mutableListOf<List<StaticText>>()
            StaticTextDataController(app).updateStaticStrings(object : StaticTextDataController.StaticTextRequestListener {
                override fun onSuccess(text: List<StaticText>) { stored.add(text) }
                // A failure records an empty list, so the wait below ends on failure too and the
                // string lookup after it is what fails.
                override fun onFailed() { stored.add(emptyList()) }
            })
            env.await { stored.isNotEmpty() }
            assertEquals("Bring a valid photo ID to the airport.",
                StaticText.getStrings(JBApplication.getDatabaseHelper(), "tsa_requirements").single().value)

            // SiriusXM: the content row, its categories and each category's channels, logos on the host.
            SiriusXMDataController(app).updateSiriusXMData()
            val helper = JBApplication.getDatabaseHelper()
            // The wait ends once a SiriusXM row exists, so the category and channel rows are read
            // only after that.
            env.await { SiriusXM.getSiriusXM(helper) != null }
            // associate keeps insertion order, so the keys check also requires the categories to
            // come back as Pop then News.
            val categories = SiriusXM.getSiriusXM(helper)!!.categories.associate { it.name to it.id }
            assertEquals(listOf("Pop", "News"), categories.keys.toList())
            // The expected logo URLs are built from the backend's base URL, so they depend on the
            // content URL the config load above stored.
            assertEquals(listOf("Hits 1" to backend.baseUrl() + "content/siriusxm/hits1.png", "Venus" to backend.baseUrl() + "content/siriusxm/venus.png"),
                SiriusXMChannel.get(helper, categories.getValue("Pop")).map { it.title to it.channelLogoURL })
        } finally {
            env.stop()
        }
    }

    @Test
    fun anAirportsWeatherIsReadFromTheOrmLiteStore() {
        val env = TripsTestBackend()
        try {
            val helper = JBApplication.getDatabaseHelper()
            // Two airports are stored, so the lookup by code must pick JFK's row. Its TempF of 45
            // is expected to be formatted as 45, the degree sign and F.
            Airport.createOrUpdateAirport(helper, JSONObject().put("Code", "BOS").put("TempF", 41))
            Airport.createOrUpdateAirport(helper, JSONObject().put("Code", "JFK").put("TempF", 45))
            assertEquals("45\u00B0F", Weather.get(helper, Airport.getAirport(helper, "JFK")).currentTemperature)
        } finally {
            env.stop()
        }
    }
}
