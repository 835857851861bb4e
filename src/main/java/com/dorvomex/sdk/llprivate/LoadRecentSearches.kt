/*
 * Loads recent searches for the current venue, which must be set in state.
 */
package com.dorvomex.sdk.llprivate

internal fun LLViewModel.loadRecentSearchesForVenue() = loadRecentSearches(llState.value!!.venue!!.id, llState.value!!.poisByID!!)
