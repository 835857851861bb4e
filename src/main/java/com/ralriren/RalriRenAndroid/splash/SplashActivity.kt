/*
 * Acts as the launch screen: it waits for its view model to report readiness, then routes once to
 * the next activity and finishes itself. Chat deep links go to the help screen, carrying the
 * launching intent's data and extras. Otherwise a launcher shortcut extra picks one of four
 * feature screens, with the home screen as the fallback. Dependencies must be injected before the
 * view model is built, because the factory comes from injection.
 */
package com.ralriren.RalriRenAndroid.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.ActivitySplashBinding
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity

import dagger.android.AndroidInjection

class SplashActivity : AppCompatActivity() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: SplashViewModel
    private lateinit var binding: ActivitySplashBinding

    private fun navigateToStart() {
        val bundle = Bundle()
        var nextActivity: Class<*> = HomeActivity::class.java

        // An absent or unknown shortcut name leaves the home screen chosen and the bundle empty. A
        // known one is also forwarded under the same key to the chosen screen.
        intent.getStringExtra("shortcut_name")?.let {
            when (it) {
                "android.shortcut.bookflight" -> {
                    nextActivity = BookFlightActivity::class.java
                    bundle.putString("shortcut_name", it)
                }
                "android.shortcut.mytrips" -> {
                    nextActivity = MyTripsActivity::class.java
                    bundle.putString("shortcut_name", it)
                }
                "android.shortcut.checkin" -> {
                    nextActivity = CheckInActivity::class.java
                    bundle.putString("shortcut_name", it)
                }
                "android.shortcut.flightstatus" -> {
                    nextActivity = FlightTrackerSearchActivity::class.java
                    bundle.putString("shortcut_name", it)
                }
            }
        }

        val intent = if (viewModel.isChatDeepLink(this.intent) ||
            this.intent.dataString == "ralriren://chat"
        ) {
            Intent(this, HelpActivity::class.java).also { chatIntent ->
                chatIntent.data = this.intent.data
                chatIntent.putExtras(this.intent)
            }
        } else {
            Intent(this, nextActivity)
        }

        // Shortcut extras are added in both branches. Finishing removes the splash screen from the
        // back stack.
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before the view model
        // is requested.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(SplashViewModel::class.java)

        // The ready value starts false, so only a later true emission triggers navigation.
        viewModel.ready.observe(this) { onSplashReady(this, it) }
    }

    companion object {
        private fun onSplashReady(activity: SplashActivity, isReady: Boolean) {
            if (isReady) {
                activity.navigateToStart()
                // Chat client resources are released only after the next screen has been started.
                activity.viewModel.releaseChat()
            }
        }
    }
}
