/*
 * Hosts the travel tools screen: it inflates the travel-tools layout through data binding, sets up
 * the toolbar with an up button and title, and places a TravelToolsFragment in the container. The
 * selected flight's confirmation number and segment id are passed on from the launching intent.
 * Fragments that use Dagger's support injector get their injector from this activity.
 */
package com.ralriren.RalriRenAndroid.features.traveltools

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.common.ActivityTravelToolsBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class TravelToolsActivity : BaseActivity(), HasSupportFragmentInjector {

    /**
     * Returned by supportFragmentInjector, so it has to be injected before any fragment asks for
     * it, or the lateinit access throws.
     */
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var binding: ActivityTravelToolsBinding

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel_tools)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.travel_tools)

        // Copies the two extras under the same keys; when the intent lacks one, getStringExtra
        // gives null and the fragment receives null for that key.
        val bundle = Bundle()
        bundle.putString("selected_flight_confirmation_number", intent.getStringExtra("selected_flight_confirmation_number"))
        bundle.putString("selected_flight_segment_id", intent.getStringExtra("selected_flight_segment_id"))

        // Lets LiveData used in the layout's bindings follow this activity's lifecycle.
        binding.setLifecycleOwner(this)
        supportFragmentManager.beginTransaction()
                .replace(binding.container.id, TravelToolsFragment.newInstance(bundle))
                .commit()
    }

    companion object
}
