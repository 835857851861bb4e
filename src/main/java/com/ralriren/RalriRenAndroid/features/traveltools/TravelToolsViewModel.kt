/*
 * Builds the list of travel tool entries for the travel tools screen and exposes it as LiveData.
 * The constructor fills the list at once: populateTravelTools maps each id in travelToolIds
 * through createTravelToolItem. That method picks the title, description, icon and launch intent
 * for the id, and one of the create…Intent helpers builds the intent. A selected segment can be
 * stored with setSelectedSegment.
 */
package com.ralriren.RalriRenAndroid.features.traveltools

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.ui.attribution.AttributionHelper
import com.ralriren.RalriRenAndroid.common.ui.attribution.AttributionSource
import com.ralriren.RalriRenAndroid.common.ui.list.items.IntentListItem
import com.ralriren.RalriRenAndroid.common.ui.list.items.ListItem
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsActivity
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.network.ContentRequest
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper

class TravelToolsViewModel(private val context: Context) : BaseViewModel() {

    // Private Properties

    private var segmentId: String? = null

    private var segmentConfirmationNumber: String? = null

    private val travelTools: MutableLiveData<List<ListItem>> = MutableLiveData()

    /**
     * These ids and their order decide which items appear and in what order; any id here that
     * createTravelToolItem does not handle would make construction throw.
     */
    private val travelToolIds = listOf(TRAVEL_TOOL_AVIS_BUDGET, TRAVEL_TOOL_GROUND_TRANSPORTATION, TRAVEL_TOOL_AIRPORT_MAPS)

    // Initialization

    init {
        // Assigned an empty list first, and populateTravelTools replaces it within the same init,
        // so an observer attaching later gets the built items. Because value is set directly, the
        // view model has to be created on the main thread.
        travelTools.value = listOf()
        populateTravelTools()
    }

    // Private Functions

    private fun createAirportMapsIntent(context: Context): Intent {
        return Intent(context, MapsActivity::class.java)
    }

    private fun createGroundTransportationIntent(context: Context): Intent {
        val title = context.getString(R.string.ralriren_ground_transportation)
        // Whatever the content-url lookup returns for the GROUND_TRANSFER key is passed unchanged
        // as the destination_url extra.
        val serviceConfigKey = ContentRequest.ContentUrls.get(context, ContentRequest.ContentKey.GROUND_TRANSFER)

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("destination_url", serviceConfigKey)
        intent.putExtra("show_bottom_navigation", true)
        // Only this intent sets enable_dom_storage; the timetables intent leaves it out.
        intent.putExtra("enable_dom_storage", true)
        intent.putExtra("page_name", context.getString(R.string.mparticle_evt_ground_transportation))

        return intent
    }

    private fun createTimetablesIntent(context: Context): Intent {
        val title = context.getString(R.string.timetables)
        // TextUtils.isEmpty is true for both null and empty text, so either case takes the
        // fallback below.
        var serviceConfigKey = ServiceConfigHelper.getConfigValue(context, "timetables")

        // Fall back to a fixed url when none is configured.
        if (TextUtils.isEmpty(serviceConfigKey)) {
            serviceConfigKey = "https://timetables.example"
        }

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("destination_url", serviceConfigKey)
        intent.putExtra("show_bottom_navigation", true)
        // The page name reuses the localized title, whereas ground transportation uses a separate
        // string for it.
        intent.putExtra("page_name", title)

        return intent
    }

    private fun createTravelToolItem(travelTool: Int): ListItem {
        // -1 is only a placeholder: every branch of the when sets all three values and an unknown
        // id throws, so -1 never reaches IntentListItem.
        var title = -1
        var description = -1
        var icon = -1
        val intent: Intent


        when (travelTool) {
            TRAVEL_TOOL_AVIS_BUDGET -> {
                intent = Intent()

                // The car-rental intent starts with no target and is handed to AttributionHelper
                // with the CAR_RENTAL source before it is used for the item.
                AttributionHelper.addAttribution(intent, context, AttributionSource.CAR_RENTAL)

                title = R.string.avis_budget
                description = R.string.avis_budget_description
                icon = 2131231063
            }
            TRAVEL_TOOL_GROUND_TRANSPORTATION -> {
                intent = createGroundTransportationIntent(context)

                title = R.string.ralriren_ground_transportation
                description = R.string.ground_transportation_description
                icon = 2131231080
            }
            TRAVEL_TOOL_AIRPORT_MAPS -> {
                intent = createAirportMapsIntent(context)

                title = R.string.airport_maps
                description = R.string.airport_maps_description
                icon = R.drawable.jb_icon_airport_maps
            }
            TRAVEL_TOOL_TIMETABLES -> {
                intent = createTimetablesIntent(context)

                title = R.string.timetables
                description = R.string.timetables_description
                icon = 2131231118
            }
            else -> throw IllegalArgumentException("Unhandled travel tool encountered")
        }
        // The final int argument is the same for every tool, unlike the icon, which is chosen per
        // tool.
        return IntentListItem(context, intent,
                null, title, description, icon, 2131231054)
    }

    private fun populateTravelTools() {
        val newList = mutableListOf<ListItem>()
        // Builds a fresh list and publishes it in one assignment, so observers get one update with
        // all items in travelToolIds order.
        travelToolIds.forEach { newList.add(createTravelToolItem(it)) }
        travelTools.value = newList
    }

    // Public Functions

    fun setSelectedSegment(segmentId: String?, segmentConfirmationNumber: String?) {
        // Only stores the values; nothing here rebuilds the list when they change.
        this.segmentId = segmentId
        this.segmentConfirmationNumber = segmentConfirmationNumber
    }

    // Getters/Setters

    fun getTravelTools(): MutableLiveData<List<ListItem>> {
        return travelTools
    }

    // Companion

    companion object {
        /**
         * Matched in createTravelToolItem; the values only need to be distinct.
         */
        private const val TRAVEL_TOOL_AVIS_BUDGET = 1
        private const val TRAVEL_TOOL_GROUND_TRANSPORTATION = 2
        private const val TRAVEL_TOOL_AIRPORT_MAPS = 3
        private const val TRAVEL_TOOL_TIMETABLES = 4
    }

}
