package com.ralriren.RalriRenAndroid.features.flighttracker

import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The flight detail's model (written from its caller): a leg's notification sign-up. */
class FlightTrackerViewModel(private val registerForFlightTrackerUseCase: RegisterForFlightTrackerUseCase,
                             private val config: RalriRenConfig) : BaseViewModel() {

    /**
     * Registers the leg with the device's push token that the app keeps (empty before the device
     * has given one); [listener] is told the outcome on the main thread.
     */
    fun registerForFlightTracker(request: FlightTrackerRequest, listener: RegisterForFlightTrackerUseCase.Listener) {
        val token = config.fcmToken
        launch(Dispatchers.IO) {
            registerForFlightTrackerUseCase(token, listOf(request), object : RegisterForFlightTrackerUseCase.Listener {
                override fun onFailure() {
                    launch(Dispatchers.Main) { listener.onFailure() }
                }

                override fun onSuccess() {
                    launch(Dispatchers.Main) { listener.onSuccess() }
                }
            })
        }
    }
}
