/*
 * Exposes a readiness flag for the splash screen that turns true once the app-wide sync LiveData
 * emits. It also passes chat deep link checks and release calls through to the chat client.
 */
package com.ralriren.RalriRenAndroid.splash

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.ralriren.RalriRenAndroid.JBAppViewModel
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.core.chat.ChatClient

class SplashViewModel(
    private val appViewModel: JBAppViewModel,
    private val chatClient: ChatClient
) : BaseViewModel() {

    private val readyState = MutableLiveData(false)
    val ready: LiveData<Boolean> = readyState

    private val readyObserver = Observer<Boolean> { onAppReady(this, it) }

    companion object {
        private fun onAppReady(viewModel: SplashViewModel, isReady: Boolean) {
            // Any emission, true or false, marks the splash as ready. postValue allows the update
            // to come from a background thread.
            viewModel.readyState.postValue(true)
        }
    }

    fun releaseChat() = chatClient.release()

    fun isChatDeepLink(intent: Intent): Boolean =
        chatClient.isDeepLink(intent)

    init {
        // observeForever has no lifecycle owner, so onCleared must remove this observer, or the
        // sync LiveData keeps a reference to the view model.
        appViewModel.getSyncComplete().observeForever(readyObserver)
    }

    override fun onCleared() {
        appViewModel.getSyncComplete().removeObserver(readyObserver)
        super.onCleared()
    }
}
