/*
 * Shows the help screen inside an empty fragment container and decides where back and up
 * navigation lead. onCreate adds a HelpFragment, opens chat when the intent is a chat intent or
 * the chat deep-link string, and records a launch origin from the intent. That origin picks
 * between rebuilding a Home-then-More back stack and simply finishing. FullStory is shut down
 * before chat opens and restarted on every resume.
 */
package com.ralriren.android.features.help

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import com.fullstory.FS
import com.ralriren.android.features.base.RalriRenActivity
import com.ralriren.android.features.home.HomeActivity
import com.ralriren.android.features.more.MoreActivity
import dagger.hilt.android.AndroidEntryPoint
import nd.R
import pd.EmptyFragmentContainerBinding

@AndroidEntryPoint
class HelpActivity : RalriRenActivity() {
    companion object

    /**
     * Stays 0 unless the launching intent supplies the extra; only the value 1 leads to the
     * Home-and-More back stack.
     */
    private var launchedFrom: Int = 0

    private val helpFragment: HelpFragment?
        get() = supportFragmentManager.findFragmentByTag("help_fragment") as? HelpFragment

    /**
     * Takes the activity explicitly and runs with the dispatcher's callback as receiver, so the
     * registration in onCreate only forwards to it.
     */
    private val onBackPressedCallback: OnBackPressedCallback.(HelpActivity) -> Unit = { activity ->
        if (activity.launchedFrom == 1) {
            activity.navigateBackToMain()
        } else {
            activity.finish()
        }
    }

    override fun getScreenName(): String? {
        return helpFragment?.getScreenName()
    }

    override fun getContentView(): View? = helpFragment?.getComposeView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: EmptyFragmentContainerBinding = DataBindingUtil.setContentView(this, R.layout.activity_empty_fragment_container)

        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, HelpFragment().apply {
                arguments = Bundle().apply {
                    // The fragment is always given 1 under this key, whatever the intent itself
                    // carries.
                    putInt("com.ralriren.RalriRenAndroid.HelpActivity", 1)
                }
            }, "help_fragment")
            .commit()

        // Session capture is shut down before the chat UI opens; onResume restarts it when the
        // user comes back.
        if (chatClient.handlesIntent(intent) || intent.dataString == "ralriren://chat") {
            FS.shutdown()
            chatClient.open(this, intent.extras)
        }

        if (intent.hasExtra("com.ralriren.RalriRenAndroid.HelpActivity")) {
            launchedFrom = intent.getIntExtra("com.ralriren.RalriRenAndroid.HelpActivity", 0)
        }

        // While this activity is started, back always goes through the launch-origin check instead
        // of the default behaviour.
        onBackPressedDispatcher.addCallback(this) {
            onBackPressedCallback(this, this@HelpActivity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With origin 1, every menu item, not only up, is consumed and leads back to the main
        // stack.
        return if (launchedFrom == 1) {
            navigateBackToMain()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        FS.restart()
    }

    private fun navigateBackToMain() {
        // Starts HomeActivity with MoreActivity on top, so back from More then lands on Home; no
        // enter animation is used and this screen fades out.
        TaskStackBuilder.create(this)
                .addNextIntent(Intent(this, HomeActivity::class.java))
                .addNextIntent(Intent(this, MoreActivity::class.java))
                .startActivities()

        overridePendingTransition(0, R.anim.activity_fade_out)
    }
}
