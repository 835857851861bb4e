package com.ralriren.RalriRenAndroid.features.bottom_navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuItemCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralriren.RalriRenAndroid.NavigationItemSource
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.drawable.UnreadBadgeIconDrawable
import com.ralriren.RalriRenAndroid.common.util.activity.CurrentActivityProvider
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.more.MoreActivity
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Bottom navigation bar that tracks the selected tab through the shared repository and starts the
 * matching activity when a tab is picked.
 */
class BottomNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.style.BottomNavigationBarStyle
) : BottomNavigationView(context, attrs, defStyleAttr) {

    private val compositeDisposable = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())

    private val shortAnimationDuration: Long = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    private val labelTextSize = context.resources.getDimension(R.dimen.bottom_nav_text_size)

    /**
     * The listeners are built here and only attached at the end of init, so setting the initial
     * selection does not fire them.
     */
    private val navigationSelectListener = NavigationSelectListener(this, context)
    private val navigationReselectListener = NavigationReselectListener(this)

    private lateinit var currentNavigationItem: NavigationItem

    /**
     * When true, the next tab change updates the selection without starting or restarting an
     * activity; listeners read and reset it through the companion accessors.
     */
    private var suppressRestart = false
    /**
     * Holds the clamped count (0 to 9), so repeated calls with values of 9 or more do not rebuild
     * the badge icon.
     */
    private var lastUnreadCount = 0

    init {
        inflateMenu(R.menu.navigation_items)

        val menu = menu

        // On API 26 and above the platform setter is used directly; older levels go through the
        // compat helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (ndx in 0..menu.size() - 1) {
                menu.getItem(ndx).contentDescription = menu.getItem(ndx).title
            }
        } else {
            for (ndx in 0..menu.size() - 1) {
                MenuItemCompat.setContentDescription(menu.getItem(ndx), menu.getItem(ndx).title)
            }
        }

        styleAllItemLabels()

        // Takes the menu view to be the first child and the fifth item holder to sit at index 4; a
        // layout change in the parent view breaks these casts.
        val menuView = getChildAt(0) as ViewGroup
        // Index 4 is the last of the five items, which carries the unread badge set in
        // setUnreadMessages.
        val iconHolder: ViewGroup = menuView.getChildAt(4) as ViewGroup

        // Lets the badge draw past the bounds of its item holder instead of being clipped.
        iconHolder.clipChildren = false

        // Hosting activities with their own tab pick it here; related screens map to a parent tab
        // (trip detail to My Trips, Help to More).
        when (context) {
            is HomeActivity -> {
                navigationRepository.select(NavigationItem.HOME)
                currentNavigationItem = NavigationItem.HOME
            }
            is MyTripsActivity -> {
                navigationRepository.select(NavigationItem.MY_TRIPS)
                currentNavigationItem = NavigationItem.MY_TRIPS
            }
            is UpcomingTripDetailActivity -> {
                navigationRepository.select(NavigationItem.MY_TRIPS)
                currentNavigationItem = NavigationItem.MY_TRIPS
            }
            is CheckInActivity -> {
                navigationRepository.select(NavigationItem.CHECK_IN)
                currentNavigationItem = NavigationItem.CHECK_IN
            }
            is BookFlightActivity -> {
                navigationRepository.select(NavigationItem.BOOK)
                currentNavigationItem = NavigationItem.BOOK
            }
            is MoreActivity -> {
                navigationRepository.select(NavigationItem.MORE)
                currentNavigationItem = NavigationItem.MORE
            }
            is HelpActivity -> {
                navigationRepository.select(NavigationItem.MORE)
                currentNavigationItem = NavigationItem.MORE
            }
            else -> {
                // Any other host blocks until the repository emits, so the current stream has to
                // hold a value before the bar is built.
                currentNavigationItem = navigationRepository.current().blockingFirst()
            }
        }

        // The tab is selected before the listeners are attached, so this selection starts no
        // activity.
        selectedItemId = currentNavigationItem.id

        setOnNavigationItemSelectedListener(navigationSelectListener)
        setOnNavigationItemReselectedListener(navigationReselectListener)
    }

    private fun setNavigationTabSelection(navigationItem: NavigationItem) {
        navigationRepository.select(navigationItem)
        selectedItemId = navigationItem.id
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Follows repository changes while the bar is attached; the one-second debounce keeps only
        // the last of quick successive selections, and distinctUntilChanged drops repeats of the
        // same item. The debounce waits on the main thread, which the consumer's view changes need.
        compositeDisposable.add(navigationRepository
            .current()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .debounce(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .filter(NavigationItemFilter(this))
            .distinctUntilChanged()
            .subscribe(NavigationItemConsumer(this))
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the subscription but leaves the container usable, so a later attach can
        // subscribe again.
        compositeDisposable.clear()
    }

    /**
     * Selects the tab; for MORE it also queues a delayed start of the flight tracker search
     * screen.
     */
    fun setNavigationTab(navigationItem: NavigationItem) {
        setNavigationTabSelection(navigationItem)

        if (navigationItem === NavigationItem.MORE) {
            postActivityLaunch(FlightTrackerSearchActivity::class.java)
        }
    }

    /**
     * The flag is set before the selection changes so the selection listener sees it and skips the
     * activity launch.
     */
    fun setNavigationTabNoRestart(navigationItem: NavigationItem) {
        suppressRestart = true
        navigationRepository.select(navigationItem)
        selectedItemId = navigationItem.id
    }

    fun setUnreadMessages(messageCount: Int) {
        // Caps the count at 9 for the comparison below, for example 15 becomes 9.
        val clampedMessageCount = Math.min(9, messageCount)

        if (clampedMessageCount == lastUnreadCount) {
            return
        }

        lastUnreadCount = clampedMessageCount

        Timber.d("Set unread messages")

        // Index 4 is the More item, whose icon carries the badge.
        val difference = getMenu().getItem(4)

        // The drawable gets the raw count, not the clamped one.
        difference.icon = UnreadBadgeIconDrawable(context, messageCount, R.drawable.jb_icon_more)
    }

    private fun styleItemLabels(itemId: Int) {
        val item: View? = findViewById(itemId)

        // Items not yet laid out are skipped with no error.
        if (item != null) {
            val largeLabel: TextView = item.requireViewById<TextView>(R.id.navigation_bar_item_large_label_view)
            applyLabelStyle(largeLabel)
            val smallLabel: TextView = item.requireViewById<TextView>(R.id.navigation_bar_item_small_label_view)
            applyLabelStyle(smallLabel)
        }
    }

    private fun styleAllItemLabels() {
        styleItemLabels(R.id.action_home)
        styleItemLabels(R.id.action_my_trips)
        styleItemLabels(R.id.action_check_in)
        styleItemLabels(R.id.action_book)
        styleItemLabels(R.id.action_more)
    }

    private fun applyLabelStyle(view: TextView) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)
        view.typeface = ResourcesCompat.getFont(view.context, R.font.din_comp_medium)
    }

    private fun launchActivity(c: Class<out Activity>) {
        val intent = Intent(getContext(), c)
        // SINGLE_TOP reuses the activity only when it is already on top; otherwise a new instance
        // is stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        getContext().startActivity(intent)
    }

    /**
     * Does nothing when the current activity is already of the requested class; otherwise
     * CLEAR_TOP brings an existing instance forward and drops what lies above it.
     */
    private fun startActivityIfNotCurrent(c: Class<out Activity>) {
        val activity = CurrentActivityProvider.get(context)

        if (c.isInstance(activity)) {
            return
        }

        val intent = Intent(getContext(), c)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        getContext().startActivity(intent)
    }

    /**
     * Removes any pending launch first, so only the latest request runs, after the short animation
     * time.
     */
    private fun postActivityLaunch(c: Class<out Activity>) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(RestartActivityRunnable(this, c), shortAnimationDuration)
    }

    companion object {

        /**
         * Shared by all bars, so a selection made in one screen is seen by bars in other screens.
         */
        private val navigationRepository = NavigationItemRepository(NavigationItemSource)

        fun getNavigationRepository(): NavigationItemRepository {
            return navigationRepository
        }

        fun getHandler(bar: BottomNavigationBar): Handler {
            return bar.handler
        }

        fun getCurrentNavigationItem(bar: BottomNavigationBar): NavigationItem {
            return bar.currentNavigationItem
        }

        fun isSuppressRestart(bar: BottomNavigationBar): Boolean {
            return bar.suppressRestart
        }

        fun setSuppressRestart(bar: BottomNavigationBar, q: Boolean) {
            bar.suppressRestart = q
        }

        fun startActivityIfNotCurrentOf(bar: BottomNavigationBar, c: Class<out Activity>) {
            bar.startActivityIfNotCurrent(c)
        }

        fun postActivityLaunchOf(bar: BottomNavigationBar, c: Class<out Activity>) {
            bar.postActivityLaunch(c)
        }

        fun launchActivityOf(bar: BottomNavigationBar, c: Class<out Activity>) {
            bar.launchActivity(c)
        }
    }
}
