/*
 * Holds a workflow execution and its capabilities; either may be null.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class WorkflowResponse(
    val workflowExecution: WorkflowExecution?,
    val capabilities: Capabilities?,
)
