/*
 * Hosts the flight detail screen. onCreate inflates an empty fragment-container layout and keeps
 * its binding for getContentView. It then places one FlightTrackerDetailFragment in the container
 * under a fixed tag. When the launching intent carries a shortcut_name extra, it switches the
 * bottom navigation bar to the MORE tab.
 */
package com.ralriren.android.features.flighttracker

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralriren.android.features.base.RalriRenActivity
import com.ralriren.android.features.bottomnavigation.BottomNavigationBar
import dagger.hilt.android.AndroidEntryPoint
import nd.R
import ne.NavigationTab
import pd.EmptyFragmentContainerBinding

@AndroidEntryPoint
class FlightTrackerDetailActivity : RalriRenActivity() {

    private lateinit var binding: EmptyFragmentContainerBinding

    override fun getScreenName(): String = "Flight status: Flight detail"

    override fun getContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before anything calls getContentView;
        // reading it earlier throws.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_empty_fragment_container)
        binding.lifecycleOwner = this

        supportFragmentManager
                .beginTransaction()
                .replace(binding.fragmentContainer.id, FlightTrackerDetailFragment(), "FlightTrackerDetailFragment")
                .commit()
        if (intent.getStringExtra("shortcut_name") != null) {
            (findViewById<View>(R.id.navigation_bar) as? BottomNavigationBar)?.setNavigationTab(NavigationTab.MORE)
        }
    }
}
