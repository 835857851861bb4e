/*
 * Holds one offer under a parent, parcelable for passing between Android components, with
 * content-based equality: offers with the same fields but different or null ids compare equal and
 * hash alike.
 */
package com.ralriren.android.data.local.model.nativehero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeHeroOffer(
    val id: Int? = null,
    val nativeHeroParentId: String,
    val order: Int,
    val header: String,
    val footer: String,
    val discountSuffix: String,
    val pointsSuffix: String,
    val valueType: String,
    val value: String
) : Parcelable {

    // id is deliberately left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as NativeHeroOffer

        if (nativeHeroParentId != other.nativeHeroParentId) return false
        if (order != other.order) return false
        if (header != other.header) return false
        if (footer != other.footer) return false
        if (discountSuffix != other.discountSuffix) return false
        if (pointsSuffix != other.pointsSuffix) return false
        if (valueType != other.valueType) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with multiplier 31, covering the same fields equals checks; a field
        // added to one method must be added to the other, or equal offers could hash differently.
        var result = nativeHeroParentId.hashCode()
        result = 31 * result + order
        result = 31 * result + header.hashCode()
        result = 31 * result + footer.hashCode()
        result = 31 * result + discountSuffix.hashCode()
        result = 31 * result + pointsSuffix.hashCode()
        result = 31 * result + valueType.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
