/*
 * Suspend closure that loads the list of custom actions from the asset path set in llConfig.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelLoadCustomActionsCustomActionsClosure : suspend (CoroutineScope) -> List<CustomAction> {

    override suspend fun invoke(scope: CoroutineScope): List<CustomAction> {
        return loadCustomActions(llConfig().customActionsFilePathRelativeToAssetsDir)
    }
}
