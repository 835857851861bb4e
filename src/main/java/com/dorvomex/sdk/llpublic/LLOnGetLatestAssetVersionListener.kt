/*
 * Callback receiving the latest asset version string, plus the inherited failure callback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetLatestAssetVersionListener : LLFailureCallback {
    fun successCallback(latestAssetVersion: String)
}
