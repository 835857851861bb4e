/*
 * Hosts the help screen. onCreate places a HelpContract fragment in an empty container, starts
 * chat when the launching intent asks for it, and reads the launch mode from an extra. The back
 * button and every options item take the same route: in launch mode 1 they log a back-button
 * analytics event and call returnToHome. In any other mode they defer to the base class.
 * onChatClicked starts chat when settings allow it, and otherwise shows a dialog that offers
 * Settings or starts chat anyway.
 */
package com.ralriren.RalriRenAndroid.features.help

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.more.MoreActivity
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.RalriRenAndroid.databinding.ActivityEmptyFragmentContainerBinding
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class HelpActivity : BaseActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Read from the "com.ralriren.RalriRenAndroid.HelpActivity" extra; 0 when absent, and only 1
     * changes back or up behaviour.
     */
    private var launchMode: Int = 0

    /**
     * Looks the view up by the id list in the current layout, so the result is null if that layout
     * has no such view.
     */
    override fun getContentView(): View? {
        return findViewById(R.id.list)
    }

    override fun getScreenName(): String {
        return getString(R.string.mparticle_more_help)
    }

    override fun onBackPressed() {
        // Launch mode 1 navigates back through a freshly built Home > More stack
        if (launchMode == 1) {
            // The back-button event is logged before returnToHome starts the new task stack.
            with(getAnalyticsManager()) {
                logEvent(this@HelpActivity, localClassName, getString(R.string.mparticle_back_button), null)
            }
            returnToHome()
        } else {
            super.onBackPressed()
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // replace runs on every onCreate, including recreation, so any HelpContract restored in
        // the container is swapped for a new instance.
        DataBindingUtil.setContentView<ActivityEmptyFragmentContainerBinding>(this, R.layout.activity_empty_fragment_container).run {
            supportFragmentManager.beginTransaction().replace(fragmentContainer.id, HelpContract()).commit()
        }
        if (getChatClient().isChatIntent(intent) || intent.dataString == "ralriren://chat") {
            getChatClient().startChat(this, intent.extras)
        }

        // If the extra is absent, launchMode keeps its default of 0.
        if (intent.hasExtra("com.ralriren.RalriRenAndroid.HelpActivity")) {
            launchMode = intent.getIntExtra("com.ralriren.RalriRenAndroid.HelpActivity", 0)
        }
    }

    /**
     * This is an expression body, so the if/else itself is the function's result.
     */
    fun onChatClicked() = if (getSettingsManager().isChatEnabled()) {
        getChatClient().startChat(this)
    } else {
        // The settings button opens SettingsActivity; the other button calls startChat just as the
        // enabled branch does.
        val dialog = AlertDialogFragment.ErrorDialogBuilder.fromResources(
                this,
                R.string.help_chat_disable_title,
                R.string.help_chat_disable_description,
                R.string.help_chat_disable_settings,
                { _, _ ->
                    startActivity(Intent(this, SettingsActivity::class.java))
                },
                R.string.help_chat_disable_dont_allow,
                { _, _ ->
                    getChatClient().startChat(this)
                }
        )
        dialog.show(supportFragmentManager, "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In mode 1 every menu item, not only up, is handled as back and consumed by returning
        // true.
        return if (launchMode == 1) {
            with(getAnalyticsManager()) {
                logEvent(this@HelpActivity, localClassName, getString(R.string.mparticle_back_button), null)
            }
            returnToHome()
            true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    private fun returnToHome() {
        // Home sits below More in the new stack, so pressing back from More lands on Home; this
        // activity itself is not finished here.
        TaskStackBuilder.create(this)
                .addNextIntent(Intent(this, HomeActivity::class.java))
                .addNextIntent(Intent(this, MoreActivity::class.java))
                .startActivities()

        // 0 gives the incoming activity no enter animation, while this one fades out.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }
}
