/*
 * Derives the names for a hero image: an https URL on the given host with a density suffix, a
 * lowercase prefixed local file name, and a drawable resource id looked up from that file name.
 */
package com.ralriren.RalriRenAndroid.data.local.source.hero

import com.ralriren.RalriRenAndroid.utilities.resource.ResourceLookup
import java.net.URL
import java.util.Locale

class HeroImageUrlFactory(private val resourceLookup: ResourceLookup) {

    fun remoteUrl(dtoUrl: String, hostName: String, extension: String = ".jpg"): String {
        // Pick the image variant matching the screen density
        val density = resourceLookup.density()
        // For example, a density of 1.5 gives HDPI and 2.0 gives XHDPI.
        val resolutionType = when {
            density <= 1.0f -> "MDPI"
            density <= 1.5f -> "HDPI"
            else -> "XHDPI"
        }
        return URL("https", hostName, dtoUrl).toString()
            .let {
                it.substring(0, it.lastIndexOf('.')) + "_" + resolutionType + extension
            }
    }

    fun fileUrl(dtoUrl: String, hostName: String, prefix: String = "hero_"): String {
        return URL("https", hostName, dtoUrl).toString()
            .let {
                // Only the last path segment is kept, so "/img/Big-Hero.PNG" becomes "bighero.png"
                // and then "hero_bighero.png".
                it.substring(it.lastIndexOf('/') + 1)
            }
            .lowercase(Locale.US)
            .replace("-", "")
            .let {
                val idx = it.lastIndexOf('.')
                "%s%s%s".format(
                    prefix,
                    it.substring(0, idx),
                    it.substring(idx)
                )
            }
    }

    fun imageResId(imageFileName: String): Int {
        // Drops the extension, so "hero_bighero.png" is looked up as drawable "hero_bighero".
        val resourceName = imageFileName.substring(0, imageFileName.lastIndexOf("."))
        return resourceLookup.resourceId(resourceName, "drawable")
    }
}
