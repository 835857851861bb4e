/*
 * Shows three texts the view model publishes, mirrors its submitting flag in the loading
 * indicator, and turns a submit error into the activity's service-failure message. setUpViews
 * registers every observer and the accept listener before calling loadHazardousMaterials, so the
 * loaded texts land on views already observed. Accepting only calls submitHazardousMaterials; this
 * fragment performs no navigation itself.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInHazardousMaterialsViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The hazardous materials step (written for [CheckInHazardousMaterialsViewModel], which nothing
 * showed): the stored texts on what may not be carried; accepting sends the travelers' check-in
 * options, and the session goes on from there.
 */
class CheckInHazardousMaterialsFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInHazardousMaterialsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // does and survives its view being rebuilt.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInHazardousMaterialsViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_hazardous_materials, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        viewModel.hazardousMaterialsTitle.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_hazmat_title).text = it }
        viewModel.hazardousMaterialsNote.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_hazmat_note).text = it }
        viewModel.hazardousMaterialsFooter.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.checkin_hazmat_footer).text = it }
        // The indicator follows submitting both ways, so it clears once the view model sets it
        // back to false.
        viewModel.submitting.observe(viewLifecycleOwner) { setLoading(it) }
        viewModel.submitError.observe(viewLifecycleOwner) {
            // When the error is null or has no errorMessage, the generic message is shown instead;
            // with no checkInActivity nothing is shown.
            checkInActivity?.onServiceFailure(getString(R.string.bummer_error_title), it?.errorMessage ?: getString(R.string.bummer_error_message))
        }
        view.requireViewById<TextView>(R.id.checkin_hazmat_accept).setOnClickListener { viewModel.submitHazardousMaterials() }
        viewModel.loadHazardousMaterials()
    }

    override fun getScreenName(): String = "check_in_hazardous_materials"

    override fun onLoadComplete() {
    }
}
