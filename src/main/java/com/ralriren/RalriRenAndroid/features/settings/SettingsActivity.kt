/*
 * Hosts a settings fragment in an empty container layout and lets that fragment handle back and up
 * navigation before the activity does. onCreate inflates the layout through data binding, sets the
 * toolbar title and adds the fragment under a fixed tag. onBackPressed and onOptionsItemSelected
 * both look the fragment up by that tag, and fall back to default handling when it is absent or
 * its handleBackPressed returns false. The activity also hands Dagger the dispatching injector
 * used for its fragments.
 */
package com.ralriren.RalriRenAndroid.features.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.ralriren.RalriRenAndroid.databinding.ActivityEmptyFragmentContainerBinding
import com.ralriren.android.features.settings.SettingsFragment

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class SettingsActivity : BaseActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun getContentView(): View? {
        return findViewById(R.id.list)
    }

    override fun getScreenName(): String {
        return getString(R.string.mparticle_more_settings)
    }

    /**
     * When the tagged fragment consumes the back press, the method returns before super, so the
     * activity is not closed; a missing fragment or a false result falls through to default back
     * behaviour.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(SETTINGS_FRAGMENT_TAG) as? SettingsFragment?)
            ?.apply {
                if (handleBackPressed()) {
                    return
                }
            }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityEmptyFragmentContainerBinding = DataBindingUtil.setContentView(this, R.layout.activity_empty_fragment_container)
        setToolbarTitle(R.string.settings_title)
        // replace runs only on first creation, so after recreation the restored fragment under
        // the same tag is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    binding.fragmentContainer.id,
                    SettingsFragment(),
                    SETTINGS_FRAGMENT_TAG
                )
                .commit()
        }
    }

    /**
     * Dagger's support fragment injection asks the activity for this injector; it returns the
     * dispatching injector field injected into this activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragment: SettingsFragment? =
            supportFragmentManager.findFragmentByTag(SETTINGS_FRAGMENT_TAG) as? SettingsFragment
        // Only the home (up) arrow goes to the fragment, and the == true check treats a missing
        // fragment the same as an unhandled press.
        if (item.itemId == android.R.id.home && fragment?.handleBackPressed() == true) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/**
 * The one tag used both to add the fragment and to find it again in the back and up handlers.
 */
private const val SETTINGS_FRAGMENT_TAG = "settings_fragment"
