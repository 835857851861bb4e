/*
 * Capabilities holding a nullable list of extraction results, each wrapping Data.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class Capabilities(
    val extraction: List<Extraction>?
)
