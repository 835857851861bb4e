/*
 * One element of Capabilities.extraction, wrapping a single nullable Data.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class Extraction(
    val data: Data?
)
