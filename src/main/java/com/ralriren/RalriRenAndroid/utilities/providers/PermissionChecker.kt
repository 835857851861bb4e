package com.ralriren.RalriRenAndroid.utilities.providers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission (written from its callers). */
class PermissionChecker(private val context: Context) {

    enum class Permission(val manifestName: String) {
        FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasPermission(permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.manifestName) == PackageManager.PERMISSION_GRANTED
}
