/*
 * Maps a name JSON object onto nullable strings; Gson matches exact keys, so any absent or renamed
 * key leaves its field null.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class PersonName(
    @field:SerializedName("LanguageIDCode") val languageIDCode: String?,
    @field:SerializedName("NamePrefix") val namePrefix: String?,
    @field:SerializedName("GivenName") val givenName: String?,
    @field:SerializedName("SurName") val surName: String?
)
