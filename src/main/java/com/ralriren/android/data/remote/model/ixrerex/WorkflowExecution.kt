/*
 * Workflow execution holding only a nullable status string, with no mapping of its values.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class WorkflowExecution(
    val status: String?
)
