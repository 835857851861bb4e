/*
 * Suspend action that runs the view model's native hero update use case and returns its result as
 * Any?. The refresh flag is fixed when the action is built.
 */
package com.ralriren.android.features.home

import com.ralriren.android.data.remote.usecase.staticcontent.UpdateNativeHeroesUseCase

import kotlinx.coroutines.CoroutineScope

class UpdateNativeHeroesAction(private val model: HomeViewModel, private val refresh: Boolean) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val useCase: UpdateNativeHeroesUseCase = model.updateNativeHeroesUseCase
        return useCase(refresh)
    }
}
