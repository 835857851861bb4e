/*
 * Hosts the destination guide in an empty fragment container. onCreate forwards the airport code
 * and city name extras to the fragment factory and adds the result under the tag
 * "destination_guide". The lookup below uses the same tag, and root view and screen name are then
 * delegated to that fragment.
 */
package com.ralriren.android.features.destinationguide

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralriren.android.features.destinationguide.fragment.DestinationGuideFragment
import dagger.hilt.android.AndroidEntryPoint
import nd.R
import pd.ActivityEmptyFragmentContainerBinding

@AndroidEntryPoint
class DestinationGuideActivity : CompositeNavigationActivity() {

    /**
     * Yields null before the onCreate transaction has run, so both overrides return null then.
     */
    private fun findDestinationGuideFragment(): DestinationGuideFragment? {
        return supportFragmentManager.findFragmentByTag("destination_guide") as? DestinationGuideFragment
    }

    override fun getRootView(): View? =
        findDestinationGuideFragment()?.getRootView()

    override fun getScreenName(): String? =
        findDestinationGuideFragment()?.getScreenTrackingName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityEmptyFragmentContainerBinding>(this, R.layout.activity_empty_fragment_container)
        val airportCode = intent.getStringExtra("com.ralriren.RalriRenAndroid.airportCode")
        val cityName = intent.getStringExtra("com.ralriren.RalriRenAndroid.cityName")
        // commit() schedules the transaction, so the fragment cannot be found by tag until it
        // executes.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, DestinationGuideFragment.newInstance(airportCode, cityName), "destination_guide")
            .commit()
    }
}
