/*
 * Parcelable phone entry keyed by contentKey that builds a tel: Uri from its value and counts two
 * entries as equal when key and value match.
 */
package com.ralriren.android.data.local.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdditionalPhoneNumber(
    val id: Int? = null,
    val contentKey: String,
    val contentValue: String
) : Parcelable {
    /**
     * Rebuilt on each read, so a contentValue of 5551234 yields tel:5551234.
     */
    val uriForNumber: Uri
        get() = Uri.parse(String.format("tel:%s", contentValue))

    // Equality ignores the id.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdditionalPhoneNumber
        if (contentKey != other.contentKey) return false
        if (contentValue != other.contentValue) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal entries always hash alike.
        return contentKey.hashCode() * 31 + contentValue.hashCode()
    }

    companion object {
        const val KEY_MOSAIC_DEDICATED_SUPPORT_LINE_PHONE_NUMBER = "mosaic_dedicated_phoneNumber_number"
    }
}
