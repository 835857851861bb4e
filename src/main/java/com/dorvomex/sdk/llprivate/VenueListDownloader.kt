/*
 * Downloads the account's venue list, building a new Retrofit client on each call from the base
 * URL and account ID.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList

internal class VenueListDownloader: VenueListRetriever {

    override suspend fun retrieveVenueList(): LLVenueList {
        return configureRetrofit(llBaseURL()).build().create(VenueAssetsService::class.java).getVenueList(llConfig().requireAccountID(), LL_ASSET_FORMAT_VERSION)
    }

}
