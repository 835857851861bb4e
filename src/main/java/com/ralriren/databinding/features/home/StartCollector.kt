package com.ralriren.databinding.features.home

import kotlinx.coroutines.CoroutineScope

internal class StartCollector(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; all the work is delegated to refreshTravelCard.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshTravelCard()
    }
}
