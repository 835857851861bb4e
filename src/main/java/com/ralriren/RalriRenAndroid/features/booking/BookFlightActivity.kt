/*
 * Runs the flight search screen: a three-page tab pager for search forms, plus a fragment
 * container that overlays traveler and web warning screens. Deep link data from the launching
 * intent is first turned into intent extras, and the pager adapter is then built from that intent.
 * Events from the view model and the user controller are observed and turned into fragment
 * changes, toolbar updates and a token expiry dialog. Search results arrive through the
 * BookFlightListener callbacks. A successful result opens a web view activity, and a returned
 * RESULT_OK then pops the overlay.
 */
package com.ralriren.RalriRenAndroid.features.booking

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.databinding.layout.BookFlightBinding

import com.google.android.material.tabs.TabLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightDataController
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightListener
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.features.booking.adapter.BookFlightPagerAdapter
import com.ralriren.RalriRenAndroid.features.booking.fragments.FlightSearchFragment
import com.ralriren.RalriRenAndroid.features.booking.fragments.SelectTravelersFragment
import com.ralriren.RalriRenAndroid.features.booking.fragments.WebWarningFragment
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.webview.BookingWebViewActivity
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.ui.fragment.transaction.FragmentTransactions
import com.ralriren.RalriRenAndroid.ui.fragment.transaction.FragmentTransition
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.base.view.ProfileToolbar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.NavigationItem

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Dagger injects the three fields in onCreate before super.onCreate runs. The view model is
 * created after the pager is set up, so pager callbacks must not touch it.
 */
class BookFlightActivity : BaseActivity(), BookFlightListener, HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var bookFlightDataController: BookFlightDataController

    @Inject
    lateinit var stringLookup: StringLookup

    private lateinit var binding: BookFlightBinding
    private lateinit var viewModel: BookSearchViewModel
    /**
     * Set to true in onResume and to false in onPause.
     */
    private var resumed: Boolean = false
    var recentSearch: RecentSearch? = null

    /**
     * The event handlers take the activity as a parameter, so the observer lambdas in
     * observeViewModel only forward to them.
     */
    companion object {
        /**
         * The pattern gives an unpadded day, a two-digit month and a four-digit year, joined by
         * literal dashes.
         */
        private val dateFormat = SimpleDateFormat("d'-'MM'-'yyyy", Locale.US)

        /**
         * Returns the same shared formatter instance to every caller, not a copy.
         */
        fun getDateFormat(): SimpleDateFormat {
            return dateFormat
        }

        /**
         * Any event other than TokenExpiredHasOccurred, including null, is ignored.
         */
        private fun onUserEvent(activity: BookFlightActivity, events: UserEvents?) {
            if (events == UserEvents.TokenExpiredHasOccurred) {
                activity.showTokenExpiredDialog()
            }
        }

        /**
         * Forward navigation events show an overlay fragment. BACK_TO_FLIGHT_FINDER pops the top
         * back stack entry and restores the toolbar to the search title, with the user UI shown
         * and no up arrow.
         */
        private fun onNavigationEvent(activity: BookFlightActivity, event: BookSearchViewModel.NavigationEvent?) {
            when (event) {
                BookSearchViewModel.NavigationEvent.TO_TRAVELERS -> activity.showTravelersFragment()
                BookSearchViewModel.NavigationEvent.BACK_TO_FLIGHT_FINDER -> {
                    activity.supportFragmentManager.popBackStack()
                    activity.setToolbarState(activity.stringLookup.getString(R.string.book_flight_title),
                            true, false)
                }
                // This shows the web warning fragment and leaves the toolbar unchanged, unlike
                // TO_TRAVELERS.
                BookSearchViewModel.NavigationEvent.TO_WEB_WARNING -> activity.showTravelerCountFragment()
                null -> {}
            }
        }

        /**
         * The reset event's value is ignored; any emission shows the searching progress.
         */
        private fun onSearchingState(activity: BookFlightActivity, state: Any?) {
            activity.showProgress(R.string.searching, 2)
        }
    }

    /**
     * `== true` treats a null or false cachedRoundTrip as one way. Only round trips are started
     * for a result, and onActivityResult waits for request code 1337 to pop the back stack.
     */
    private fun launchIntent(intent: Intent) {
        if (viewModel.cachedRoundTrip == true) {
            startActivityForResult(intent, 1337)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Progress is hidden first so the spinner does not stay behind the dialog. The OK button only
     * dismisses the dialog.
     */
    private fun showTokenExpiredDialog() {
        getToolbar()?.setUserData(true)
        hideProgress()

        AlertDialogFragment.newInstance(getString(R.string.heads_up_title_exclamation),
                getString(R.string.token_trueblue_expired),
                getString(R.string.OK),
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                })
                .show(supportFragmentManager, "")
    }

    /**
     * Runs before setupViewPager so that the adapter, which receives this intent, sees the extras
     * written here. A URI with a non-empty query only maps origin and destination. In that case it
     * never sets the Roundtrip default or IsDeeplink, which only the path branch writes.
     */
    private fun parseDeepLink() {
        intent.data?.let {
            if (!TextUtils.isEmpty(it.query)) {
                it.queryParameterNames.forEach { name ->
                    if ("origin" == name) {
                        intent.putExtra("com.ralriren.RalriRenAndroid.OriginId", it.getQueryParameter(name))
                    }
                    if ("destination" == name) {
                        intent.putExtra("com.ralriren.RalriRenAndroid.DestinationId", it.getQueryParameter(name))
                    }
                }
            } else {
                // The path branch first removes the configured prefix, or nothing if the config
                // value is null, and then removes "book/". A leading slash that survives both
                // replacements gives an empty first segment, which shifts the key/value pairing by
                // one.
                val path = it.path
                if (!path.isNullOrEmpty()) {
                    var extraString = path
                            .replace(ServiceConfigHelper.getConfigValue(this, "usablenet_booking_2") ?: "", "")
                            .replace("book/", "")

                    // Output should look like: arg0,value0,arg1,value1...
                    val segments = extraString.split("/")

                    // iterating arguments and their values
                    var i = 0
                    // Path segments are read as key/value pairs, stepping two at a time. With
                    // "from/JFK/to/BOS", segments is [from, JFK, to, BOS], so OriginId becomes JFK and
                    // DestinationId becomes BOS.
                    while (i < segments.size) {
                        // With an odd number of segments, the last key has no value and is
                        // skipped. Unknown keys are ignored. A repeated key overwrites the earlier
                        // extra.
                        if (segments.size > (i + 1)) {
                            when (segments[i]) {
                                "to" -> intent.putExtra("com.ralriren.RalriRenAndroid.DestinationId", segments[i + 1])
                                "from" -> intent.putExtra("com.ralriren.RalriRenAndroid.OriginId", segments[i + 1])
                                "type" -> intent.putExtra("com.ralriren.RalriRenAndroid.Roundtrip", ("roundtrip" == segments[i + 1]))
                                "depart" -> intent.putExtra("com.ralriren.RalriRenAndroid.DepartureDate", segments[i + 1])
                                "return" -> intent.putExtra("com.ralriren.RalriRenAndroid.ArrivalDate", segments[i + 1])
                                "fare" -> intent.putExtra("com.ralriren.RalriRenAndroid.FareType", segments[i + 1])
                                "airPromo" -> intent.putExtra("com.ralriren.RalriRenAndroid.PromoCode", segments[i + 1])
                            }
                        }
                        i += 2
                    }
                    // A path without a "type" pair still gets an explicit one-way flag. Readers of
                    // the extra can then tell it came from the path branch, which IsDeeplink marks
                    // as well.
                    if (!intent.hasExtra("com.ralriren.RalriRenAndroid.Roundtrip")) {
                        intent.putExtra("com.ralriren.RalriRenAndroid.Roundtrip", false)
                    }
                    intent.putExtra("com.ralriren.RalriRenAndroid.IsDeeplink", true)
                }
            }
        }
    }

    /**
     * The adapter is sized from the tab count declared in the layout, so the pages and tabs match.
     */
    private fun setupViewPager() {
        val tabLayout = binding.tabLayout
        val adapter = BookFlightPagerAdapter(supportFragmentManager, intent, tabLayout.tabCount)
        adapter.notifyDataSetChanged()

        binding.viewPager.apply {
            this.adapter = adapter
            // The page-change listener and the tab-selected listener below keep the pager and the
            // tabs in step in both directions.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            // The string "false" in ArrivalDate starts the pager on page 1 instead of page 0.
            if ("false" == intent.getStringExtra("com.ralriren.RalriRenAndroid.ArrivalDate")) {
                currentItem = 1
            }
            // A limit of 2 keeps all three pages alive, so getRegisteredFragment can return the
            // two search fragments when either one is shown.
            offscreenPageLimit = 2
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (position == 2) {
                        getAnalytics().trackEvent(this@BookFlightActivity, getString(R.string.mparticle_recent),
                                getString(R.string.mparticle_evt_recent_tab), null)
                        // Detaching and then attaching in one transaction rebuilds the page 2
                        // fragment's view, so its content is refreshed each time the page is
                        // selected.
                        adapter.getRegisteredFragment(2)?.let { fragment ->
                            adapter.getPagerFragmentManager().beginTransaction().apply {
                                detach(fragment)
                                attach(fragment)
                                commit()
                            }
                        }
                    } else {
                        // When moving between the round trip and one way tabs,
                        // the selected tab's fragment takes over the other fragment's toggles
                        val oneWayFragment = adapter.getRegisteredFragment(0) as FlightSearchFragment?
                        val roundTripFragment = adapter.getRegisteredFragment(1) as FlightSearchFragment?
                        if (oneWayFragment != null && roundTripFragment != null) {
                            // The toggles are copied from the page being left to the page being
                            // shown. Page 0 reads from page 1 and applies with true; page 1 reads
                            // from page 0 and applies with false. If either fragment is not
                            // registered yet, nothing is copied.
                            if (position == 0) {
                                roundTripFragment.getToggleState().let { oneWayFragment.applyToggleState(it, true) }
                            } else if (position == 1) {
                                oneWayFragment.getToggleState().let {
                                    roundTripFragment.applyToggleState(it, false)
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun observeViewModel() {
        val activity = this
        getUserController().events.observe(this,
                Observer { events -> onUserEvent(activity, events) })
        viewModel.navigationEvents.observe(this,
                Observer<BookSearchViewModel.NavigationEvent> { event -> onNavigationEvent(activity, event) })
        viewModel.resetEvent.observe(this, Observer { onSearchingState(activity, it) })
    }

    /**
     * Null LiveData values fall back to zero counts and false flags, so the fragment always
     * receives complete arguments.
     */
    private fun showTravelersFragment() {
        FragmentTransactions.showFragment(this, R.id.fragment_container,
                SelectTravelersFragment.newInstance(viewModel.adults.value ?: 0,
                        viewModel.children.value ?: 0,
                        viewModel.infants.value ?: 0,
                        viewModel.interlineFlight.value ?: false,
                        viewModel.flightInternational.value ?: false),
                "SelectTravelersFragment",
                addToBackStack = true,
                transition = FragmentTransition.FADE)
        // bringToFront draws the overlay above the pager. Switching the toolbar to the travelers
        // title with an up arrow lets back and home go through returnToFlightFinderIfNeeded.
        binding.fragmentContainer.bringToFront()
        setToolbarState(stringLookup.getString(R.string.travelers), false, true)
    }

    /**
     * This uses the same back stack entry style and tag as the travelers screen, so a
     * BACK_TO_FLIGHT_FINDER pop removes either one.
     */
    private fun showTravelerCountFragment() {
        FragmentTransactions.showFragment(this, R.id.fragment_container,
                WebWarningFragment.newInstance(viewModel.sameDayFlight.value
                        ?: false,
                        viewModel.internationalOneWay.value ?: false,
                        viewModel.outsideUsa.value ?: false,
                        viewModel.childUnaccompanied.value ?: false,
                        viewModel.roundTrip.value ?: false),
                "SelectTravelersFragment",
                addToBackStack = true,
                transition = FragmentTransition.FADE)
        binding.fragmentContainer.bringToFront()
    }

    /**
     * The search is stored on the public recentSearch field before the tab changes, so the page
     * shown after the switch can read it. Round trips select tab 0 and all other searches select
     * tab 1.
     */
    fun selectSearchTab(recentSearch: RecentSearch) {
        this.recentSearch = recentSearch
        val tabLayout = binding.tabLayout
        if (recentSearch.isRoundTrip) {
            tabLayout.getTabAt(0)?.select()
        } else {
            tabLayout.getTabAt(1)?.select()
        }
    }

    override fun getTrackingParams(): Map<String, String> {
        return mapOf(getString(R.string.mparticle_channel_key) to getString(R.string.mparticle_channel_value))
    }

    override fun getAnalyticsName(): String? {
        return getString(R.string.mparticle_search_flights)
    }

    @StringRes
    override fun getScreenTitleRes(): Int {
        return R.string.book_flight_title
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun getToolbar(): ProfileToolbar? {
        return binding.toolbar
    }

    /**
     * Both the title and the user UI visibility go through getProfileToolbar. The up arrow goes
     * through the action bar, and each call does nothing if its target is null.
     */
    fun setToolbarState(title: String, shouldShowUserUi: Boolean, homeAsUp: Boolean) {
        getProfileToolbar()?.setTitle(title)
        getProfileToolbar()?.setShouldShowUserUi(shouldShowUserUi)
        getToolbarActionBar()?.setDisplayHomeAsUpEnabled(homeAsUp)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This only handles results from launchIntent's round trip branch; other request codes and
        // canceled results leave the back stack unchanged.
        if (RESULT_OK == resultCode && requestCode == 1337) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onBackPressed() {
        // The view model returns true when it has handled back itself, so the activity is only
        // finished when no overlay needs closing.
        if (!viewModel.returnToFlightFinderIfNeeded()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger-android requires injection before super.onCreate, so fragments restored during
        // super already find their injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.book_flight)
        // Setting the lifecycle owner lets LiveData used in the layout bindings update the views.
        binding.lifecycleOwner = this

        // bookFlightDataController.initiate() runs before the deep link is parsed and before the
        // pager is set up.
        bookFlightDataController.initiate()
        parseDeepLink()
        setupViewPager()
        // ViewModelProvider returns the same instance across configuration changes, so the search
        // state survives rotation.
        viewModel = ViewModelProvider(this).get(BookSearchViewModel::class.java)

        // A launch from a shortcut or a hero entry marks the BOOK item in the bottom bar, without
        // restarting this screen.
        if ((intent.getStringExtra("shortcut_name")) != null
                || intent.getBooleanExtra("hero_name", false)) {
            val bottomNavBar = findViewById<View>(R.id.navigation_bar) as BottomNavigationBar
            bottomNavBar.setNavigationTabNoRestart(NavigationItem.BOOK)
        }

        // The view model is registered on each creation's lifecycle and bound to its new binding,
        // after a recreation too.
        lifecycle.addObserver(viewModel)
        // 144 is the binding variable id of the view model
        binding.setVariable(144, viewModel)

        // The observers are registered last, so every handler can rely on the view model and the
        // binding being assigned.
        observeViewModel()
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy, which matches the addObserver call made
        // on each creation.
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    /**
     * Called with an error message for a request. The progress is hidden, and the tracked error
     * dialog is shown only when canShowDialog allows it.
     */
    override fun onMessage(url: String, message: String) {
        hideProgress()
        AlertDialogFragment.newInstance(getString(R.string.generic_error_title),
                message)
                .apply {
                    if (canShowDialog()) {
                        withTracking(true, getAnalyticsName())
                                .show(supportFragmentManager, "")
                    }
                }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button follows the same rule as the back button: the view model
            // consumes it while an overlay is open.
            android.R.id.home -> if (viewModel.returnToFlightFinderIfNeeded()) {
                true
            } else {
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Progress is hidden on pause, so a spinner does not remain when the user returns.
        hideProgress()
        resumed = false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // When the launcher asks for a detail-style screen, the up arrow is enabled. This runs
        // after onCreate, once the action bar exists.
        if (intent.getBooleanExtra("com.ralriren.RalriRenAndroid.showAsDetailActivity", false)) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Each resume logs the screen event, using an empty string if no analytics name is
        // available.
        getAnalytics().trackEvent(this,
                getAnalyticsName() ?: "",
                getString(R.string.apptentive_book_flight_selected),
                null)
    }

    /**
     * A successful search opens the results in a web view that is given the URL. Progress is
     * hidden first, and launchIntent decides whether the result is waited for.
     */
    override fun onSuccess(url: String, htmlResponse: String) {
        val intent = Intent(this, BookingWebViewActivity::class.java).apply {
            putExtra("title", getString(R.string.book_flight_title))
            putExtra("screen_name", getString(R.string.book_a_flight_omniture_name_results))
            putExtra("base_url", url)
            putExtra("refresh_key", true)
            putExtra("navigation", true)
        }
        hideProgress()
        launchIntent(intent)
    }
}
