/*
 * Non-null token string, carried as the sdk part of AccountCreationResponse.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class SdkResponse(
    val token: String
)
