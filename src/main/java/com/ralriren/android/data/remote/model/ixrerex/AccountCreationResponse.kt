/*
 * Account creation result holding the account id, workflow-execution id and SDK token.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class AccountCreationResponse(
    val account: IdResponse,
    val sdk: SdkResponse,
    val workflowExecution: IdResponse
)
