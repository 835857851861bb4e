package com.ralriren.RalriRenAndroid.features.bottom_navigation

import android.app.Activity
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralriren.RalriRenAndroid.NavigationItemSource
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.more.MoreActivity
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** The bar's tabs (written from `BottomNavigationBar`): each its menu item's id and the screen it opens. */
enum class NavigationItem(val id: Int, val activity: Class<out Activity>) {
    HOME(R.id.action_home, HomeActivity::class.java),
    MY_TRIPS(R.id.action_my_trips, MyTripsActivity::class.java),
    CHECK_IN(R.id.action_check_in, CheckInActivity::class.java),
    BOOK(R.id.action_book, BookFlightActivity::class.java),
    MORE(R.id.action_more, MoreActivity::class.java);

    companion object {
        fun forId(id: Int): NavigationItem? = values().firstOrNull { it.id == id }
    }
}

/** The selected tab, shared by every bar: a selection made in one screen is seen by the others. */
class NavigationItemRepository(private val source: NavigationItemSource) {
    fun select(item: NavigationItem) = source.selected.onNext(item)

    /** The selected tab now, then each later selection. */
    fun current(): Observable<NavigationItem> = source.selected
}

/** A picked tab opens its screen, unless the bar was told to change the selection only. */
class NavigationSelectListener(private val bar: BottomNavigationBar, @Suppress("unused") private val context: android.content.Context) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val item = NavigationItem.forId(menuItem.itemId) ?: return false
        if (BottomNavigationBar.isSuppressRestart(bar)) {
            BottomNavigationBar.setSuppressRestart(bar, false)
            return true
        }
        BottomNavigationBar.getNavigationRepository().select(item)
        BottomNavigationBar.startActivityIfNotCurrentOf(bar, item.activity)
        return true
    }
}

/**
 * The selected tab picked again brings its own screen back (from a screen mapped to it, such as help under More).
 * A no-restart selection of the tab already selected lands here, not in the select listener: it clears the flag.
 */
class NavigationReselectListener(private val bar: BottomNavigationBar) : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(menuItem: MenuItem) {
        if (BottomNavigationBar.isSuppressRestart(bar)) {
            BottomNavigationBar.setSuppressRestart(bar, false)
            return
        }
        NavigationItem.forId(menuItem.itemId)?.let { BottomNavigationBar.startActivityIfNotCurrentOf(bar, it.activity) }
    }
}

/** Passes on a selection made elsewhere only when it differs from this bar's own tab. */
class NavigationItemFilter(private val bar: BottomNavigationBar) : Predicate<NavigationItem> {
    override fun test(item: NavigationItem): Boolean = item != BottomNavigationBar.getCurrentNavigationItem(bar)
}

/** Shows a selection made elsewhere without starting its screen again. */
class NavigationItemConsumer(private val bar: BottomNavigationBar) : Consumer<NavigationItem> {
    override fun accept(item: NavigationItem) = bar.setNavigationTabNoRestart(item)
}

/** The delayed start that `setNavigationTab` queues. */
class RestartActivityRunnable(private val bar: BottomNavigationBar, private val activity: Class<out Activity>) : Runnable {
    override fun run() = BottomNavigationBar.launchActivityOf(bar, activity)
}
