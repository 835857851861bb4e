/*
 * Non-null id, used here for both the account and the workflow execution.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class IdResponse(
    val id: String
)
