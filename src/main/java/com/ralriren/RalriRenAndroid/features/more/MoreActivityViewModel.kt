package com.ralriren.RalriRenAndroid.features.more

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent

/**
 * The More menu's state, shared by MoreActivity and MoreFragment: the fragment selects an item, the
 * activity opens its screen.
 */
class MoreActivityViewModel : ViewModel() {

    /** The More menu's items, in the order shown, each with its label. */
    enum class MoreItem(@StringRes val labelRes: Int) {
        FLIGHT_TRACKER_SEARCH(R.string.flight_tracker),
        FLIGHT_TRACKER_WATCH(R.string.flight_tracker_watch_list),
        TRAVEL_TOOLS(R.string.travel_tools),
        INFLIGHT(R.string.inflight),
        HELP(R.string.more_help),
        SETTINGS(R.string.settings),
        TRAVEL_ALERTS(R.string.travel_alerts)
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
