/*
 * Parcelable record for one ordered image under a parent native hero, with source, file source,
 * alt text, and height and width kept as strings.
 */
package com.ralriren.android.data.local.model.nativehero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeHeroImage(
    val id: Int? = null,
    val nativeHeroParentId: String,
    val order: Int,
    val src: String,
    val fileSrc: String,
    val height: String,
    val width: String,
    val alt: String
) : Parcelable {

    // Equality and hash ignore the id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NativeHeroImage
        if (nativeHeroParentId != other.nativeHeroParentId) return false
        if (order != other.order) return false
        if (src != other.src) return false
        if (fileSrc != other.fileSrc) return false
        // Height and width compare as text, so "100" and "100.0" count as different images.
        if (height != other.height) return false
        if (width != other.width) return false
        if (alt != other.alt) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal images always hash alike, and an image saved
        // with an id still matches its copy without one.
        var result = nativeHeroParentId.hashCode()
        result = 31 * result + order
        result = 31 * result + src.hashCode()
        result = 31 * result + fileSrc.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + alt.hashCode()
        return result
    }
}
