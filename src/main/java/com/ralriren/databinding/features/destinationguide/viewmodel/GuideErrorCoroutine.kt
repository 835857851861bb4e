package com.ralriren.databinding.features.destinationguide.viewmodel

import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed destination load on the guide's view state.
 */
internal class GuideErrorCoroutine(
    private val model: DestinationGuideViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Assigns through value, not postValue, so this must run on the main thread; the message is
     * always the fixed text "error".
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.viewState.value = (DestinationGuideActivity.ViewEvent.OnError("error"))
    }
}
