/*
 * Returns the owner's ViewModelStore on every call. The first read of the Lazy resolves the owner,
 * and later calls reuse that same owner.
 */
package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the lazily resolved owner.
 */
internal class LevelsSelectorFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : ()-> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
