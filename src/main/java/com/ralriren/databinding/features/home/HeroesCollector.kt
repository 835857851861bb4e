package com.ralriren.databinding.features.home

import com.ralriren.RalriRenAndroid.data.local.model.Hero
import kotlinx.coroutines.CoroutineScope

// Loads the heroes for the current user type, optionally forcing a refresh
internal class HeroesCollector(
    private val viewModel: HomeViewModel,
    private val refresh: Boolean
) : suspend (CoroutineScope) -> List<Hero>? {

    /**
     * The scope is unused; the guest flag is read at call time, so heroes follow the current
     * sign-in state.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Hero>? =
        viewModel.updateHeroesUseCase.invoke(viewModel.userController.isGuest, refresh)
}
