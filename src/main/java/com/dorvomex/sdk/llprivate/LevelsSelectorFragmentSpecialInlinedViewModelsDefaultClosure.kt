package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] for the levels selector fragment's view models.
 */
internal class LevelsSelectorFragmentSpecialInlinedViewModelsDefaultClosure(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invoke; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }

}
