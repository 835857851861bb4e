/*
 * Shows an indoor venue map for the venue id and name passed in the launching intent, using an
 * LLLocusMapsFragment from the layout. onCreate reads the extras, titles the toolbar, shows the
 * loading page and registers progress, link, phone and failure listeners on
 * LLDependencyInjector.getSingleton(). Each onResume asks LLVenueDatabase for the venue list, and
 * VenueListCallback looks the venue up and has the fragment show it on the main thread. SDK
 * loading progress opens and closes the loading page through handleLoadingProgress, and back
 * presses step through the map fragment's own back stack first.
 */
package com.ralriren.RalriRenAndroid.features.traveltools.airportmaps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLOnFailureListener
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLOnPOIPhoneClickedListener
import com.dorvomex.sdk.llpublic.LLOnPOIURLClickedListener
import com.dorvomex.sdk.llpublic.LLOnProgressListener
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class LocusMapActivity : BaseActivity() {

    // Private Properties

    private var venueId: String? = null

    private var venueName: String? = null

    /**
     * Null until setupLocusMaps runs, and still null if the layout holds no fragment with that id;
     * every use goes through ?. so a missing fragment is skipped.
     */
    private var locusMapsFragment: LLLocusMapsFragment? = null

    /**
     * Only logs the failure and its cause; it leaves the loading page as it is.
     */
    private class LogFailureListener : LLOnFailureListener {
        override fun onFailure(throwable: Throwable) {
            Timber.d("stack trace: " + android.util.Log.getStackTraceString(throwable))
            Timber.d("stack trace cause: " + android.util.Log.getStackTraceString(throwable.cause))
        }
    }

    /**
     * Holds the activity and the coroutine scope launched in onResume, and uses that scope to
     * deliver results on Dispatchers.Main.
     */
    private class VenueListCallback(
            private val activity: LocusMapActivity,
            private val coroutineScope: CoroutineScope
    ) : LLOnGetVenueListCallback {
        override fun successCallback(venueList: LLVenueList) {
            // Venue ids are matched in lower case using the default locale, so an extra of ABC is
            // looked up as abc; a missing extra becomes the empty-string key.
            val venueId = activity.venueId?.lowercase(Locale.getDefault()).orEmpty()
            // When the list has no entry for the id, or the entry has no asset version, the
            // callback returns and showVenue is not called.
            val venueListDatum = venueList[venueId] ?: return
            val assetVersion = venueListDatum.assetVersion ?: return
            val files = venueListDatum.files
            // showVenue is run through Dispatchers.Main so the fragment is touched on the main
            // thread, whatever thread delivered the list.
            coroutineScope.launch(Dispatchers.Main) { activity.locusMapsFragment?.showVenue(venueId, assetVersion, files) }

        }

        override fun failureCallback(throwable: Throwable) {
            Timber.d("stack trace: " + android.util.Log.getStackTraceString(throwable))
            // Hides the loading page that onCreate showed, on the main thread, after a failed
            // fetch.
            coroutineScope.launch(Dispatchers.Main) { activity.hideLoading() }
        }
    }

    // Public Functions

    override fun onBackPressed() {
        // Navigation inside the map fragment is undone first; the activity closes only when the
        // fragment has nothing left to pop or is absent.
        if (locusMapsFragment?.hasBackStackItems() == true) {
            locusMapsFragment?.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        venueId = intent.getStringExtra("venueId")
        venueName = intent.getStringExtra("venueName")

        setContentView(R.layout.activity_locus_labs)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing venueName extra gives an empty title.
        supportActionBar?.title = venueName ?: ""

        // Show the loading page until the venue has loaded.
        showLoading(3)
        // Must run after setContentView so findFragmentById can find the map fragment in the
        // inflated layout.
        setupLocusMaps()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the venue list is fetched again and showVenue can be called
        // again each time the screen returns. launch is called on the activity as a
        // CoroutineScope, and the this passed to VenueListCallback is the launched coroutine's own
        // scope.
        launch(Dispatchers.Main) {
            LLVenueDatabase().getVenueList(VenueListCallback(this@LocusMapActivity, this))
        }
    }

    // Private Functions

    private fun setupLocusMaps() {
        // The cast is to a nullable type, so an absent fragment gives null instead of throwing; a
        // fragment of another type would still throw ClassCastException.
        val locusMapsFragment = supportFragmentManager.findFragmentById(R.id.llLocusMapsFragment) as LLLocusMapsFragment?
        this.locusMapsFragment = locusMapsFragment

        // Set listeners on the dependency injector singleton
        LLDependencyInjector.getSingleton().setOnInitializationProgressListener(object : LLOnProgressListener {
            override fun onProgressUpdate(progressFractionComplete: Double, progressDescription: String) {
                handleLoadingProgress(progressFractionComplete)
            }
        })

        // Level loading reports through the same handler as initialization, so either one can show
        // or hide the loading page.
        LLDependencyInjector.getSingleton().setOnLevelLoadingProgressListener(object : LLOnProgressListener {
            override fun onProgressUpdate(progressFractionComplete: Double, progressDescription: String) {
                handleLoadingProgress(progressFractionComplete)
            }
        })

        LLDependencyInjector.getSingleton().setOnPOIURLClickedListener(object : LLOnPOIURLClickedListener {
            override fun onPOIURLClicked(url: String) {
                // The URL is opened by whichever app handles ACTION_VIEW for it.
                val webIntent = Intent(android.content.Intent.ACTION_VIEW)
                webIntent.data = Uri.parse(url)
                startActivity(webIntent)
            }
        })

        LLDependencyInjector.getSingleton().setOnPOIPhoneClickedListener(object : LLOnPOIPhoneClickedListener {
            override fun onPOIPhoneClicked(phone: String) {
                // The phone string is parsed as-is into the dial intent's data.
                val callIntent = Intent(android.content.Intent.ACTION_DIAL)
                callIntent.data = Uri.parse(phone)
                startActivity(callIntent)
            }
        })

        LLDependencyInjector.getSingleton().setOnFailureListener(LogFailureListener())
    }

    private fun handleLoadingProgress(fractionComplete: Double) {
        // Only exact 0.0 and 1.0 change anything; a report of 0.5, for example, leaves the page as
        // it is.
        if (fractionComplete == 0.0) {
            // Loading has started: show the loading page.
            showLoading(3)
        } else if (fractionComplete == 1.0) {
            // Loading is complete: hide the loading page after a short delay.
            Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 50)
        }
    }

    // Companion

    companion object

}
