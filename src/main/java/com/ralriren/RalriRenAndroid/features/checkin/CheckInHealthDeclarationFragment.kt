/*
 * Fills four declaration texts from the view model and, once the view model reports acceptance,
 * tells checkInRequester that the current screen is complete. The accept button only asks the view
 * model to accept, so moving on waits for the accepted emission, and a pending acceptance leaves
 * the user on this screen. Observers are attached before loadDeclaration, so no loaded text is
 * missed.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInHealthDeclarationViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The health declaration step (written for [CheckInHealthDeclarationViewModel], which nothing
 * showed): the declaration's texts; accepting it goes on to the next step.
 */
class CheckInHealthDeclarationFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInHealthDeclarationViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Uses the factory filled by inject just above; the view model is scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInHealthDeclarationViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_health_declaration, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        viewModel.heading.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_health_heading).text = it }
        viewModel.subheading.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_health_subheading).text = it }
        viewModel.body.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_health_body).text = it }
        viewModel.legal.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_health_legal).text = it }
        // The emitted value is not read: any emission, whatever its content, completes the screen.
        viewModel.accepted.observe(viewLifecycleOwner) { checkInRequester.currentScreenComplete() }
        view.requireViewById<TextView>(R.id.checkin_health_accept).setOnClickListener { viewModel.acceptDeclaration() }
        viewModel.loadDeclaration()
    }

    override fun getScreenName(): String = "check_in_health_declaration"

    override fun onLoadComplete() {
    }
}
