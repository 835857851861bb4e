/*
 * Lists the reasons a search must continue on the website, with a header and message for each, and
 * shows one extra warning line when the view model asks for it. The fragment builds its view model
 * through a factory, from the app config, the screen's shared BookSearchViewModel, the injected
 * static text use case and a string lookup. It registers itself as the view model's warning
 * listener and redraws the list each time the warnings change. It calls setup with the argument
 * flags only on first creation. Continue calls applyRoundTripSearch on the view model.
 */
package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetWebWarningStaticTextUseCase
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.booking.viewmodel.WebWarning
import com.ralriren.databinding.features.booking.viewmodel.WebWarningFragmentViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider

/**
 * Tells the traveler why the search continues on the website (same-day flight, one-way
 * international, outside the USA, child alone); continuing hands the trip type back to the search.
 */
class WebWarningFragment : Fragment(), WebWarningFragmentViewModel.WarningListener {

    @Inject
    lateinit var getWebWarningStaticTextUseCase: GetWebWarningStaticTextUseCase

    /**
     * Assigned in onViewCreated; nothing may use it before the view exists.
     */
    private lateinit var viewModel: WebWarningFragmentViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web_warning, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application context lives as long as the process, not the activity, so the view
        // model can keep it across activity recreation.
        val context = requireContext().applicationContext
        val bookSearchViewModel = ViewModelProvider(requireActivity())[BookSearchViewModel::class.java]
        // The Provider runs only when this fragment has no view model yet; after recreation the
        // kept one is returned instead.
        viewModel = ViewModelProvider(this, WebWarningFragmentViewModel.ViewModelFactory(Provider {
            WebWarningFragmentViewModel(RalriRenConfig(context), bookSearchViewModel, getWebWarningStaticTextUseCase, StringLookup(context))
        }))[WebWarningFragmentViewModel::class.java]
        // Set again on every view creation so that a kept view model reports to this fragment and
        // not to one already destroyed.
        viewModel.listener = this

        val list = view.findViewById<LinearLayout>(R.id.web_warning_list)!!
        // Each change clears the list and adds two views per warning: a bold 18sp header, then its
        // message.
        viewModel.warnings.observe(viewLifecycleOwner) { warnings ->
            list.removeAllViews()
            (warnings as List<*>).filterIsInstance<WebWarning>().forEach { warning ->
                list.addView(TextView(requireContext()).apply {
                    text = warning.header
                    textSize = 18f
                    // Passing the current typeface keeps its font family and only makes it bold.
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, 24, 0, 0)
                })
                list.addView(TextView(requireContext()).apply { text = warning.message })
            }
        }
        view.findViewById<View>(R.id.web_warning_continue)!!.setOnClickListener { viewModel.applyRoundTripSearch() }

        val args = requireArguments()
        // A null state means first creation; after a recreation the kept view model has already
        // been set up, so this call is skipped.
        if (savedInstanceState == null) {
            viewModel.setup(args.getBoolean(ARG_SAME_DAY), args.getBoolean(ARG_INTERNATIONAL_ONE_WAY),
                args.getBoolean(ARG_OUTSIDE_USA), args.getBoolean(ARG_CHILD_UNACCOMPANIED), args.getBoolean(ARG_ROUND_TRIP))
        }
    }

    /**
     * Called by the view model; if the fragment has no view at that moment, the text is dropped.
     */
    override fun onWarning(warning: String) {
        view?.findViewById<TextView>(R.id.web_warning_info)?.apply {
            text = warning
            visibility = View.VISIBLE
        }
    }

    companion object {
        private const val ARG_SAME_DAY = "same_day_flight"
        private const val ARG_INTERNATIONAL_ONE_WAY = "international_one_way"
        private const val ARG_OUTSIDE_USA = "outside_usa"
        private const val ARG_CHILD_UNACCOMPANIED = "child_unaccompanied"
        private const val ARG_ROUND_TRIP = "round_trip"

        /**
         * Writes the five flags under the keys that onViewCreated reads back and hands to setup.
         */
        fun newInstance(sameDayFlight: Boolean, internationalOneWay: Boolean, outsideUsa: Boolean,
                        childUnaccompanied: Boolean, roundTrip: Boolean): WebWarningFragment =
            WebWarningFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SAME_DAY, sameDayFlight)
                    putBoolean(ARG_INTERNATIONAL_ONE_WAY, internationalOneWay)
                    putBoolean(ARG_OUTSIDE_USA, outsideUsa)
                    putBoolean(ARG_CHILD_UNACCOMPANIED, childUnaccompanied)
                    putBoolean(ARG_ROUND_TRIP, roundTrip)
                }
            }
    }
}
