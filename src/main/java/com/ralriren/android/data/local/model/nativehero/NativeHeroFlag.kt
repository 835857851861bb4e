/*
 * Parcelable record for one titled, ordered flag linked to a parent native hero by its id.
 */
package com.ralriren.android.data.local.model.nativehero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeHeroFlag(
    val id: Int? = null,
    val nativeHeroParentId: String,
    val order: Int,
    val title: String
) : Parcelable {

    // Equality and hash ignore the id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Smart cast after the class check; every compared field is non-null, so a plain != is
        // enough.
        other as NativeHeroFlag
        if (nativeHeroParentId != other.nativeHeroParentId) return false
        if (order != other.order) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Built from exactly the fields equals compares, so flags that are equal always share a
        // hash.
        var result = nativeHeroParentId.hashCode()
        result = 31 * result + order
        result = 31 * result + title.hashCode()
        return result
    }
}
