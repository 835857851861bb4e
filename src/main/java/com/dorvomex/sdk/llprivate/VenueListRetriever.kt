/*
 * This is the shared suspend contract that the downloader, the loader and the caching retriever
 * implement.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList

interface VenueListRetriever {

    suspend fun retrieveVenueList(): LLVenueList

}
