/*
 * Gson maps a user's id and nested profile object from the JSON reply.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class OktaAuthUser(
        @SerializedName("id")
        val id: String,
        @SerializedName("profile")
        val profile: OktaUserProfile
)
