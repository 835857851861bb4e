package com.ralriren.RalriRenAndroid.utilities.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker

/**
 * The device's last known location (written from its callers): the newest fix any enabled
 * provider holds, or null without a location permission or a fix.
 */
class LocationProvider(private val context: Context) {

    @SuppressLint("MissingPermission")
    suspend fun getLastKnownLocation(): Location? {
        val permissions = PermissionChecker(context)
        if (!permissions.hasPermission(PermissionChecker.Permission.FINE_LOCATION) &&
            !permissions.hasPermission(PermissionChecker.Permission.COARSE_LOCATION)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
