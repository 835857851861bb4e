/*
 * Hosts the settings screen. It inflates an empty container layout and adds a SettingsFragment
 * under a fixed tag. Both back presses and the toolbar home button look the fragment up by that
 * tag and are held back while it reports a pending update.
 */
package com.ralriren.android.features.settings

import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dagger.hilt.android.AndroidEntryPoint
import resources.R

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    override fun getContainerView(): View? = findViewById(R.id.container)
    override fun getTitleText(): String = getString(R.string.mparticle_more_settings)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_empty_fragment_container)

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the tagged fragment, and adding another would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .u(R.id.container, SettingsFragment(), "settings_fragment")
                .j()
        }

        onBackPressedDispatcher.addCallback(this) {
            val fragment = supportFragmentManager
                .findFragmentByTag("settings_fragment") as? SettingsFragment
            // A pending update swallows the back press. If no fragment is found or nothing is
            // pending, the activity finishes.
            if (fragment != null && fragment.isUpdatePending()) {
                return@addCallback
            }
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag("settings_fragment") as? SettingsFragment
        // Returning true marks home as handled, so base handling is skipped while an update is
        // pending.
        return if (item.itemId == android.R.id.home && fragment?.isUpdatePending() == true) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
