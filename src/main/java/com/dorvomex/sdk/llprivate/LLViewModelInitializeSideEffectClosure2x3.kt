/*
 * Calls loadMapboxBackground with the state's venue ID and the given asset version, so state and
 * venue ID must already be set.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelInitializeSideEffectClosure2x3(
    private val model: LLViewModel,
    private val assetVersion: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadMapboxBackground(model.llState.value!!.venueIDToLoad!!, assetVersion)
    }
}
