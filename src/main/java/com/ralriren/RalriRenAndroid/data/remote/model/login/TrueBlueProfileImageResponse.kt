/*
 * Gson model for the profile image response, nested as getProfileImageResponse, then return, then
 * profileImage; getProfileImage unwraps that chain.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

/**
 * Return payload structure for fetching the profile image.
 */
data class TrueBlueProfileImageResponse(
    @SerializedName("getProfileImageResponse")
    val getProfileImageResponse: GetProfileImageResponse?
){

    data class GetProfileImageResponse(
        @SerializedName("return")
        val returnWrapper: Return?
    )

    data class Return(
        @SerializedName("profileImage")
        val profileImage: String?
    )
    /**
     * A null at any level, including a missing profileImage, throws IllegalStateException instead
     * of returning null.
     */
    fun getProfileImage(): String  = getProfileImageResponse?.returnWrapper?.profileImage
        ?: throw IllegalStateException("Error in parsing successful profile image fetch response")
}
