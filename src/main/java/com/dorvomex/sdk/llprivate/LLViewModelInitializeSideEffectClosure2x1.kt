/*
 * Loads the view model's UI theme when invoked, and the scope argument is unused.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelInitializeSideEffectClosure2x1(private val model: LLViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadLLUITheme()
    }
}
