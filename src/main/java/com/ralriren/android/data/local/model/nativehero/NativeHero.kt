/*
 * Parcelable value holding a native hero's id, optional text fields, locale and a user flag.
 */
package com.ralriren.android.data.local.model.nativehero

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeHero(
    val id: String,
    val order: String?,
    val title: String?,
    val content: String?,
    val legalText: String?,
    val locale: String,
    val isUser: Boolean
) : Parcelable
