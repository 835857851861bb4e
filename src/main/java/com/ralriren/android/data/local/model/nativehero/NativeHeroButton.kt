/*
 * Parcelable record for one ordered button linked to a parent native hero by its id, with size,
 * link and title.
 */
package com.ralriren.android.data.local.model.nativehero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeHeroButton(
    val id: Int? = null,
    val nativeHeroParentId: String,
    val order: Int,
    val buttonSize: String,
    val href: String,
    val title: String
) : Parcelable {

    // Equality and hash ignore the id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other class returns false here, so the cast on the next line cannot fail.
        if (javaClass != other?.javaClass) return false
        other as NativeHeroButton
        if (nativeHeroParentId != other.nativeHeroParentId) return false
        if (order != other.order) return false
        if (buttonSize != other.buttonSize) return false
        if (href != other.href) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = nativeHeroParentId.hashCode()
        // order is an Int, so it is added directly; multiplying the running result by 31 mixes
        // each field into the hash.
        result = 31 * result + order
        result = 31 * result + buttonSize.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }
}
