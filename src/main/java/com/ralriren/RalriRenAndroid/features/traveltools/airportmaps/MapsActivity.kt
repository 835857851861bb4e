/*
 * Hosts the airport maps screen: it reuses the travel-tools layout and toolbar setup, titles the
 * bar with the airport maps string and places a new MapsFragment in the container. Fragments that
 * use Dagger's support injector get the injected dispatching injector through
 * supportFragmentInjector.
 */
package com.ralriren.RalriRenAndroid.features.traveltools.airportmaps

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

class MapsActivity : BaseActivity(), HasSupportFragmentInjector {

    // Private Properties

    private lateinit var binding: ActivityTravelToolsBinding

    // Injected Properties

    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    // Lifecycle Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel_tools)
        // Lets LiveData used in the layout's bindings follow this activity's lifecycle.
        binding.setLifecycleOwner(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.airport_maps)

        // replace runs on every onCreate, so a recreated activity swaps a fresh MapsFragment in
        // for any restored one.
        supportFragmentManager.beginTransaction()
                .replace(binding.container.id, MapsFragment())
                .commit()
    }

    // HasSupportFragmentInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        // Has to be injected before a fragment asks for it, or the lateinit access throws.
        return fragmentDispatchingAndroidInjector
    }

}
