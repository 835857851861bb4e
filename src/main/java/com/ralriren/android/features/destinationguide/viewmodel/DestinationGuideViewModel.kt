/*
 * Returns a single HomeUiState.Initial instance, created once, every time the base view model asks
 * for its state.
 */
package com.ralriren.android.features.destinationguide.viewmodel

import ma.BaseViewModel
import ma.HomeUiState

class DestinationGuideViewModel : BaseViewModel() {

    private val defaultState: HomeUiState = HomeUiState.Initial()
    override fun getState(): HomeUiState = defaultState

}
