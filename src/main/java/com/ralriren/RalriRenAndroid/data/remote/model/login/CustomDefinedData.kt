/*
 * Parsed code and value pair for a custom field; both parts are nullable strings.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class CustomDefinedData(
    @field:SerializedName("CustomFieldCode")
    val customFieldCode: String?,
    @field:SerializedName("Value")
    val value: String?
)
