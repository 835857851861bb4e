/*
 * Shows a tabbed guide screen whose tab strip and swipeable pager stay in step, with the pages
 * supplied by an adapter built from the launch intent. Dagger injects the dependencies before the
 * layout is inflated, and then the tabs are wired up. The selected page index sets the screen name
 * used for analytics, and reselecting a tab reports a page view under that name. Errors are posted
 * to the handler's thread and, while data is not marked loaded, open an error screen whose
 * cancellation also closes this one.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.databinding.DestinationActivityBinding
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class DestinationGuideActivity : BaseActivity(), HasSupportFragmentInjector, ErrorHandler {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var getAirportUseCase: GetAirportUseCase

    @Inject
    lateinit var settingsPreferences: SettingsPreferences

    /**
     * Index of the page last selected in the pager, starting at 0, which picks the tab type used
     * in the screen name.
     */
    private var currentTab = 0
    private var dataLoaded = false
    /**
     * Created when the activity is constructed, so it posts to that thread's looper and onError's
     * view work runs there whatever thread calls it.
     */
    private val handler = Handler()
    private var selectedTab = -1

    // Closes the screen when the launched error screen was cancelled
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) finish()
    }

    private lateinit var binding: DestinationActivityBinding

    sealed class ViewEvent {
        object Idle : ViewEvent()
        data class OnError(val error: String) : ViewEvent()
        object Dismissed : ViewEvent()
    }

    companion object {}

    /**
     * Reads the lateinit binding, so it throws if called before onCreate assigns it.
     */
    override fun getContentView() = binding.root

    override fun onError(error: String) {
        handler.post {
            hideLoading()
            // Once data is marked loaded, an error only hides the loading indicator.
            if (!dataLoaded) {
                val intent = Intent(applicationContext, ErrorActivity::class.java)
                    .putExtra("errorHeader", getString(R.string.bummer_error_title))
                    .putExtra("errorMessage", getString(R.string.bummer_error_message))
                    .putExtra("errorTitle", getString(R.string.error))
                resultLauncher.launch(intent)
            }
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that the injected fields exist before restored
        // fragments ask for their injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.destination_activity)
        binding.lifecycleOwner = this
        setToolbarTitle(R.string.city_guide)
        setupTabs()
        savedInstanceState?.let { selectedTab = it.getInt("selectedTab", -1) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun getScreenName(): String {
        return "destination_guide:${getTabType()}"
    }

    private fun setupTabs() {
        val tabs = binding.tabLayout
        // The page count comes from the tabs declared in the layout, so the tab strip and the
        // adapter must agree on it.
        val adapter = DestinationGuidePagerAdapter(supportFragmentManager, intent, tabs.tabCount)
        adapter.notifyDataSetChanged()

        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = adapter
        // Mirrors swipes onto the tab strip, while the tab listener below does the reverse, so the
        // two views stay in step.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        // Keeps pages up to two positions away from the current one alive instead of recreating
        // them.
        viewPager.offscreenPageLimit = 2

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // no-op
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Only reselection reports a page view here, and the report uses the current tab's
                // screen name.
                analyticsManager.trackPageView(this@DestinationGuideActivity, getScreenName(), getContentView(), getTrackingParams())
            }
        })
    }

    /**
     * Any index other than 0 maps to weather: for example, currentTab 1 yields the screen name
     * destination_guide:weather.
     */
    private fun getTabType() = if (currentTab == 0) "airport" else "weather"
}
