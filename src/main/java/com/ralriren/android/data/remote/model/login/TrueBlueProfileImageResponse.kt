/*
 * Gson model for the nested profile image reply. getProfileImage walks three nullable levels and
 * throws IllegalStateException if any level or the image string is null.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

/**
 * Maps a successful response from TrueBlue getProfileImage endpoint.
 */
data class TrueBlueProfileImageResponse(
    @SerializedName("getProfileImageResponse") val getProfileImageResponse: GetProfileImageResponse?
) {
    data class GetProfileImageResponse(
        @SerializedName("return") val returnWrapper: Return?
    )

    data class Return(
        @SerializedName("profileImage") val profileImage: String?
    )

    /**
     * An empty image string is returned as is, because only null fails.
     */
    fun getProfileImage(): String = getProfileImageResponse?.returnWrapper?.profileImage
        ?: throw IllegalStateException("Error in parsing successful profile image fetch response")

}
