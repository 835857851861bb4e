package com.dorvomex.sdk.llprivate

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the [CreationExtras] from [extrasProducer] if it gives any, otherwise the owner's default
 * creation extras, otherwise [CreationExtras.Empty].
 */
class POIViewFragmentSpecialInlinedViewModelsDefaultClosure3(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    /**
     * A null producer or a producer returning null falls through to the owner's defaults.
     */
    override fun invoke(): CreationExtras {
        // If there's a custom CreationExtras object, use it
        extrasProducer?.invoke()?.let {
            return it
        }

        val owner = ownerDelegate.value
        // Owners that supply no default extras get CreationExtras.Empty, never null.
        return (owner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
    }
}
