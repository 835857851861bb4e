package com.ralriren.RalriRenAndroid.utilities.resource

import android.content.Context

/**
 * Screen density and resources by name (written from its callers: the hero images pick their
 * variant by density and a bundled drawable by file name).
 */
class ResourceLookup(private val context: Context) {

    fun density(): Float = context.resources.displayMetrics.density

    /** 0 when the app has no resource of that name and type. */
    fun resourceId(name: String, type: String): Int = context.resources.getIdentifier(name, type, context.packageName)
}
