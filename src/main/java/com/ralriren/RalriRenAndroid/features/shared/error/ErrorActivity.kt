/*
 * Displays an error screen whose header, message and title come from string extras on the
 * launching intent. onCreate injects dependencies, inflates the data-bound layout, gets the view
 * model from the injected factory and passes it the header and message. The title falls back to a
 * string resource when no title extra is given.
 */
package com.ralriren.RalriRenAndroid.features.shared.error

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.common.ui.ActivityErrorBinding
import com.ralriren.RalriRenAndroid.R
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Activity that shows an error message.
 */
class ErrorActivity : AppCompatActivity() {

    /**
     * Intent extra keys that callers use to supply the text; any key left out is read back as
     * null.
     */
    companion object {
        const val ERROR_HEADER = "errorHeader"
        const val ERROR_MESSAGE = "errorMessage"
        const val ERROR_TITLE = "errorTitle"
    }

    @Inject
    lateinit var viewModelFactory: ErrorViewModel.ErrorViewModelFactory

    private lateinit var viewModel: ErrorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)

        val binding: ActivityErrorBinding = DataBindingUtil.setContentView(this, R.layout.activity_error)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ErrorViewModel::class.java)

        // Get the message to display
        val messageHeader = intent.getStringExtra(ERROR_HEADER)
        val message = intent.getStringExtra(ERROR_MESSAGE)
        val title = intent.getStringExtra(ERROR_TITLE)

        // Set title
        this.title = title ?: getString(R.string.bummer_error_activity_title)

        // Lets the binding follow this activity's lifecycle when it updates from view-model
        // values.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Header and message may be null if the extras were not supplied.
        viewModel.showError(messageHeader, message)
    }
}
