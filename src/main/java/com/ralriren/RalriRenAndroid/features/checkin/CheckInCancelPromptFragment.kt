/*
 * Shows the cancel-check-in prompt. Its text comes from the view model. Confirm shows loading and
 * asks the view model to cancel, keep pops this screen off the back stack, and a cancel error ends
 * loading and goes to the activity's failure handler.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInCancelPromptViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * Asks to cancel the check-in (written for [CheckInCancelPromptViewModel], which nothing showed):
 * cancel sends it, and the session then shows the cancellation's confirmation; keep goes back.
 */
class CheckInCancelPromptFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInCancelPromptViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Created after injection, because the factory is read here.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInCancelPromptViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_cancel_prompt, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        viewModel.getPromptText().observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_cancel_text).text = it }
        viewModel.getCancelError().observe(viewLifecycleOwner) {
            // Loading was turned on by the confirm button, so the error path must turn it off or
            // the spinner would stay.
            setLoading(false)
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        view.requireViewById<TextView>(R.id.checkin_cancel_confirm).setOnClickListener {
            // Loading is shown before the request starts, and nothing on this screen turns it off
            // except the error observer.
            setLoading(true)
            viewModel.cancelCheckIn()
        }
        // Returns to whatever screen opened the prompt without sending anything.
        view.requireViewById<TextView>(R.id.checkin_cancel_keep).setOnClickListener { parentFragmentManager.popBackStack() }
        // Runs after the observers are registered, so the loaded text is shown.
        viewModel.loadPromptText()
    }

    override fun getScreenName(): String = "check_in_cancel_prompt"

    override fun onLoadComplete() {
    }
}
