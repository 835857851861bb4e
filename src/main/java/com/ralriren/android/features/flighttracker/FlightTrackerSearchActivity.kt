/*
 * Hosts the flight search screen in the same empty container layout and also answers tab-title
 * queries. The FlightTrackerSearchFragment is added under a tag and looked up again by that tag on
 * each access. Screen name and tab titles therefore come from whatever instance the fragment
 * manager holds at that moment. They fall back to null or an empty string when that fragment or
 * its pager adapter is absent.
 */
package com.ralriren.android.features.flighttracker

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import bi.Injector
import com.ralriren.android.features.base.RalriRenActivity
import com.ralriren.android.features.bottomnavigation.BottomNavigationBar
import dagger.hilt.android.AndroidEntryPoint
import ef.TabTitleProvider
import javax.inject.Inject
import nd.R
import ne.NavigationTab
import pd.EmptyFragmentContainerBinding

@AndroidEntryPoint
class FlightTrackerSearchActivity : RalriRenActivity(), TabTitleProvider {

    private lateinit var binding: EmptyFragmentContainerBinding

    @Inject
    lateinit var injector: Injector

    /**
     * Re-read on every get rather than cached, so it stays null until the transaction committed in
     * onCreate has actually run.
     */
    private val searchFragment: FlightTrackerSearchFragment?
        get() = supportFragmentManager.findFragmentByTag("FlightTrackerSearchFragment") as? FlightTrackerSearchFragment

    /**
     * The screen name is the title of the pager's current tab; for example, while the second tab
     * is shown it is the title at position 1.
     */
    override fun getScreenName(): String? {
        val fragment = searchFragment ?: return null
        return fragment.pagerAdapter?.getTabTitle(fragment.currentPosition)
    }

    override fun getContainerView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_empty_fragment_container)
        binding.lifecycleOwner = this

        supportFragmentManager
                .beginTransaction()
                .replace(binding.fragmentContainer.id, FlightTrackerSearchFragment(), "FlightTrackerSearchFragment")
                .commit()
        if (intent.getStringExtra("shortcut_name") != null) {
            (findViewById<View>(R.id.navigation_bar) as? BottomNavigationBar)?.setNavigationTab(NavigationTab.MORE)
        }
    }

    /**
     * The same lookup as the screen name, but for any position, and "" instead of null when
     * nothing can answer.
     */
    override fun getTabTitle(position: Int): String = searchFragment?.pagerAdapter?.getTabTitle(position) ?: ""
}
