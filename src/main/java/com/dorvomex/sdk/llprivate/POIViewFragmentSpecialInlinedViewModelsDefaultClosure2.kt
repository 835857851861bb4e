/*
 * The Lazy resolves the owner on the first call; later calls return the same owner's store.
 */
package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */
class POIViewFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
