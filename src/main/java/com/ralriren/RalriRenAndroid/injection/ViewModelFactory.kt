package com.ralriren.RalriRenAndroid.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The `ViewModelProvider.Factory` that activities and fragments get from the [AppComponent]: it
 * creates each view model through the component's provider for its class.
 */
class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, Provider<out ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = viewModels[modelClass] ?: throw IllegalArgumentException("Unknown view model $modelClass")
        return modelClass.cast(provider.get())!!
    }
}
