package com.ralriren.databinding.features.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Loading is shown while either the travel cards or the heroes are loading
class CombinedLoadingObserver<T>(
    private val mediator: MediatorLiveData<Boolean>,
    private val viewModel: HomeViewModel
) : Observer<T> {
    /**
     * The emitted value is ignored; both loading flags are read again, and null counts as not
     * loading.
     */
    override fun onChanged(t: T) {
        mediator.value = viewModel.cardsLoading.value == true ||
                viewModel.heroesLoading.value == true
    }
}
