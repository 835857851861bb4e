/*
 * Holds the text and button state of the health declaration screen and fires proceedEvent when the
 * user moves on. Loading is handed to HealthDeclarationLoader, which is given this view model and
 * the injected use case.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.Spanned

import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetHealthDeclarationUseCase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CheckInHealthDeclarationViewModel(
    private val useCase: GetHealthDeclarationUseCase
) : BaseCheckInViewModel() {
    val title = MutableLiveData<String?>()
    val message = MutableLiveData<String?>()
    val body = MutableLiveData<Spanned?>()
    val buttonText = MutableLiveData<String?>()
    val proceedEvent = SingleLiveEvent<Boolean>()

    fun loadDeclaration() {
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            HealthDeclarationLoader(this@CheckInHealthDeclarationViewModel).load(useCase)
        }
    }

    fun proceed() {
        proceedEvent.value = true
    }

    companion object
}
