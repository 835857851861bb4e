/*
 * Declares a suspending download of a venue's key list as strings.
 */
package com.dorvomex.sdk.llprivate

interface KeyListDownloader {

    suspend fun downloadKeyList(baseURL: String, accountID: String, venueID: String, assetVersion: String, assetFormatVersionNumber: String)
            :List<String>
}
