package com.ralriren.android.data.local.model.statictext

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One static text entry of the StaticTextV2 table: a copy key, the locale it was loaded for and
 * its text.
 */
@Entity
data class StaticTextV2(
    @PrimaryKey val key: String,
    val locale: String,
    val value: String
)
