/*
 * Shows one check box per option name the view model publishes and reports the checked names when
 * continue is tapped. Injection runs in onAttach before the view model is fetched. setUpViews
 * wires the observer and both buttons first and only then asks the view model to load the options,
 * so no emission arrives before the observer exists. optionBoxes is the state shared between the
 * observer, which rebuilds it, and the continue listener, which reads it.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.checkin.viewmodel.CheckInFastPathViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The fast path of a trip already checked in (written for [CheckInFastPathViewModel], which
 * nothing showed): a box per change the trip offers; continue walks the steps of those checked,
 * cancel check-in asks to cancel it.
 */
class CheckInFastPathFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInFastPathViewModel

    val optionBoxes = mutableListOf<CheckBox>()

    override fun onAttach(context: Context) {
        // Fills viewModelFactory, which the ViewModelProvider call below reads; reading the
        // lateinit factory before this would throw UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInFastPathViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_fast_path, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val options = view.requireViewById<LinearLayout>(R.id.checkin_fast_path_options)
        viewModel.fastPathOptions.observe(viewLifecycleOwner) { names ->
            options.removeAllViews()
            // Each emission replaces everything, so the view group and optionBoxes are cleared
            // together and stay the same length; names [A, B] always give exactly two boxes,
            // whatever was shown before.
            optionBoxes.clear()
            names.forEach { name ->
                optionBoxes += CheckBox(requireContext()).apply { text = name; tag = name }.also { options.addView(it) }
            }
        }
        view.requireViewById<TextView>(R.id.checkin_fast_path_continue).setOnClickListener {
            // Each tag holds the name its box was built with, so the cast to String holds; with no
            // box checked an empty list is sent.
            viewModel.startFastPath(optionBoxes.filter { it.isChecked }.map { it.tag as String })
        }
        view.requireViewById<TextView>(R.id.checkin_fast_path_cancel).setOnClickListener { viewModel.cancelCheckIn() }
        viewModel.loadFastPathOptions()
    }

    override fun getScreenName(): String = "check_in_fast_path"

    override fun onLoadComplete() {
    }
}
