package com.ralriren.android.features.bottomnavigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.navigation.NavigationBarView
import com.ralriren.android.features.booking.BookFlightActivity
import com.ralriren.android.features.checkin.CheckInActivity
import com.ralriren.android.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.android.features.help.HelpActivity
import com.ralriren.android.features.home.HomeActivity
import com.ralriren.android.features.more.MoreActivity
import com.ralriren.android.features.mytrips.MyTripsActivity
import com.ralriren.android.features.mytrips.view.UpcomingTripDetailActivity
import com.ralriren.android.features.webview.BookingWebViewActivity
import com.ralriren.android.utilities.config.RalriRenConfig
import dagger.hilt.android.AndroidEntryPoint
import extensions.findFragmentActivity
import logging.Logger
import navigation.LaunchGate
import navigation.NavigationItem
import navigation.NavigationItemRepository
import shared.R
import badge.UnreadCountDrawable
import tracking.ActivityLifecycleTracker
import core.DrawableRes
import javax.inject.Inject
import kotlin.math.min

@AndroidEntryPoint
class BottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.BottomNavigationBarStyle
) : Hilt_BottomNavigationBar(context, attrs, defStyleAttr) {
    @Inject
    lateinit var navigationItemRepository: NavigationItemRepository

    @Inject
    lateinit var ralriRenConfig: RalriRenConfig

    @Inject
    lateinit var activityLifecycleTracker: ActivityLifecycleTracker

    /**
     * Latest posted finish check; a newer repository value cancels it before it runs.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Last capped count shown (0..9); used to skip rebuilding the icon when nothing changed.
     */
    private var unreadCount = 0
    /**
     * Set by setNavigationTabNoRestart so the next selection updates the repository without
     * launching an activity.
     */
    private var suppressActivityLaunch = false

    private val itemSelectedListener: NavigationBarView.OnItemSelectedListener = NavigationBarView.OnItemSelectedListener { menuItem: MenuItem ->
        when (menuItem.itemId) {
            R.id.action_home -> {
                // Home Tab is selected
                if (context is CheckInActivity) {
                    // Inside CheckInActivity the suppression is dropped, so switching tabs always
                    // launches.
                    suppressActivityLaunch = false
                }
                navigationItemRepository.setNavigationItem(NavigationItem.HOME)

                if (!suppressActivityLaunch) {
                    scheduleActivityLaunch(HomeActivity::class.java)
                }
            }
            R.id.action_my_trips -> {
                if (activityLifecycleTracker.isMyTripsWebViewEnabled) {
                    if (context is CheckInActivity) {
                        suppressActivityLaunch = false
                    }
                    navigationItemRepository.setNavigationItem(NavigationItem.MY_TRIPS)
                    // The web view path launches right away instead of posting, and does nothing
                    // when that activity is already current.
                    launchActivityIfNeeded(BookingWebViewActivity::class.java, false)
                } else {
                    if (context is CheckInActivity) {
                        suppressActivityLaunch = false
                    }
                    navigationItemRepository.setNavigationItem(NavigationItem.MY_TRIPS)
                    if (!suppressActivityLaunch) {
                        scheduleActivityLaunch(MyTripsActivity::class.java)
                    }
                }
            }
            R.id.action_check_in -> {
                // Check In tab is selected
                navigationItemRepository.setNavigationItem(NavigationItem.CHECK_IN)
                if (!suppressActivityLaunch) {
                    scheduleActivityLaunch(CheckInActivity::class.java)
                }
            }
            R.id.action_book -> {
                if (activityLifecycleTracker.isBookWebViewEnabled) {
                    if (context is CheckInActivity) {
                        suppressActivityLaunch = false
                    }
                    navigationItemRepository.setNavigationItem(NavigationItem.BOOK)
                    launchActivityIfNeeded(BookingWebViewActivity::class.java, false)
                } else {
                    if (context is CheckInActivity) {
                        suppressActivityLaunch = false
                    }
                    navigationItemRepository.setNavigationItem(NavigationItem.BOOK)
                    if (!suppressActivityLaunch) {
                        scheduleActivityLaunch(BookFlightActivity::class.java)
                    }
                }
            }
            R.id.action_more -> {
                if (context is CheckInActivity) {
                    suppressActivityLaunch = false
                }
                navigationItemRepository.setNavigationItem(NavigationItem.MORE)

                if (!suppressActivityLaunch) {
                    scheduleActivityLaunch(MoreActivity::class.java)
                }
            }
            else -> {
                // Only the five tab ids are valid; anything else fails fast.
                throw IllegalArgumentException("Unexpected menu item")
            }
        }
        // Suppression covers a single selection only.
        suppressActivityLaunch = false
        true
    }

    // If the item is re-selected, we just want to prevent any scheduled tasks from happening
    // and then launch the appropriate activity. If the appropriate activity is already the top
    // one on the stack, then don't do anything.
    private val itemReselectedListener: NavigationBarView.OnItemReselectedListener = NavigationBarView.OnItemReselectedListener { menuItem: MenuItem ->
        handler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
        }

        // Reselecting relaunches only when the current activity is not already the tab's activity.
        when (menuItem.itemId) {
            R.id.action_home -> launchActivityIfNeeded(HomeActivity::class.java, false)
            R.id.action_my_trips -> launchActivityIfNeeded(MyTripsActivity::class.java, false)
            // Check-in relaunches even when already current, unless a LaunchGate activity refuses.
            R.id.action_check_in -> launchActivityIfNeeded(CheckInActivity::class.java, true)
            R.id.action_book -> launchActivityIfNeeded(BookFlightActivity::class.java, false)
            R.id.action_more -> onMoreTabSelected()
            else -> {
                throw IllegalArgumentException("Unexpected menu item")
            }
        }
    }
    private val currentTab: NavigationItem

    init {
        menu.clear()
        // Inflate the menu of tabs
        val checkInMenuItemIndex: Int
        val isCheckInEnabled: Boolean = ralriRenConfig.isCheckInEnabled
        if (isCheckInEnabled) {
            inflateMenu(R.menu.navigation_items)
            // The child index whose clipping is disabled depends on which menu was inflated.
            checkInMenuItemIndex = 4
        } else {
            inflateMenu(R.menu.navigation_items_check_in_hidden)
            checkInMenuItemIndex = 3
        }

        for (i in 0 until menu.size()) {
            // Accessibility text mirrors the item title.
            menu.getItem(i).contentDescription = menu.getItem(i).title
        }

        // Clipping is turned off along the chain from the bar to the item's subtree so children
        // can draw outside their bounds.
        clipChildren = false
        clipToPadding = false
        val bottomNavigationMainView = getChildAt(0) as ViewGroup?
        bottomNavigationMainView!!.clipChildren = false
        bottomNavigationMainView.clipToPadding = false
        val checkInBottomNavigationItemView = bottomNavigationMainView.getChildAt(checkInMenuItemIndex) as ViewGroup?
        checkInBottomNavigationItemView!!.clipChildren = false
        checkInBottomNavigationItemView.clipToPadding = false
        disableClipping(bottomNavigationMainView.getChildAt(checkInMenuItemIndex) as ViewGroup)

        // Pick the current tab from the hosting activity, otherwise use the saved one
        currentTab = if (context is HomeActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.HOME)
            NavigationItem.HOME
        } else if (context is MyTripsActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.MY_TRIPS)
            NavigationItem.MY_TRIPS
        } else if (context is UpcomingTripDetailActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.MY_TRIPS)
            NavigationItem.MY_TRIPS
        } else if (context is CheckInActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.CHECK_IN)
            NavigationItem.CHECK_IN
        } else if (context is BookFlightActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.BOOK)
            NavigationItem.BOOK
        } else if (context is MoreActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.MORE)
            NavigationItem.MORE
        } else if (context is HelpActivity) {
            navigationItemRepository.setNavigationItem(NavigationItem.MORE)
            NavigationItem.MORE
        } else {
            // Other hosts keep the last saved tab, or HOME when none is saved yet.
            navigationItemRepository
                .navigationItemLiveData()
                .getValue()
                ?: NavigationItem.HOME
        }
        // Selected before the listeners are attached, so the initial selection launches nothing.
        selectedItemId = currentTab.menuItemId
        setOnItemSelectedListener(itemSelectedListener)
        setOnItemReselectedListener(itemReselectedListener)
    }

    /**
     * Clears every pending callback, including the posted finish check, so only the last scheduled
     * launch runs. When detached the handler is null and nothing launches.
     */
    private fun scheduleActivityLaunch(activityClass: Class<*>) {
        // Remove any activity launches that were already scheduled
        handler?.removeCallbacksAndMessages(null)

        // Launch the given activity as soon as possible.
        handler?.post { launchActivity(activityClass) }
    }

    /**
     * Recurses through every nested ViewGroup.
     */
    private fun disableClipping(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val view: View = viewGroup.getChildAt(i)
            if (view is ViewGroup) {
                view.clipChildren = false
                view.clipToPadding = false
                disableClipping(view)
            }
        }
    }

    private fun onMoreTabSelected() {
        val context: Context = context
        // Already in MoreActivity, so it returns to its root instead of launching a new one.
        if (findFragmentActivity(context) is MoreActivity) {
            (findFragmentActivity(getContext()) as MoreActivity).backToMoreRoot()
        } else {
            launchActivityIfNeeded(MoreActivity::class.java, false)
        }
    }

    private fun setNavigationTabSelection(navigationItem: NavigationItem) {
        navigationItemRepository.setNavigationItem(navigationItem)
        selectedItemId = navigationItem.menuItemId
    }

    private fun launchActivity(activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
        // SINGLE_TOP reuses the instance if it is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivity(intent)
    }

    private fun launchActivityIfNeeded(activityClass: Class<*>, alwaysLaunchActivity: Boolean) {
        val context: Context = context
        val activity: FragmentActivity? = findFragmentActivity(context)

        // For the current activity's own class: return unless alwaysLaunchActivity is set, and
        // even then a LaunchGate may veto.
        if (activityClass.isInstance(activity)) {
            if (!alwaysLaunchActivity) {
                return
            } else if (activity is LaunchGate && !activity.canLaunch()) {
                return
            }
        }

        val intent = Intent(context, activityClass)
        // CLEAR_TOP removes activities above an existing instance, and SINGLE_TOP keeps that
        // instance instead of recreating it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        context.startActivity(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register an observer to receive changes to the navigation item LiveData
        val owner: LifecycleOwner = context as? LifecycleOwner ?: return
        navigationItemRepository
            .navigationItemLiveData()
            .observe(owner) { navigationItem: NavigationItem ->
                // Cancel a previously posted runnable that has not run yet
                pendingRunnable?.let { handler?.removeCallbacks(it) }

                pendingRunnable = Runnable {
                    // Only a host showing a different tab than the new item finishes.
                    if (navigationItem.menuItemId != currentTab.menuItemId) {
                        // While navigation is suppressed, clear the flag once and keep the current activity
                        if (navigationItemRepository.isNavigationSuppressed()) {
                            // Suppression is consumed by exactly one change.
                            navigationItemRepository.setNavigationSuppressed(false)
                            return@Runnable
                        }

                        val activity: Activity = context as Activity
                        val shortcutName = activity.intent.getStringExtra("shortcut_name")
                        val heroName = activity.intent.getBooleanExtra("hero_name", false)

                        // Activities started with a "shortcut_name" or "hero_name" extra stay
                        // open.
                        if (shortcutName == null && !heroName) {
                            activity.finish()

                            // Finish without a transition animation
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                }
                // Posted so it runs after the current work, and can still be cancelled by a newer
                // value.
                handler?.post(pendingRunnable!!)
            }
    }

    fun setNavigationTab(navigationItem: NavigationItem) {
        setNavigationTabSelection(navigationItem)
        if (navigationItem == NavigationItem.MORE) {
            // Special case: going to the more tab launches the flight tracker search activity.
            scheduleActivityLaunch(FlightTrackerSearchActivity::class.java)
        }
    }

    /**
     * Listeners are detached so the change neither launches an activity nor writes the repository.
     */
    fun setNavigationTabIgnoreListeners(navigationItem: NavigationItem) {
        if (selectedItemId != navigationItem.menuItemId) {
            setOnItemSelectedListener(null)
            setOnItemReselectedListener(null)
            selectedItemId = navigationItem.menuItemId
            setOnItemSelectedListener(itemSelectedListener)
            setOnItemReselectedListener(itemReselectedListener)
        }
    }

    /**
     * The next selection callback updates the repository but launches nothing.
     */
    fun setNavigationTabNoRestart(navigationItem: NavigationItem) {
        suppressActivityLaunch = true
        navigationItemRepository.setNavigationItem(navigationItem)
        selectedItemId = navigationItem.menuItemId
    }

    fun setUnreadMessages(messageCount: Int) {
        var cappedCount = messageCount
        // Counts above 9 are capped, for example 14 becomes 9.
        if (cappedCount > 9) {
            cappedCount = 9
        }

        // An unchanged capped count leaves the icon alone.
        if (cappedCount == unreadCount) return

        unreadCount = cappedCount

        Logger.debug("Set unread messages")

        // The More tab is the last item, at most index 4; with 4 items it is index 3.
        val moreTabIndex = min(4, menu.size() - 1)
        val icon = UnreadCountDrawable(
            context, messageCount, DrawableRes.core_resources_ic_jb_more
        )
        menu.getItem(moreTabIndex).setIcon(icon)
    }
}
