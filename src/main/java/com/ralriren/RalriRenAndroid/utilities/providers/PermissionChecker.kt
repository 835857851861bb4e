package com.ralriren.RalriRenAndroid.utilities.providers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission (written from its callers). */
class PermissionChecker(private val context: Context) {

    enum class Permission(val manifestName: String) {
        FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        /** A runtime permission from API 33; granted with the install below that. */
        NOTIFICATION(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun hasPermission(permission: Permission): Boolean =
        (permission == Permission.NOTIFICATION && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
            ContextCompat.checkSelfPermission(context, permission.manifestName) == PackageManager.PERMISSION_GRANTED
}
