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

    abstract val title: String?

    abstract val titleResId: Int

    abstract val fragmentTag: String

    abstract val viewModelClass: Class<*>?

    @Suppress("UNCHECKED_CAST")
    val viewModel: V by lazy { ViewModelProvider(this, viewModelFactory)[viewModelClass as Class<V>] }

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
