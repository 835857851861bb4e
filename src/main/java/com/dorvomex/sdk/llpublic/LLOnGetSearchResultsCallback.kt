/*
 * Callback receiving search results as an LLPOI list, plus the inherited failure callback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetSearchResultsCallback : LLFailureCallback {
    fun successCallback(pois: List<LLPOI>)
}
