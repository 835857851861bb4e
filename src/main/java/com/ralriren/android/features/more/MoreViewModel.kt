/*
 * Builds the six-entry menu for the "more" screen and forwards item taps to an attached
 * activity-level model. On creation it requests watched flights, then fetches static text and
 * publishes the list through moreItems. Each label falls back to a string resource when the static
 * text, or its field, is null. Taps reach the activity model only after attachActivityModel has
 * been called, and onCleared drops that reference.
 */
package com.ralriren.android.features.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import com.ralriren.RalriRenAndroid.R.string as StringResources
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import kotlinx.coroutines.launch
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.more.MoreActivityViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.R.drawable as DrawableRes

class MoreViewModel(
    private val watchListController: WatchListController,
    private val stringLookup: StringLookup,
    private val chatClient: ChatClient,
    private val getStaticTextUseCase: GetStaticTextUseCase
) : BaseViewModel() {

    /**
     * Replaced with a whole new list on every build, so observers never see partial edits.
     */
    val moreItems = MutableLiveData<List<MoreMenuItem>>()

    /**
     * Nullable so that navigating before attachment, or after clearing, does nothing.
     */
    private var activityModel: MoreActivityViewModel? = null

    init {
        viewModelScope.launch {
            initializeAndBuild()
        }
    }

    /**
     * The menu build waits until the watched-flight request returns, with null passed as its
     * argument.
     */
    suspend fun initializeAndBuild() {
        watchListController.getWatchedFlights(null)
        buildMenuItems()
    }

    private suspend fun buildMenuItems() {

        // May be null, in which case every label below uses its string resource.
        val statictext = getStaticTextUseCase.invoke()

        // The order of additions is the display order. The Help badge reads the unread chat count
        // once, so it only changes when the menu is rebuilt.
        val menuItems = mutableListOf<MoreMenuItem>()

        //Travel Alerts
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreTravelAlerts ?: stringLookup.getString(StringResources.travel_alerts),
                menuItemType = MoreActivityViewModel.MoreItem.TRAVEL_ALERTS,
                icon = DrawableRes.core_resources_ic_jb_alerts_new
            )
        )

        //FlightStatus
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreFlightTracker ?: stringLookup.getString(StringResources.flight_tracker),
                menuItemType = MoreActivityViewModel.MoreItem.FLIGHT_TRACKER_SEARCH,
                icon = DrawableRes.core_resources_jb_icon_flightstatus
            )
        )

        //Travel Tools
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreTravelTools ?: stringLookup.getString(StringResources.travel_tools),
                menuItemType = MoreActivityViewModel.MoreItem.TRAVEL_TOOLS,
                icon= DrawableRes.core_resources_ic_jb_travel_tools
            )
        )

        //Inflight
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreInflight ?: stringLookup.getString(StringResources.inflight),
                menuItemType = MoreActivityViewModel.MoreItem.INFLIGHT,
                icon= DrawableRes.core_resources_ic_jb_inflight

            )
        )

        //Help
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreHelp ?: stringLookup.getString(StringResources.help),
                menuItemType = MoreActivityViewModel.MoreItem.HELP,
                icon= DrawableRes.core_resources_ic_jb_help,
                count = chatClient.unreadCount().value ?: 0
            )
        )

        //Settings
        menuItems.add(
            MoreMenuItem(
                displayText = statictext?.moreSettings ?: stringLookup.getString(StringResources.settings),
                menuItemType = MoreActivityViewModel.MoreItem.SETTINGS,
                icon= DrawableRes.core_resources_jb_icon_settings
            )
        )

        // Set through value rather than postValue, which relies on viewModelScope dispatching on
        // the main thread.
        moreItems.value = menuItems
    }

    /**
     * Does nothing when no activity model is attached.
     */
    fun navigate(navigationEvent: MoreActivityViewModel.MoreItem) {
        activityModel?.select(navigationEvent)
    }

    fun attachActivityModel(model: MoreActivityViewModel?) {
        activityModel = model
    }

    /**
     * Refreshes the labels and the unread count but skips the watched-flight request.
     */
    fun reloadMenu() {
        viewModelScope.launch {
            buildMenuItems()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cleared so that this model keeps no reference to the activity model after it is
        // disposed.
        activityModel = null
    }
}
