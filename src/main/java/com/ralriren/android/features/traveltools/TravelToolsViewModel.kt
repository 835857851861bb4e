/*
 * Builds the rows of the travel-tools screen and turns row taps and deal lookups into events that
 * the screen observes. loadTools chooses between a general tools list and a deals list and
 * publishes the chosen list on tools. Every row gets this view model as its listener, so a tap
 * returns through onCommand and is re-emitted on command. openPaislyDeal fetches a deal on the IO
 * dispatcher and, for signed-in users, wraps its URL in a redirect. It then publishes the URL and
 * title on samlUrl, or true on errorState if any step throws.
 */
package com.ralriren.android.features.traveltools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.remote.api.PaislyDealService
import com.ralriren.android.data.remote.request.PaislyDealRequest
import com.ralriren.android.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import strings.StringResources
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewModel
import lookup.StringLookup
import livedata.SingleLiveEvent
import config.JetBlueConfig
import coreresources.DrawableRes
import log.DebugLog
import toolitems.TravelToolItem

/**
 * All collaborators are passed in through the constructor. Implementing TravelToolListener lets
 * each TravelToolItem call back into onCommand without holding a reference to the fragment.
 */
class TravelToolsViewModel(
    private val stringLookup: StringLookup,
    private val ralriRenConfig: JetBlueConfig,
    private val paislyDealService: PaislyDealService,
    private val userController: UserController,
    private val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase
): BaseViewModel(), TravelToolListener {

    /**
     * Holds the rows currently shown. Because it is a plain LiveData, an observer that subscribes
     * later still receives the last list set here.
     */
    private val toolsLiveData = MutableLiveData<List<TravelToolItem>>()
    /**
     * Written only by onCommand, with the command of the row that was tapped.
     */
    private val commandLiveData = SingleLiveEvent<TravelToolsFragment.Command>()
    /**
     * The first value is the URL to open and the second is the page title passed to
     * openPaislyDeal.
     */
    private val samlUrlLiveData = SingleLiveEvent<Pair<String, String>>()
    /**
     * Set only to true, and only when openPaislyDeal fails; nothing here resets it to false.
     */
    private val errorLiveData = SingleLiveEvent<Boolean>()

    /**
     * These getters return the same private instances declared above, so observers see every value
     * this class sets.
     */
    val tools: MutableLiveData<List<TravelToolItem>>
        get() = toolsLiveData

    val command: SingleLiveEvent<TravelToolsFragment.Command>
        get() = commandLiveData

    val errorState: SingleLiveEvent<Boolean>
        get() = errorLiveData

    val samlUrl: SingleLiveEvent<Pair<String, String>>
        get() = samlUrlLiveData

    /**
     * Builds a new list on each call, in a fixed order: route map, best fares (optional), car,
     * hotel, activities, ground transfer, airport maps. The result has six rows, or seven when the
     * best-fares flag is on. All rows share the same right-arrow icon and listener, and only their
     * texts, icon and command differ.
     */
    private fun buildToolsList(): List<TravelToolItem> {
        val list = mutableListOf<TravelToolItem>()
        // Route map is always the first row, whatever the config says.
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.route_map),
                stringLookup.getString(StringResources.route_map_description),
                DrawableRes.core_resources_jb_icon_route_map,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.ROUTE_MAP
            )
        )
        // Best fares tools entry is shown only when enabled in the config
        if (ralriRenConfig.isBestFaresToolsEnabled()) {
            // When this row is added it sits in second place, so every later row moves down one
            // position.
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.best_fares_tools),
                    stringLookup.getString(StringResources.best_fares_tools_description),
                    DrawableRes.core_resources_jb_ic_bff_tools,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.BOOKING
                )
            )
        }
        // The command on each row is exactly the value that onCommand forwards when that row is
        // tapped.
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.paisly_car_title),
                stringLookup.getString(StringResources.paisly_car_description),
                DrawableRes.core_resources_jb_icon_car,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.PAISLY_CAR
            )
        )
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.paisly_hotel_title),
                stringLookup.getString(StringResources.paisly_hotel_description),
                DrawableRes.core_resources_ic_jb_icon_paisley_hotel,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.PAISLY_HOTEL
            )
        )
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.paisly_activities_title),
                stringLookup.getString(StringResources.paisly_activities_description),
                DrawableRes.core_resources_ic_jb_icon_paisley_activities,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.PAISLY_ACTIVITIES
            )
        )
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.ralriren_ground_transfer),
                stringLookup.getString(StringResources.ground_transportation_description),
                DrawableRes.core_resources_jb_icon_ground_transfer,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.GROUND_TRANSFER
            )
        )
        // Airport maps is always the last row.
        list.add(
            TravelToolItem(
                stringLookup.getString(StringResources.airport_maps),
                stringLookup.getString(StringResources.airport_maps_description),
                DrawableRes.core_resources_jb_icon_airport_maps,
                DrawableRes.core_resources_ic_jb_right_arrow,
                this,
                TravelToolsFragment.Command.AIRPORT_MAPS
            )
        )
        return list
    }

    /**
     * Both branches add the same six deal rows, with ground transfer last in each, and only the
     * order of the first five changes. Checked-in order: car, activity, bag, hotel, vacation.
     * Otherwise: hotel, vacation, car, bag, activity.
     */
    private fun buildDealsList(isCheckedIn: Boolean): List<TravelToolItem> {
        val list = mutableListOf<TravelToolItem>()
        // In the checked-in case, the car and activity deals come first.
        if (isCheckedIn) {
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_car_deals_header),
                    stringLookup.getString(StringResources.paisly_car_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_car_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_CAR_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_activity_deals_header),
                    stringLookup.getString(StringResources.paisly_activity_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_activity_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_ACTIVITIES_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_bag_deals_header),
                    stringLookup.getString(StringResources.paisly_bag_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_baggage_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_BAGGAGE_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_hotel_deals_header),
                    stringLookup.getString(StringResources.paisly_hotel_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_hotel_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_HOTEL_DEALS
                )
            )
            // The vacation header and body are paired with the rental icon and the
            // PAISLY_RENTAL_DEALS command, so a tap here emits that command.
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_vacation_deals_header),
                    stringLookup.getString(StringResources.paisly_vacation_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_rental_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_RENTAL_DEALS
                )
            )
            // Uses the same strings, icon and command as the ground-transfer row in
            // buildToolsList, so a tap takes the same path from either list.
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.ralriren_ground_transfer),
                    stringLookup.getString(StringResources.ground_transportation_description),
                    DrawableRes.core_resources_jb_icon_ground_transfer,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.GROUND_TRANSFER
                )
            )
        } else {
            // When not checked in, the hotel and vacation deals lead the list.
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_hotel_deals_header),
                    stringLookup.getString(StringResources.paisly_hotel_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_hotel_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_HOTEL_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_vacation_deals_header),
                    stringLookup.getString(StringResources.paisly_vacation_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_rental_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_RENTAL_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_car_deals_header),
                    stringLookup.getString(StringResources.paisly_car_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_car_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_CAR_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_bag_deals_header),
                    stringLookup.getString(StringResources.paisly_bag_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_baggage_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_BAGGAGE_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.paisly_activity_deals_header),
                    stringLookup.getString(StringResources.paisly_activity_deals_body),
                    DrawableRes.core_resources_ic_jb_paisly_activity_icon,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.PAISLY_ACTIVITIES_DEALS
                )
            )
            list.add(
                TravelToolItem(
                    stringLookup.getString(StringResources.ralriren_ground_transfer),
                    stringLookup.getString(StringResources.ground_transportation_description),
                    DrawableRes.core_resources_jb_icon_ground_transfer,
                    DrawableRes.core_resources_ic_jb_right_arrow,
                    this,
                    TravelToolsFragment.Command.GROUND_TRANSFER
                )
            )
        }
        return list
    }

    /**
     * Compares originScreen exactly and case-sensitively with one literal. Any other value,
     * including an empty string, gives buildToolsList, and isCheckedIn is then ignored. Example:
     * ("originScreenTripDetail", false) gives six rows starting with hotel deals. The value is
     * assigned directly, so LiveData requires this call to happen on the main thread.
     */
    fun loadTools(originScreen: String, isCheckedIn: Boolean) {
        if(originScreen == "originScreenTripDetail") toolsLiveData.value = buildDealsList(isCheckedIn)
        else toolsLiveData.value = buildToolsList()
    }

    fun openPaislyDeal(paislyRequest: PaislyDealRequest, paislyPageTitle: String) {
        // The coroutine belongs to viewModelScope, so clearing the view model cancels it. The
        // network call runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The first argument is passed as a header string, and the response's url may be
                // null.
                val summary = paislyDealService.getPaislyDealDetail("Content-Type: application/json", paislyRequest)
                // A null url becomes an empty string, and a guest is then sent that empty string
                // as the URL to open.
                var url = summary.url ?: ""
                // Signed-in users are sent through the SAML bridge redirect
                if(!userController.isGuest()) {
                    // Appends the flag with an ampersand, then form-encodes the whole string so it
                    // can be passed on as one value. Example: a?b=1 becomes a?b=1&logged=true,
                    // which encodes to a%3Fb%3D1%26logged%3Dtrue.
                    val encodedUrl = URLEncoder.encode("$url&logged=true", "UTF-8")
                    // The redirect URL returned by the use case replaces the deal URL.
                    url = samlBridgeAuthRedirectUseCase.invoke(encodedUrl)
                }
                // The code switches to the main dispatcher because assigning value on a LiveData
                // must happen on the main thread.
                withContext(Dispatchers.Main) {
                    samlUrlLiveData.value = url to paislyPageTitle
                }
            } catch (e: Exception) {
                // A failure in the service call, the encoding or the redirect lands here, is
                // logged and sets errorState, and in that case nothing is posted on samlUrl.
                withContext(Dispatchers.Main) {
                    DebugLog.e(e)
                    errorLiveData.value = true
                }
            }
        }
    }

    /**
     * Forwards the tapped row's command unchanged. Because it assigns value directly, it must be
     * called on the main thread.
     */
    override fun onCommand(command: TravelToolsFragment.Command) {
        commandLiveData.value = command
    }
}
