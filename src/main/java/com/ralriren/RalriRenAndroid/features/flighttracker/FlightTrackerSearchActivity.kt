/*
 * Hosts the flight tracker search screen: a tabbed pager whose pages come from
 * FlightTrackerPagerAdapter, plus toolbar up and back handling that either returns normally or
 * rebuilds a home stack. onCreate wires the view model, toolbar and pager, then listens to
 * FlightTrackerDataController's event stream. A results event opens the results screen and a
 * failure event opens the error screen. The activity is also the TabHost for its page listener,
 * which reports each selected page to analytics through getTabTitle and getTabView.
 * originActivity, read once from the launch intent, decides whether back and up may detour through
 * home.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.ui.databinding.FlightTrackerSearchBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.features.flighttracker.pager.FlightTrackerPagerAdapter
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchViewModel
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import com.ralriren.RalriRenAndroid.platform.shared.view.hideKeyboard
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.NavigationItem

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class FlightTrackerSearchActivity : BaseActivity(), TabHost, HasSupportFragmentInjector {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var stringLookup: StringLookup

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var binding: FlightTrackerSearchBinding? = null
    private var viewModel: FlightTrackerSearchViewModel? = null
    private var pagerAdapter: FlightTrackerPagerAdapter? = null
    private var isLoading = false
    private val context: Context = this

    @Inject
    lateinit var flightTrackerDataController: FlightTrackerDataController
    /**
     * Stays 0 unless the launch intent carries the OriginActivity extra; the value 1 turns off the
     * home detour in both onBackPressed and onOptionsItemSelected.
     */
    private var originActivity = 0
    /**
     * Runs on a failure event. The loading indicator is hidden in every case, but ErrorActivity,
     * with the generic header, message and search-results title, is started only while isActive is
     * true.
     */
    private fun showSearchError() {
        isLoading = false
        hideLoading()
        if (isActive) {
            val intent = Intent(context, ErrorActivity::class.java)
                    .putExtra(ErrorActivity.ERROR_HEADER, getString(R.string.bummer_error_title))
                    .putExtra(ErrorActivity.ERROR_MESSAGE, getString(R.string.bummer_error_message))
                    .putExtra(ErrorActivity.ERROR_TITLE, getString(R.string.search_results))
            startActivity(intent)
        }
    }

    /**
     * Runs on a results event. No extras are passed because the results screen reads the event
     * from the data controller itself; the same isActive gate applies.
     */
    private fun showSearchResults() {
        isLoading = false
        hideLoading()
        if (isActive) {
            startActivity(Intent(this, FlightTrackerSearchResultsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger Android injection has to come before super.onCreate so that fragments restored
        // during it can be injected too.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.flight_tracker_search)
        viewModel = ViewModelProvider(this, viewModelFactory).get(FlightTrackerSearchViewModel::class.java)
        setupToolbar()
        if (intent.hasExtra("com.ralriren.RalriRenAndroid.OriginActivity")) {
            originActivity = intent.getIntExtra("com.ralriren.RalriRenAndroid.OriginActivity", 0)
        }
        setupPager()
        // Only results and failure events are handled here; any other event, such as the detail
        // event the results screen posts, is ignored.
        flightTrackerDataController.events.observe(this) { event ->
            if (event is FlightTrackerEvent.FlightTrackerSearchResultsEvent) {
                showSearchResults()
            } else if (event is FlightTrackerEvent.FlightTrackerSearchFailureEvent) {
                showSearchError()
            }
        }
        // When the activity is opened with a "shortcut_name" extra, the bottom bar marks the More
        // tab, starting nothing.
        if (intent.getStringExtra("shortcut_name") != null) {
            val bar = findViewById<View>(R.id.navigation_bar) as BottomNavigationBar
            bar.setNavigationTabNoRestart(NavigationItem.MORE)
        }
    }

    /**
     * setupWithViewPager takes the tab labels from the adapter's page titles, so tabs and pages
     * share one index order.
     */
    private fun setupPager() {

        // Attach a pager adapter to the ViewPager.
        pagerAdapter = FlightTrackerPagerAdapter(supportFragmentManager, intent, 2, stringLookup)
        binding?.viewPager?.adapter = pagerAdapter

        // Links the TabLayout to ViewPager.
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)

        // Track the selected tab and hide the keyboard on every page change.
        binding?.viewPager?.addOnPageChangeListener(object : TabPageChangeListener(this@FlightTrackerSearchActivity, this@FlightTrackerSearchActivity, analyticsManager) {
            // super records the analytics page view first, then the keyboard is hidden using the
            // pager's root view so it does not stay open over the new page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding?.viewPager?.rootView?.let { hideKeyboard(it) }
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.flight_tracker)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Zero elevation removes the action bar shadow above the tabs.
            actionBar.elevation = 0f
        }
    }

    /**
     * TaskStackBuilder clears the current task when it starts the stack, leaving the watch list on
     * top with home beneath it; the fade-out animation applies to this exit.
     */
    private fun navigateHome() {

        // Rebuild the back stack as the home screen followed by the watch list.
        TaskStackBuilder.create(this).addNextIntent(Intent(this, HomeActivity::class.java)).addNextIntent(Intent(this, FlightTrackerWatchListActivity::class.java)).startActivities()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            // Unless opened from origin 1, go back through home when the view model asks for it.
            if (originActivity != 1 && viewModel?.shouldNavigateHome() == true) {
                navigateHome()
            }
            // Up always finishes this screen, either after the home detour or directly; unlike
            // back, it never falls through to the default handling.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getTabContainer(): View? {
        return binding?.root
    }

    override fun onBackPressed() {
        // Unless opened from origin 1, go back through home when the view model asks for it.
        if (originActivity == 1 || viewModel?.shouldNavigateHome() != true) {
            super.onBackPressed()
            return
        }
        navigateHome()
        finish()
    }

    /**
     * Reports the current page's title as the screen name, or null before setupPager has created
     * the adapter. Example: with page 1 selected, the name is the adapter's title for index 1.
     */
    override val screenName: String?
        get() = if (pagerAdapter == null || binding?.viewPager?.currentItem == null) null else pagerAdapter?.getTitle(binding?.viewPager?.currentItem!!)

    /**
     * Tab positions equal adapter pages: each position asks the adapter for the page with the same
     * index. getTabView uses the same mapping.
     */
    override fun getTabTitle(position: Int): String {
        // An empty title is returned while the adapter is null or when it yields no title for that
        // index.
        if (pagerAdapter == null) return ""
        return pagerAdapter?.getTitle(position) ?: ""
    }

    /**
     * Falls back to the binding root when there is no adapter or the page's fragment has no view
     * yet, so the analytics call still gets a view.
     */
    override fun getTabView(position: Int): View? {
        val fragment = pagerAdapter?.getItem(position)
        return fragment?.view ?: binding?.root
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * Reports one page view per selection, taking the title and view from the TabHost and passing
     * no extra parameters; scroll callbacks do nothing. It is open so the activity can extend
     * onPageSelected.
     */
    internal open class TabPageChangeListener(private val context: Context, private val tracker: TabHost, private val analyticsManager: AnalyticsManager) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            analyticsManager.trackPageView(context, tracker.getTabTitle(position), tracker.getTabView(position), emptyMap())
        }

        override fun onPageScrollStateChanged(state: Int) {}

    }

    companion object
}
