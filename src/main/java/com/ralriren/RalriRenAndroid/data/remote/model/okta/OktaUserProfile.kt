/*
 * Gson maps a user's firstName, lastName and login strings from the nested profile object.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class OktaUserProfile(
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String,
        @SerializedName("login")
        val login: String
)
