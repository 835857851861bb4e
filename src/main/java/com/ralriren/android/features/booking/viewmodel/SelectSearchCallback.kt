package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.RecentSearch

/**
 * Reports the tapped row through selectedSearch. postValue means it may be invoked from a
 * background thread.
 */
internal class SelectSearchCallback(
    private val viewModel: RecentSearchFragmentViewModel
) : Function1<RecentSearch, Unit> {
    /**
     * Function is invoked when a item in the list gets selected
     *
     * @param search  RecentSearch item selected
     */
    override fun invoke(search: RecentSearch) {
        viewModel.selectedSearch.postValue(search)
    }
}
