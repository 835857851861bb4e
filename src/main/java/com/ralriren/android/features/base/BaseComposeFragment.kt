package com.ralriren.android.features.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.repository.session.SessionManager
import com.dradalin.chatsdk.repository.storage.Storage
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The base of this version's Compose screens (written from its subclass, the More menu): the
 * screen's content laid out in a ConstraintLayout, and the screen's view model of [viewModelClass],
 * made by the app's view-model factory. The fragment is injected through the application.
 */
abstract class BaseComposeFragment<V : ViewModel> : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The signed-in member (the settings sign the member out). */
    @Inject
    lateinit var userController: UserController

    abstract val title: String?

    open val titleResId: Int
        get() = 0

    /** The screen's name in analytics. */
    open val mparticleName: String?
        get() = title

    abstract val fragmentTag: String

    abstract val viewModelClass: Class<*>?

    @Suppress("UNCHECKED_CAST")
    val viewModel: V by lazy { ViewModelProvider(this, viewModelFactory)[viewModelClass as Class<V>] }

    fun viewModel(): V = viewModel

    /** A layout resource of the screen; the Compose screens lay out their content instead (0). */
    open fun layoutId(): Int = 0

    /** The chat SDK's kept session (in its own storage), which a member signing out leaves behind otherwise. */
    internal fun sessionManager(): SessionManager =
        if (ASAPP.isInitialized) ASAPP.graph().sessionManager.get() else SessionManager(Storage(requireContext(), Gson()))

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { ConstraintLayout(modifier = Modifier.fillMaxSize()) { CreateMainContent() } }
        }

    @Composable
    abstract fun ConstraintLayoutScope.CreateMainContent()
}
