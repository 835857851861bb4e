/*
 * Sets its two texts once from view model properties instead of observing them, so they show the
 * values present when setUpViews runs. Continue calls peopleSelectAction; this fragment navigates
 * nowhere itself, starts no load, and its onLoadComplete does nothing.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.PTPWarningViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The notice shown first for a trip that carries one (written for [PTPWarningViewModel], which
 * nothing showed): the EU regulation text and the check-in warning; continue goes on to traveler
 * selection.
 */
class CheckInPTPWarningFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: PTPWarningViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Needs the factory that inject fills above; the view model is scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[PTPWarningViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_ptp_warning, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        // These are plain property reads, so later changes in the view model do not reach these
        // views.
        view.requireViewById<TextView>(R.id.checkin_ptp_eu_reg).text = viewModel.euReg261Message
        view.requireViewById<TextView>(R.id.checkin_ptp_warning).text = viewModel.checkinWarning
        view.requireViewById<TextView>(R.id.checkin_ptp_continue).setOnClickListener { viewModel.peopleSelectAction() }
    }

    override fun getScreenName(): String = "check_in_ptp_warning"

    override fun onLoadComplete() {
    }
}
