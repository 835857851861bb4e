package com.ralriren.RalriRenAndroid.features.airportpicker

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.common.extensions.fragment.addFragment

/**
 * Activity for Search Airport feature
 */
class AirportPickerActivity : BaseActivity(), AirportPickerFragment.AirportSelectionListener {

    /**
     * Set in onCreate on both paths; onBackPressed reads it, so it must be assigned before any
     * back press.
     */
    private lateinit var airportPickerFragment: AirportPickerFragment

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Search queries arrive here rather than through onCreate, so the existing fragment is
        // looked up by tag and given the query; blank or missing queries are ignored.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (query != null && !query.isEmpty()) {
                val fragment = supportFragmentManager.findFragmentByTag("AirportPickerFragment") as? AirportPickerFragment
                fragment?.onSearchQuery(query)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airport_picker)

        // Only a fresh start builds the fragment from the intent extras; after recreation the
        // restored fragment is reused so its state is not replaced.
        if (savedInstanceState == null) {
            airportPickerFragment = createFragment()
            addFragment(
                R.id.container,
                airportPickerFragment,
                "AirportPickerFragment"
            )
        } else {
            // Hard cast: throws if no fragment with this tag was restored, so the tag must match
            // the one used in addFragment.
            airportPickerFragment = supportFragmentManager.findFragmentByTag("AirportPickerFragment") as AirportPickerFragment
        }
    }

    private fun createFragment(): AirportPickerFragment {
        // Missing flag defaults to the dual airport picker.
        return if (intent.getBooleanExtra(IntentFactory.EXTRA_IS_SINGLE_AIRPORT, false))
            createSingleAirportFragment()
        else
            createDualAirportFragment()
    }

    private fun createSingleAirportFragment(): AirportPickerFragment {
        return AirportPickerFragment.newSingleAirportInstance(
            intent.getStringExtra(IntentFactory.EXTRA_FIRST_SCREEN_TITLE),
            intent.getParcelableExtra<Airport>(IntentFactory.EXTRA_FIRST_SCREEN_AIRPORT),
            intent.getParcelableExtra<Airport>(IntentFactory.EXTRA_SECOND_SCREEN_AIRPORT),
            intent.getBooleanExtra(IntentFactory.EXTRA_IS_ORIGIN_AIRPORT, false),
            intent.getIntExtra(IntentFactory.EXTRA_FLAGS, 0)
        )
    }

    private fun createDualAirportFragment(): AirportPickerFragment {
        return AirportPickerFragment.newInstance(
            intent.getStringExtra(IntentFactory.EXTRA_FIRST_SCREEN_TITLE),
            intent.getStringExtra(IntentFactory.EXTRA_SECOND_SCREEN_TITLE),
            intent.getParcelableExtra<Airport>(IntentFactory.EXTRA_FIRST_SCREEN_AIRPORT),
            intent.getParcelableExtra<Airport>(IntentFactory.EXTRA_SECOND_SCREEN_AIRPORT),
            intent.getIntExtra(IntentFactory.EXTRA_FLAGS, 0)
        )
    }

    override fun onAirportsSelected(firstAirport: Airport?, secondAirport: Airport?) {
        val returnIntent = Intent()
        returnIntent.putExtra(IntentFactory.EXTRA_FIRST_SCREEN_AIRPORT, firstAirport)
        returnIntent.putExtra(IntentFactory.EXTRA_SECOND_SCREEN_AIRPORT, secondAirport)
        // Marks a real selection; callers use wasBackClicked to tell this result apart from a back
        // press, since both return RESULT_OK.
        returnIntent.putExtra(IntentFactory.EXTRA_WAS_BACK_CLICKED, false)

        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra(IntentFactory.EXTRA_FIRST_SCREEN_AIRPORT, airportPickerFragment.getFirstAirport())
        returnIntent.putExtra(IntentFactory.EXTRA_SECOND_SCREEN_AIRPORT, airportPickerFragment.getSecondAirport())
        // Back also returns RESULT_OK carrying the fragment's current airports, so callers cannot
        // rely on the result code to detect cancellation.
        returnIntent.putExtra(IntentFactory.EXTRA_WAS_BACK_CLICKED, true)
        setResult(Activity.RESULT_OK, returnIntent)
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result.
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button follows the same path as back, so it also returns the
                // current airports with the back flag set.
                onBackPressed()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)
        }

        return handled
    }

    /**
     * This class is used to share intent extras between this activity and the calling activity/fragment
     * Activity/Fragment that wants to fire this activity should use [IntentFactory] to create
     * and populate the intent
     *
     * Activity/Fragment that starts this activity for result should use [IntentFactory] to get
     * the selected airports from onActivityResult
     */
    companion object IntentFactory {

        private val EXTRA_FIRST_SCREEN_TITLE = "first_screen_title"
        private val EXTRA_SECOND_SCREEN_TITLE = "second_screen_title"
        private val EXTRA_FIRST_SCREEN_AIRPORT = "first_screen_airport"
        private val EXTRA_SECOND_SCREEN_AIRPORT = "second_screen_airport"
        private val EXTRA_IS_SINGLE_AIRPORT = "is_single_airport"
        private val EXTRA_IS_ORIGIN_AIRPORT = "is_origin_airport"
        private val EXTRA_WAS_BACK_CLICKED = "was_back_clicked"
        /**
         * Public, unlike the other keys, so callers can read or build the flags extra directly.
         */
        val EXTRA_FLAGS = "flags"

        /**
         * Create an Intent for Airports Picker
         * @param context Calling activity/fragment
         * @return intent to start [AirportPickerActivity]
         */
        fun createIntent(context: Context, firstTabTitle: String?, secondTabTitle: String?,
                         firstTabAirport: Airport?, secondTabAirport: Airport?, flags: Int): Intent {
            val intent = Intent(context, AirportPickerActivity::class.java)
            intent.putExtra(EXTRA_FIRST_SCREEN_TITLE, firstTabTitle)
            intent.putExtra(EXTRA_SECOND_SCREEN_TITLE, secondTabTitle)
            intent.putExtra(EXTRA_FIRST_SCREEN_AIRPORT, firstTabAirport)
            intent.putExtra(EXTRA_SECOND_SCREEN_AIRPORT, secondTabAirport)
            // Written explicitly so createFragment picks the dual picker.
            intent.putExtra(EXTRA_IS_SINGLE_AIRPORT, false)
            intent.putExtra(EXTRA_FLAGS, flags)
            return intent
        }

        /**
         * Create an Intent for Single Airport Picker
         * @param context Calling activity/fragment
         * @param firstAirport Init selected airport for first screen
         * @param secondAirport Init selected airport for second screen
         * @param isOriginAirport true if the airport to pick is the origin
         * @return intent to start [AirportPickerActivity]
         */
        fun createSingleAirportIntent(context: Context, title: String?, firstAirport: Airport?,
                                             secondAirport: Airport?, isOriginAirport: Boolean, flags: Int): Intent {
            val intent = Intent(context, AirportPickerActivity::class.java)
            intent.putExtra(EXTRA_FIRST_SCREEN_TITLE, title)
            // Null airports are left out rather than written; reading either way gives null.
            if (firstAirport != null) {
                intent.putExtra(EXTRA_FIRST_SCREEN_AIRPORT, firstAirport)
            }
            if (secondAirport != null) {
                intent.putExtra(EXTRA_SECOND_SCREEN_AIRPORT, secondAirport)
            }
            intent.putExtra(EXTRA_IS_SINGLE_AIRPORT, true)
            intent.putExtra(EXTRA_IS_ORIGIN_AIRPORT, isOriginAirport)
            intent.putExtra(EXTRA_FLAGS, flags)
            return intent
        }

        /**
         * Get selected airport from first tab from the airport picker
         * @param data Intent object from onActivityResult
         * @return selected airport
         */
        fun getFirstAirport(data: Intent?): Airport? {
            return data?.getParcelableExtra<Airport>(EXTRA_FIRST_SCREEN_AIRPORT)
        }

        /**
         * Get the selected airport for from second tab from the airport picker
         * @param data Intent object from onActivityResult
         * @return selected airport
         */
        fun getSecondAirport(data: Intent?): Airport? {
            return data?.getParcelableExtra<Airport>(EXTRA_SECOND_SCREEN_AIRPORT)
        }

        /**
         * Gets if the back button was pressed or if a selection was made.
         * @param data Intent object from onActivityResult
         * @return true if back was clicked, false otherwise
         */
        fun wasBackClicked(data: Intent?): Boolean {
            // A null intent, which can happen when the activity ends without a result, counts as
            // no back click.
            return data?.getBooleanExtra(EXTRA_WAS_BACK_CLICKED, false) ?: false
        }
    }
}
