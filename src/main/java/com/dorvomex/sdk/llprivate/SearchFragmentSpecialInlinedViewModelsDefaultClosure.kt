/*
 * Forwards to the given producer, so each invoke calls it again and returns whatever owner it
 * yields.
 */
package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModelStoreOwner

class SearchFragmentSpecialInlinedViewModelsDefaultClosure(private val ownerProducer: (() -> ViewModelStoreOwner)) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
