/*
 * Closure that only dispatches HideMoreResultsTooltipStart to the fragment's view model when
 * invoked.
 */
package com.dorvomex.sdk.llprivate

internal class SearchFragmentInitUIObserversClosure15x1(private val fragment: SearchFragment) : () -> Unit {
    override fun invoke() {
        fragment.llViewModel.dispatchAction(LLAction.HideMoreResultsTooltipStart)
    }
}
