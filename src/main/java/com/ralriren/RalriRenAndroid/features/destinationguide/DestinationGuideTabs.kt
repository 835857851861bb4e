/*
 * Provides the destination guide's two tab fragments. Each reads the airport code from its
 * arguments, gets an injected factory and a view model scoped to the fragment, and registers that
 * view model as an observer of the view's lifecycle. The airport tab passes error view states to
 * the activity when it is an ErrorHandler, pushes guide data into its view, then calls start. The
 * weather tab only pushes weather data into its view.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.destinationguide.view.DestinationAirportView
import com.ralriren.databinding.features.destinationguide.view.DestinationWeatherView
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationGuideViewModel
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationWeatherViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The airport code the guide was opened for (the extra its openers put). */
private val Fragment.airportCode: String?
    get() = arguments?.getString("com.ralriren.RalriRenAndroid.airportCode")

/** The airport tab: the destination's airport and its guide, with the airport map. */
class DestinationAirportFragment : Fragment() {

    // Set by AndroidSupportInjection in onAttach, before super.onAttach, so it is ready before
    // onViewCreated uses it.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.destination_guide_airport_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this, viewModelFactory)[DestinationGuideViewModel::class.java]
        // Set before the view model is observed or started; it is null when the extra is missing.
        viewModel.destinationCode = airportCode
        // Tied to the view's lifecycle, so each new view registers the same fragment-scoped view
        // model again and the old registration ends with the old view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Errors are forwarded only when the host activity implements ErrorHandler; otherwise they
        // are dropped.
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { event ->
            if (event is DestinationGuideActivity.ViewEvent.OnError) (activity as? ErrorHandler)?.onError(event.error)
        }
        viewModel.getDestinationGuideLiveData().observe(viewLifecycleOwner) {
            // The non-null assertion throws if the tab's layout lacks this view.
            view.findViewById<DestinationAirportView>(R.id.destination_airport_view)!!.setData(it)
        }
        // Called after both observers are attached, and again for each new view of this fragment.
        viewModel.start()
    }
}

/** The weather tab: the destination's current weather and its hourly and daily forecasts. */
class DestinationWeatherFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.destination_guide_weather_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this, viewModelFactory)[DestinationWeatherViewModel::class.java]
        // Set before the lifecycle observer is added, so the code is in place for anything the
        // view model does on lifecycle events; this tab makes no explicit start call.
        viewModel.destinationCode = airportCode
        viewModel.weatherLiveData.observe(viewLifecycleOwner) {
            // Like the airport tab, this throws if the layout lacks the weather view.
            view.findViewById<DestinationWeatherView>(R.id.destination_weather_view)!!.setData(it)
        }
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
