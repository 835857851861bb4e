/*
 * Serves as the app's main screen and routes startup work through the lifecycle. onCreate injects
 * dependencies and adds HomeFragment under a fixed tag on first creation. It then sets the layout
 * through a delegate, logs launch events, makes sure the notification channel exists, and observes
 * the app view model's what's-new flag. A true value from that flag shows the what's-new dialog
 * when the config allows, then continues startup and refreshes the token off the main thread.
 * Toolbar and menu actions reach HomeFragment by finding it through the same tag, and the binding
 * is held only until onDestroy.
 */
package com.ralriren.RalriRenAndroid.features.home

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.delegates.ContentViewDelegate
import com.ralriren.databinding.ActivityHomeBinding
import com.ralriren.databinding.features.base.view.ProfileToolbar
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The main home screen of the app. Launched on startup.
 */
class HomeActivity : BaseActivity(), HasSupportFragmentInjector, HomeScreen {

    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var contentViewDelegate: ContentViewDelegate
    @Inject
    lateinit var viewModelProvider: TtlPreferences

    private var binding: ActivityHomeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class or any later step uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at once
        // and skips fragment setup, analytics, channel creation and the observer.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the tagged fragment, and adding it again would stack a second HomeFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, HomeFragment.newInstance(), HOME_FRAGMENT_KEY)
                    .commit()
        }
        // commit only schedules the add, so the transaction runs after this layout with
        // fragment_container has been set.
        binding = contentViewDelegate.setContentView<ActivityHomeBinding>(R.layout.activity_home)
        getAnalyticsManager().logEvent(this, getScreenName(), getString(R.string.mparticle_evt_app_launch), null)
        getAnalyticsManager().logEvent(this, getScreenName(), getString(R.string.apptentive_app_launch), null)
        // Notification channels exist only from API 26 (O), so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.ralriren_notification_channel_id)
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notificationChannel = mNotificationManager.getNotificationChannel(channelId)
            // A channel is created only when the lookup by id returns null; an existing channel is
            // left as it is and only logged.
            if (notificationChannel == null) {
                val channel = NotificationChannel(channelId, getString(R.string.ralriren_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                mNotificationManager.createNotificationChannel(channel)
            } else {
                Timber.d("Channel is already created (%s -> \"%s\")", channelId, notificationChannel.name)
            }
        }

        // With this activity as lifecycle owner, values are delivered only while it is started,
        // and the observer is removed on destroy.
        getAppViewModel().getShowWhatsNew().observe(this, Observer { shouldShow -> onShowWhatsNew(shouldShow) })
    }

    private fun onShowWhatsNew(shouldShow: Boolean){
        // A false value does nothing, so continueStartup and the token refresh run only on a true
        // emission, once for each true value delivered.
        if(shouldShow){
            RalriRenConfig.setHasLaunched(this, true)
            // The dialog shows only when the config says so, and markWhatsNewShown records it
            // straight after show is called.
            if (RalriRenConfig.shouldShowWhatsNew(this)) {
                AlertDialogFragment.ErrorDialogBuilder.fromStrings(this.getString(R.string.whats_new), this.getString(R.string.whats_new_message))
                        .show(this.supportFragmentManager, "whatsNew")
                RalriRenConfig.markWhatsNewShown(this)
            }
            continueStartup()
            launchTokenRefresh()
        }
    }


    /**
     * Refreshes the Azure OAuth token on the IO dispatcher.
     */
    private fun HomeActivity.launchTokenRefresh() {
        // The coroutine is launched from this activity, and only the use case call moves to
        // Dispatchers.IO, so the main thread does not block on it.
        launch {
            withContext(Dispatchers.IO) {
                getUpdateAzureOAuthTokenUseCase().invoke()
            }
        }
    }

    override fun getToolbarTitle(): Int
    {
        return R.string.ralriren
    }

    override fun getScreenName(): String {
        return "home"
    }

     override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return supportFragmentInjector
    }

    /**
     * Returns whatever getIntent currently holds, which is the newer intent if setIntent has
     * replaced it.
     */
    override val launchIntent: Intent
        get() = intent

    override fun close() {
        finish()
    }

    /**
     * The lookup runs by tag on each access, so the result is null before the add transaction runs
     * or when the tagged fragment is not a HomeFragment.
     */
    val homeFragment: HomeFragment?
        get() = supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_KEY) as? HomeFragment

    override val profileToolbar: ProfileToolbar?
        get() = homeFragment?.profileToolbar

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_travel_alert -> {
                // The item is consumed by returning true even when homeFragment is null and
                // nothing is shown.
                homeFragment?.showTravelAlerts()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared after super.onDestroy, so the activity no longer holds views once
        // it is destroyed.
        binding = null
    }

    override fun onResume()
    {
        super.onResume()

        // This runs on every resume, including the first one after onCreate, and uses
        // applicationContext and localClassName rather than this and getScreenName.
        getAnalyticsManager().logEvent(applicationContext, localClassName, getString(R.string.mparticle_evt_home), null)
    }

    companion object {
        /**
         * This tag links the add in onCreate to the lookups in homeFragment.
         */
        private const val HOME_FRAGMENT_KEY = "home_fragment"
    }
}
