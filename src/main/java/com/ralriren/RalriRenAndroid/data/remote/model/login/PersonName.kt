/*
 * Holds the name parts and their language code as Gson reads them. Any part may be null, so code
 * that joins them into one name must handle the gaps.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class PersonName(
    @SerializedName("LanguageIDCode")
    val languageIDCode: String?,
    @SerializedName("NamePrefix")
    val namePrefix: String?,
    @SerializedName("GivenName")
    val givenName: String?,
    @SerializedName("SurName")
    val surName: String?
)
