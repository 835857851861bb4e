/*
 * Runs the airport picker on a view model scoped to the fragment. The arguments built by the
 * factory methods configure that view model only while it has not started loading. Typed text and
 * row taps go to the view model, and its live data drives the title, the rebuilt row list and the
 * final pick. The pick is handed to the hosting activity, which must implement the nested
 * AirportSelectionListener. getFirstAirport and getSecondAirport answer with the pick once made,
 * else with the view model's origin and the second-airport argument respectively.
 */
package com.ralriren.RalriRenAndroid.features.airportpicker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The airport picker's screen (written from its activity), on the app's
 * [AirportPickerFragmentViewModel]: its rows (nearby airports, then the airline's airports, or the
 * ones matching what is typed), its title and its picks. The dual picker takes the origin then a
 * destination served from it; the single one takes one airport.
 */
class AirportPickerFragment : Fragment() {

    /** Told the airports picked once the last step is done. */
    interface AirportSelectionListener {
        fun onAirportsSelected(firstAirport: Airport?, secondAirport: Airport?)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AirportPickerFragmentViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before onCreate builds
        // the view model with it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[AirportPickerFragmentViewModel::class.java]
        // A view model not yet configured (a first start, or one made anew after the process died) is set up from the arguments.
        if (viewModel.loadState.value == AirportPickerFragmentViewModel.LoadState.NOT_STARTED) {
            val args = requireArguments()
            // Missing keys read as null, false or 0. newInstance sets neither ARG_SINGLE nor
            // ARG_IS_ORIGIN, so the dual picker restores both as false.
            viewModel.restoreState(args.getString(ARG_FIRST_TITLE), args.getString(ARG_SECOND_TITLE), args.getParcelable(ARG_FIRST_AIRPORT),
                args.getParcelable(ARG_SECOND_AIRPORT), args.getBoolean(ARG_SINGLE), args.getBoolean(ARG_IS_ORIGIN), args.getInt(ARG_FLAGS))
            viewModel.resetAndFetch()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_airport_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val search = view.findViewById<EditText>(R.id.airport_picker_search)!!
        val list = view.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit sends the whole field trimmed, so "  jf " and "jf" give the same query,
            // and an emptied field sends "".
            override fun afterTextChanged(s: Editable?) = viewModel.onQueryChanged(s.toString().trim())
        })
        // The first title only fills the view. A later, different title clears the search, and
        // that setText fires the watcher above, so the view model also receives an empty query.
        viewModel.title.observe(viewLifecycleOwner) { title ->
            val titleView = view.findViewById<TextView>(R.id.airport_picker_title)!!
            // A new step (the destination) starts from an empty search.
            if (titleView.text.isNotEmpty() && titleView.text != title) search.setText("")
            titleView.text = title
        }
        // Each update removes every row and builds one new view per item, each with a click
        // listener that reports its own item to the view model.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { item ->
                list.addView(viewModel.rowBuilder.buildRow(requireContext(), item).apply {
                    setOnClickListener { viewModel.eventChannel.onItemClicked(item) }
                })
            }
            // The no-results line is added only when the list is empty and the view model marks it
            // visible. Visibility and message are read as they stand at this update, so a change
            // to them alone does not redraw the list.
            if (viewModel.noResultsVisibility.value == View.VISIBLE && items.isEmpty()) {
                list.addView(TextView(requireContext()).apply { text = viewModel.noResultsMessage.value })
            }
        }
        // A null pick is skipped. Otherwise the cast throws ClassCastException if the hosting
        // activity does not implement AirportSelectionListener.
        viewModel.selectedAirports.observe(viewLifecycleOwner) { selected ->
            selected ?: return@observe
            (activity as AirportSelectionListener).onAirportsSelected(selected.firstAirport, selected.secondAirport)
        }
    }

    /** A search the activity received (the system search): typed into the field. */
    fun onSearchQuery(query: String) {
        // Does nothing before the view exists. Setting the text fires the watcher, so the query
        // reaches the view model as if typed.
        view?.findViewById<EditText>(R.id.airport_picker_search)?.setText(query)
    }

    fun getFirstAirport(): Airport? = viewModel.selectedAirports.value?.firstAirport ?: viewModel.getOriginAirport()

    fun getSecondAirport(): Airport? =
        viewModel.selectedAirports.value?.secondAirport ?: requireArguments().getParcelable(ARG_SECOND_AIRPORT)

    companion object {
        private const val ARG_FIRST_TITLE = "first_title"
        private const val ARG_SECOND_TITLE = "second_title"
        private const val ARG_FIRST_AIRPORT = "first_airport"
        private const val ARG_SECOND_AIRPORT = "second_airport"
        private const val ARG_SINGLE = "single"
        private const val ARG_IS_ORIGIN = "is_origin"
        private const val ARG_FLAGS = "flags"

        // Titles and airports may be null. The airports travel as Parcelables in the arguments, so
        // a recreated fragment can configure a new view model from them.
        fun newInstance(firstTitle: String?, secondTitle: String?, firstAirport: Airport?, secondAirport: Airport?, flags: Int) =
            AirportPickerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_FIRST_TITLE, firstTitle)
                    putString(ARG_SECOND_TITLE, secondTitle)
                    putParcelable(ARG_FIRST_AIRPORT, firstAirport)
                    putParcelable(ARG_SECOND_AIRPORT, secondAirport)
                    putInt(ARG_FLAGS, flags)
                }
            }

        // Reuses newInstance with no second title, then adds the two booleans to the same bundle,
        // which requireArguments returns because newInstance set it.
        fun newSingleAirportInstance(title: String?, firstAirport: Airport?, secondAirport: Airport?, isOriginAirport: Boolean, flags: Int) =
            newInstance(title, null, firstAirport, secondAirport, flags).apply {
                requireArguments().putBoolean(ARG_SINGLE, true)
                requireArguments().putBoolean(ARG_IS_ORIGIN, isOriginAirport)
            }
    }
}
