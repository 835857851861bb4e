/*
 * Shows the cancellation confirmation text from the view model, and its done button ends the
 * check-in session and then closes the hosting activity.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInCancellationConfirmationViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * Says the check-in was cancelled (written for [CheckInCancellationConfirmationViewModel], which
 * nothing showed); done ends the session and closes check-in.
 */
class CheckInCancellationConfirmationFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInCancellationConfirmationViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Created only after injection has set the factory.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInCancellationConfirmationViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_cancellation_confirmation, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        viewModel.getConfirmationText().observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_cancelled_text).text = it }
        view.requireViewById<TextView>(R.id.checkin_cancelled_done).setOnClickListener {
            // The session is ended before the activity finishes. If the fragment is already
            // detached, only the session end takes effect.
            checkInRequester.endSession()
            activity?.finish()
        }
        // Runs after the observer is registered, so the text appears once loaded.
        viewModel.loadConfirmationText()
    }

    override fun getScreenName(): String = "check_in_cancellation_confirmation"

    override fun onLoadComplete() {
    }
}
