package com.ralriren.databinding.features.destinationguide.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Tells the guide view model that its destination data is ready.
 */
internal class GuideResetCoroutine(
    private val model: DestinationGuideViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only signals readiness and does not clear or change the guide data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.notifyReady()
    }
}
