/*
 * Shows the contact tracing screen. Its heading, body, legal text and button labels come from the
 * view model's LiveData. Yes asks the view model to emit an alert event, and that dialog's two
 * choices both call completeScreenAction. No skips contact tracing and closes the activity.
 * initialize runs after all observers are registered.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.ContactTracingViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The contact tracing step (written for [ContactTracingViewModel], which nothing showed): the
 * stored texts; yes shows the alert, whose choices (here in the app, or on the web page of the
 * trip's contact tracing address) go on to the next step; no ends the check-in.
 */
class CheckInContactTracingFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ContactTracingViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The factory must be injected before this line reads it.
        viewModel = ViewModelProvider(this, viewModelFactory)[ContactTracingViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_contact_tracing, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val yes = view.requireViewById<TextView>(R.id.checkin_contact_yes)
        val no = view.requireViewById<TextView>(R.id.checkin_contact_no)
        viewModel.heading.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_contact_heading).text = it }
        viewModel.body.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_contact_body).text = it }
        viewModel.legal.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_contact_legal).text = it }
        // An empty label leaves the button's text from the layout in place.
        viewModel.yes.observe(viewLifecycleOwner) { if (it.isNotEmpty()) yes.text = it }
        viewModel.no.observe(viewLifecycleOwner) { if (it.isNotEmpty()) no.text = it }
        // A new dialog is built for each alert event emitted.
        viewModel.alertEvent.observe(viewLifecycleOwner) { alert ->
            AlertDialog.Builder(requireContext()).setTitle(alert.title).setMessage(alert.message)
                .setPositiveButton(alert.app) { _, _ -> viewModel.completeScreenAction() }
                .setNeutralButton(alert.web.ifEmpty { viewModel.contactTracingUrl }) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.contactTracingUrl)))
                    // The screen is completed after the browser intent is started, so check-in
                    // moves on while the page opens.
                    viewModel.completeScreenAction()
                }
                .show()
        }
        yes.setOnClickListener { viewModel.showAlertAction() }
        // Skipping is reported to the view model before the activity closes, which ends the whole
        // check-in rather than just this step.
        no.setOnClickListener {
            viewModel.skipContactTracing()
            activity?.finish()
        }
        // Runs after every observer is registered, so the texts and the first alert are caught.
        viewModel.initialize()
    }

    override fun getScreenName(): String = "check_in_contact_tracing"

    override fun onLoadComplete() {
    }
}
