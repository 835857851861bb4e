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
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import javax.inject.Inject

/**
 * The airport picker's screen (written from its activity): the airports of the Room table, filtered
 * by what is typed (code, city, name or the search terms the backend gives). The dual picker takes
 * the first airport (origin) then the second (destination); the single one takes one airport.
 */
class AirportPickerFragment : Fragment() {

    /** Told the airports picked once the last step is done. */
    interface AirportSelectionListener {
        fun onAirportsSelected(firstAirport: Airport?, secondAirport: Airport?)
    }

    @Inject
    lateinit var airportDao: AirportDao

    private var airports: List<Airport> = emptyList()
    private var firstAirport: Airport? = null
    private var secondAirport: Airport? = null
    private var onSecondStep = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firstAirport = requireArguments().getParcelable(ARG_FIRST_AIRPORT)
        secondAirport = requireArguments().getParcelable(ARG_SECOND_AIRPORT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_airport_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle()
        view.findViewById<EditText>(R.id.airport_picker_search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showAirports()
        })
        viewLifecycleOwner.lifecycleScope.launch {
            airports = withContext(Dispatchers.IO) { airportDao.allAirports().orEmpty() }.sortedBy { it.infoDisplayName }
            showAirports()
        }
    }

    /** A search the activity received (the system search): typed into the field. */
    fun onSearchQuery(query: String) {
        view?.findViewById<EditText>(R.id.airport_picker_search)?.setText(query)
    }

    fun getFirstAirport(): Airport? = firstAirport

    fun getSecondAirport(): Airport? = secondAirport

    private fun showTitle() {
        val args = requireArguments()
        view?.findViewById<TextView>(R.id.airport_picker_title)?.text =
            args.getString(if (onSecondStep) ARG_SECOND_TITLE else ARG_FIRST_TITLE)
    }

    private fun matches(airport: Airport, query: String): Boolean =
        listOfNotNull(airport.code, airport.infoDisplayName, airport.name, airport.needle)
            .any { it.lowercase(Locale.US).contains(query) }

    private fun showAirports() {
        val view = view ?: return
        val query = view.findViewById<EditText>(R.id.airport_picker_search)!!.text.toString().trim().lowercase(Locale.US)
        val list = view.findViewById<LinearLayout>(R.id.airport_picker_list)!!
        list.removeAllViews()
        val shown = airports.filter { query.isEmpty() || matches(it, query) }
        if (shown.isEmpty()) {
            list.addView(TextView(requireContext()).apply { setText(R.string.airport_picker_no_results) })
        }
        shown.forEach { airport ->
            list.addView(TextView(requireContext()).apply {
                text = "${airport.code}  ${airport.infoDisplayName}"
                setPadding(0, 24, 0, 24)
                setOnClickListener { onAirportPicked(airport) }
            })
        }
    }

    private fun onAirportPicked(airport: Airport) {
        val args = requireArguments()
        val listener = activity as AirportSelectionListener
        when {
            args.getBoolean(ARG_SINGLE) -> if (args.getBoolean(ARG_IS_ORIGIN)) {
                listener.onAirportsSelected(airport, secondAirport)
            } else {
                listener.onAirportsSelected(firstAirport, airport)
            }
            !onSecondStep -> {
                firstAirport = airport
                onSecondStep = true
                view?.findViewById<EditText>(R.id.airport_picker_search)?.setText("")
                showTitle()
            }
            else -> {
                secondAirport = airport
                listener.onAirportsSelected(firstAirport, secondAirport)
            }
        }
    }

    companion object {
        private const val ARG_FIRST_TITLE = "first_title"
        private const val ARG_SECOND_TITLE = "second_title"
        private const val ARG_FIRST_AIRPORT = "first_airport"
        private const val ARG_SECOND_AIRPORT = "second_airport"
        private const val ARG_SINGLE = "single"
        private const val ARG_IS_ORIGIN = "is_origin"
        private const val ARG_FLAGS = "flags"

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

        fun newSingleAirportInstance(title: String?, firstAirport: Airport?, secondAirport: Airport?, isOriginAirport: Boolean, flags: Int) =
            newInstance(title, null, firstAirport, secondAirport, flags).apply {
                requireArguments().putBoolean(ARG_SINGLE, true)
                requireArguments().putBoolean(ARG_IS_ORIGIN, isOriginAirport)
            }
    }
}
