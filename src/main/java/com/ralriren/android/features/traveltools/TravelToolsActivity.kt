/*
 * Shows TravelToolsFragment in an empty container layout and passes the launch intent's extras to
 * its factory. The data-binding layout uses this activity as lifecycle owner, so lifecycle-aware
 * bindings follow the activity's lifecycle.
 */
package com.ralriren.android.features.traveltools

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityEmptyFragmentContainerBinding
import resources.R

@AndroidEntryPoint
class TravelToolsActivity : Hilt_TravelToolsActivity() {

    private lateinit var binding: ActivityEmptyFragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_empty_fragment_container)
        binding.lifecycleOwner = this

        supportFragmentManager.beginTransaction()
            .t(R.id.container, TravelToolsFragment.newInstance(intent.extras))
            .j()
    }

    companion object
}
