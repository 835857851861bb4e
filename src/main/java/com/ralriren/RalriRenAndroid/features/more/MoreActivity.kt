/*
 * Hosts the More screen by placing a MoreFragment in a fragment container and watching the view
 * model's selected item. Each selected item is mapped to an activity class and started with a
 * plain intent, and items with no destination are ignored. When the launching intent carries a
 * shortcut name or the hero flag, the bottom navigation bar is also set to the More tab. Every
 * resume logs two analytics events.
 */
package com.ralriren.RalriRenAndroid.features.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.layout.binding.FragmentContainerBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerWatchListActivity
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.activities.InflightActivity
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsActivity
import com.ralriren.android.features.more.MoreFragment
import com.ralriren.databinding.features.base.view.ProfileToolbar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.bottom_navigation.NavigationItem

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class MoreActivity : BaseActivity(), HasSupportFragmentInjector {

    /**
     * Dagger fills this, and supportFragmentInjector hands it out so that fragments hosted here
     * can be injected.
     */
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentContainerBinding

    private lateinit var viewModel: MoreActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any fragment
        // restored during super.onCreate asks for them.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container)
        // The view model is scoped to this activity and built by the injected factory, so it
        // outlives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[MoreActivityViewModel::class.java]

        binding.lifecycleOwner = this

        // Observing with this activity as lifecycle owner means selections are delivered only
        // while it is active. Each one may start a new screen.
        viewModel.selectedItem.observe(this) { moreItem ->
            navigateToTab(moreItem)
        }

        // This runs on every creation, so after recreation a new MoreFragment replaces whatever
        // the container held.
        supportFragmentManager.beginTransaction().replace(
            binding.fragmentContainer.id,
            MoreFragment()
        ).commit()

        val shortcutName = intent.getStringExtra("shortcut_name")
        // The hero flag is read as a boolean and defaults to false when absent.
        val showTrackFlightFromHeroes = intent.getBooleanExtra("hero_name", false)
        // Opened from a shortcut or a hero: select the More tab
        if (shortcutName != null || showTrackFlightFromHeroes) {
            // The layout must hold a BottomNavigationBar with this id, or the cast throws.
            val navigationBar = findViewById<View>(R.id.navigation_bar) as BottomNavigationBar
            navigationBar.setNavigationTab(NavigationItem.MORE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both events are logged on every resume, including a return from a screen launched here.
        analyticsManager.logEvent(this, localClassName, "more_selected", null)
        analyticsManager.logEvent(this, localClassName, getString(R.string.apptentive_more_selected), null)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun getToolbar(): ProfileToolbar = binding.toolbar

    private fun navigateToTab(moreItem: MoreActivityViewModel.MoreItem?) {
        // The when is used as an expression, so it must cover every MoreItem constant. A new
        // constant needs a branch here. For example, FLIGHT_TRACKER_WATCH gives
        // FlightTrackerWatchListActivity.
        val activity: Class<out Activity> = when (moreItem) {
            MoreActivityViewModel.MoreItem.TRAVEL_TOOLS -> TravelToolsActivity::class.java
            MoreActivityViewModel.MoreItem.INFLIGHT -> InflightActivity::class.java
            MoreActivityViewModel.MoreItem.HELP -> HelpActivity::class.java
            MoreActivityViewModel.MoreItem.SETTINGS -> SettingsActivity::class.java
            MoreActivityViewModel.MoreItem.FLIGHT_TRACKER_SEARCH -> FlightTrackerSearchActivity::class.java
            MoreActivityViewModel.MoreItem.FLIGHT_TRACKER_WATCH -> FlightTrackerWatchListActivity::class.java
            // No screen in the app shows travel alerts: the row opens nothing.
            MoreActivityViewModel.MoreItem.TRAVEL_ALERTS -> null
            // A null item takes the same path as TRAVEL_ALERTS: the elvis below returns without
            // launching.
            null -> null
        } ?: return

        launchActivity(activity)
    }

    private fun launchActivity(activity: Class<out Activity>) {
        // This is an explicit intent with no extras or flags, so each target opens in its default
        // state.
        val intent = Intent(this, activity)

        startActivity(intent)
    }

    override fun getToolbarTitle(): Int = R.string.more_title
}
