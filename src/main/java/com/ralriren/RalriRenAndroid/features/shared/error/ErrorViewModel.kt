/*
 * Holds the error screen's header and message as observable values. Both stay null until showError
 * fills them, with gaps filled from the injected string lookup. The nested factory passes that
 * same lookup to each view model it builds.
 */
package com.ralriren.RalriRenAndroid.features.shared.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/** The error screen's header and message. */
class ErrorViewModel(private val stringLookup: StringLookup) : BaseViewModel() {

    private val headerState = MutableLiveData<String?>()
    private val messageState = MutableLiveData<String?>()

    val header: LiveData<String?>
        get() = headerState

    val message: LiveData<String?>
        get() = messageState

    /** A missing header or message falls back to the generic error texts; an empty one is kept. */
    fun showError(header: String?, message: String?) {
        headerState.value = header ?: stringLookup.getString(R.string.bummer)
        messageState.value = message ?: stringLookup.getString(R.string.bummer_error_message)
    }

    class ErrorViewModelFactory(private val stringLookup: StringLookup) : ViewModelProvider.Factory {
        /**
         * The requested class is never checked. Any request gets a new ErrorViewModel, cast
         * unchecked to T, so a request for another class fails only where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ErrorViewModel(stringLookup) as T
    }
}
