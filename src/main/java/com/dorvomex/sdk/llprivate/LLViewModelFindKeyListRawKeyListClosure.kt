/*
 * Fetches the raw key list for one venue and asset version, passing the base URL, required account
 * ID and asset format version to the downloader.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelFindKeyListRawKeyListClosure(
    private val venueIDToLoad: String,
    private val assetVersionToDownload: String
) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        return llPrivateDI().keyListDownloader.downloadKeyList(
            llBaseURL(),
            llConfig().requireAccountID(),
            venueIDToLoad,
            assetVersionToDownload,
            LL_ASSET_FORMAT_VERSION
        )
    }
}
