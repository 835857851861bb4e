package com.ralriren.RalriRenAndroid.features.flighttracker

import com.google.firebase.messaging.FirebaseMessaging
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The flight detail's model (written from its caller): a leg's notification sign-up. */
class FlightTrackerViewModel(private val registerForFlightTrackerUseCase: RegisterForFlightTrackerUseCase) : BaseViewModel() {

    /**
     * Registers the leg with the device's push token (none when it can't be had); [listener] is
     * told the outcome on the main thread.
     */
    fun registerForFlightTracker(request: FlightTrackerRequest, listener: RegisterForFlightTrackerUseCase.Listener) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else ""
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
}
