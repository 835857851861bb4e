/*
 * Shows the trip search screen. It sets the toolbar title, inflates the search layout and adds a
 * MyTripsSearchFragment under a fixed tag on first creation only. It also hands Dagger its
 * fragment injector and reports a screen name looked up through StringLookup.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import app.layout.binding.MyTripsSearchBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class MyTripsSearchActivity : BaseActivity(), HasSupportFragmentInjector {

    companion object {
        /**
         * The search fragment is added under this tag.
         */
        private const val TAG_FRAGMENT = "my_trips_search_fragment"
    }

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var stringLookup: StringLookup

    private lateinit var binding: MyTripsSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so a fragment restored there can be injected.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        setToolbarTitle(R.string.mytrips_search_title)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mytrips_search)

        val fragment = MyTripsSearchFragment.newInstance()

        // Added only on first creation; a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, TAG_FRAGMENT)
                .commit()
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return supportFragmentInjector
    }

    /**
     * The name comes from a string resource via StringLookup rather than from a literal.
     */
    override fun getScreenName(): String = stringLookup.getString(R.string.mparticle_mytrips_search)
}
