/*
 * Shows a venue map for a destination airport and keeps it supplied with the device position.
 * onCreate takes the airport code and city name from the intent or from saved state, hands the
 * code to a PointInsideMapFragment in the fragment container and builds the piContext. onResume
 * and onPause then register this activity with the shared PILocationManager as location and
 * proximity listener, and later remove it again. Its callbacks forward positions to the fragment
 * and turn proximity changes into toasts. Menu actions are passed on to the fragment, and a
 * main-looper handler can open the no-venue dialog.
 */
package com.ralriren.RalriRenAndroid.features.pointinside

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.ralriren.RalriRenAndroid.R
import com.torreria.PIContext
import com.torreria.location.OnProvidersReadyCallBack
import com.torreria.location.PILocationListener
import com.torreria.location.PILocationManager
import com.torreria.location.geofence.VenueProximityInfo
import com.torreria.location.geofence.VenueProximityListener
import com.torreria.location.geofence.VenueProximityState
import com.torreria.maps.PILocation
import com.torreria.net.requestor.PIError
import java.lang.ref.WeakReference

class PointInsideVenueMapActivity : PointInsideBaseActivity(), VenueProximityListener,
    PILocationListener, OnProvidersReadyCallBack {

    /**
     * Built at the end of onCreate; onResume, onPause and onProvidersEnabled unwrap it with !!,
     * which relies on onCreate having run before them.
     */
    private var piContext: PIContext? = null
    /**
     * Stays null if the container holds a fragment of another type; every use goes through ?., so
     * menu actions and location updates are then dropped.
     */
    private var mapFragment: PointInsideMapFragment? = null

    private lateinit var handler: Handler

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive;
     * it opens the no-venue dialog only for what == 1 carrying a VenueEvent, and only while the
     * activity is still reachable.
     */
    private class ActivityHandler(map: PointInsideVenueMapActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<PointInsideVenueMapActivity> = WeakReference(map)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (msg.what == 1 && msg.obj is VenueEvent && activity != null) {
                activity.showNoVenueDialog()
            }
        }
    }

    override fun getTitleText(): String = "PointInside Maps -upcoming trip"

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, because the lateinit field makes getHandler throw until
        // this line has run.
        handler = ActivityHandler(this)
        super.onCreate(savedInstanceState)

        var mapId: String? = null
        var venueName: String? = null
        // A fresh launch reads the airport code and city name from the intent (the keys its callers
        // put); after recreation they come from the saved state bundle.
        if (savedInstanceState == null) {
            mapId = intent.extras?.getString("com.ralriren.RalriRenAndroid.DestinationAirportCode")
            venueName = intent.extras?.getString("com.ralriren.RalriRenAndroid.DestinationCityName")
        } else {
            mapId = savedInstanceState.getSerializable("com.ralriren.RalriRenAndroid.airportCode") as String?
            venueName = savedInstanceState.getSerializable("com.ralriren.RalriRenAndroid.cityName") as String?
        }

        setContentView(R.layout.activity_advanced_map)
        // set title
        if (!TextUtils.isEmpty(venueName)) {
            setToolbarTitle(venueName!!)
        }
        // let the map container show through its parent
        val parent = findViewById<LinearLayout>(R.id.ll_parent)!!
        val opaque = findViewById<FrameLayout>(R.id.fragment_container)
        parent.requestTransparentRegion(opaque)

        // After recreation the fragment manager has already restored the map fragment, so it is
        // reused with fresh arguments instead of adding a second one; only an empty container gets
        // a new fragment, tagged "map".
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is PointInsideMapFragment) {
            val arguments = Bundle()
            arguments.putString("com.ralriren.RalriRenAndroid.airportCode", mapId)
            fragment.arguments = arguments
            mapFragment = fragment
        }
        if (fragment == null) {
            val newFragment = PointInsideMapFragment()
            val arguments = Bundle()
            arguments.putString("com.ralriren.RalriRenAndroid.airportCode", mapId)
            newFragment.arguments = arguments
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, newFragment, "map").commit()
            mapFragment = newFragment
        }

        // request location permissions if neither is granted
        val permissionFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val permissionCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Both permissions are asked for together, and only when neither is held; holding either
        // one skips the request. Request code 0 ties the answer to onRequestPermissionsResult.
        if (!permissionFine && !permissionCoarse) {
            requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION), 0)
        }

        // create PIContext
        piContext = PIContextFactory.create(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_advanced_map, menu)
        return false
    }

    override fun onLocationChanged(location: PILocation) {
        mapFragment?.updateLocation(location)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_pins_multi_zone -> {
                mapFragment?.addPinsMultiZone()
            }

            R.id.action_draw_route_to_place -> {
                mapFragment?.drawRouteToPlace()
            }
        }
        // The selected action runs first, and the base class still receives the item afterwards.
        return super.onOptionsItemSelected(item)
    }

    override fun onPILocationManagerError(error: PIError) {
        Log.e("SampleApp", error.message.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the values from the launch intent, not the ones read in onCreate, under the same
        // keys that onCreate reads back with getSerializable.
        outState.putString("com.ralriren.RalriRenAndroid.airportCode", intent.extras?.getString("com.ralriren.RalriRenAndroid.DestinationAirportCode"))
        outState.putString("com.ralriren.RalriRenAndroid.cityName", intent.extras?.getString("com.ralriren.RalriRenAndroid.DestinationCityName"))
    }

    override fun onPause() {
        super.onPause()
        // Removes from the same shared manager instance both registrations that onResume made,
        // then stops it, so each resume and pause pair stays balanced.
        PILocationManager.getInstance(applicationContext, piContext!!).apply {
            removeLocationListener(this@PointInsideVenueMapActivity)
            removeProximityAlert(this@PointInsideVenueMapActivity)
        }.stop()
    }

    override fun onProvidersEnabled() {
        // Seeds the map with the manager's last known position, if there is one; with none, the
        // fragment is left untouched.
        val location = PILocationManager.getInstance(this, piContext!!).lastKnownLocation
        location?.let { mapFragment?.updateLocation(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 0) {
            // The toast shows unless both permissions came back granted, so granting only coarse
            // location, or a cancelled dialog that returns an empty array, still warns.
            if (grantResults.size != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.point_inside_location_permission_not_granted), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // set up location listener, register for proximity updates and set preferred location providers.
        PILocationManager.getInstance(applicationContext, piContext!!)
            .addLocationListener(this)
            .addProximityAlert(this)
            .providers(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .start(this)
    }

    override fun onVenueProximityStateChanged(venueProximityInfo: VenueProximityInfo) {
        // Only OUT_OF_VENUE and NEAR_VENUE produce a message, and the near one names the venue;
        // any other state maps to null and shows nothing.
        val text = when (venueProximityInfo.state) {
            VenueProximityState.OUT_OF_VENUE -> getString(R.string.point_inside_not_near_any_venus)
            VenueProximityState.NEAR_VENUE ->   getString(R.string.point_inside_nearby_venue, venueProximityInfo.venueEntity.name)
            else -> null
        }
        text?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show() }
    }

    // Public methods
    fun getHandler(): Handler { return handler }

    fun showNoVenueDialog() {
        NoVenueDialogFragment().show(supportFragmentManager, "PointInsideNoVenueDialog")
    }

    companion object
}
