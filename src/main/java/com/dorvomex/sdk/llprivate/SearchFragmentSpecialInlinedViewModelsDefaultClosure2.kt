/*
 * Returns the lazily resolved owner's ViewModelStore; the first invoke initializes the Lazy, and
 * later calls reuse the same owner.
 */
package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SearchFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
