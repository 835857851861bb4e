/*
 * Gson model of one custom field code paired with its string value.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class CustomDefinedData(@SerializedName("CustomFieldCode") val customFieldCode: String?,
                             @SerializedName("Value") val value: String?)
