package com.ralriren.RalriRenAndroid.features.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent

/**
 * The More menu's state, shared by MoreActivity and MoreFragment: the fragment selects an item, the
 * activity opens its screen.
 */
class MoreActivityViewModel : ViewModel() {

    /** The screens the More menu opens. */
    enum class MoreItem {
        FLIGHT_TRACKER_SEARCH,
        FLIGHT_TRACKER_WATCH,
        TRAVEL_TOOLS,
        INFLIGHT,
        HELP,
        SETTINGS,
        TRAVEL_ALERTS
    }

    // A single-shot event, so a recreated activity does not open the last screen again.
    private val selected = SingleLiveEvent<MoreItem>()

    val selectedItem: LiveData<MoreItem> = selected

    fun select(item: MoreItem) {
        selected.value = item
    }

    /** Nothing sets it: the menu's return to [DEFAULT_NAVIGATION_EVENT] after a navigation stays off. */
    var isNavigated: Boolean = false
        private set

    fun resetNavigated() {
        isNavigated = false
    }

    fun navigateTo(item: MoreItem) = select(item)

    companion object {
        val DEFAULT_NAVIGATION_EVENT = MoreItem.FLIGHT_TRACKER_SEARCH
    }
}
