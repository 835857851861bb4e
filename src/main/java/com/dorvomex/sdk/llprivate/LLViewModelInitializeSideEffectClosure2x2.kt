/*
 * Caches the current state's venue files under its venue ID and the given asset version on the IO
 * dispatcher. State, venue ID and venue files must be non-null.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LLViewModelInitializeSideEffectClosure2x2(
    private val model: LLViewModel,
    private val assetVersion: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            cacheLLVenueFiles(model.llState.value!!.venueIDToLoad!!, assetVersion, model.llState.value!!.venueFiles!!)
        }
    }
}
