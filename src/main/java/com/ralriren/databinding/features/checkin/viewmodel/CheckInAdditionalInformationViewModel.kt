/*
 * Steps one at a time through the passengers and infants whose registration documents are
 * incomplete. collectIncompletePassengers fills incompletePassengers from the session and emits
 * the first step; the caller then sets a request and calls submitRegDoc. On success, the returned
 * requirements for the current passenger's ordinal decide whether passengerIndex advances, and
 * passengerStep reports the index and whether that passenger is still incomplete.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegDocInfoRequirementResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateRegDocEnvelope
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import retrofit2.Response

class CheckInAdditionalInformationViewModel : BaseCheckInViewModel() {
    /**
     * Index of the passenger being edited; once the last passenger is complete it equals the list
     * size.
     */
    var passengerIndex: Int = 0
    /**
     * While this is null, submitRegDoc only fires confirmInProgress and sends nothing to the
     * session.
     */
    private var regDocRequest: UpdateRegDocRequest? = null

    private val confirmInProgress = EventLiveData<Boolean>()
    /**
     * collectIncompletePassengers appends here without clearing, so each call adds to any entries
     * already present.
     */
    val incompletePassengers: MutableList<PassengerResponse> = mutableListOf<PassengerResponse>()

    private val submitting = EventLiveData<Boolean>()
    private val submitError = EventLiveData<CheckInErrorResponse?>()
    private val passengerStep = EventLiveData<Pair<Int, Boolean>>()
    private val progress = EventLiveData<Pair<Int, Int>>()
    val loadingState = MutableLiveData<Boolean>()


    fun setRegDocRequest(regDocRequest: UpdateRegDocRequest) {
        this.regDocRequest = regDocRequest
    }

    fun getConfirmInProgress(): LiveData<Boolean> {
        return confirmInProgress
    }

    fun getSubmitting(): LiveData<Boolean> {
        return submitting
    }

    fun getSubmitError(): LiveData<CheckInErrorResponse?> {
        return submitError
    }

    fun getPassengerStep(): LiveData<Pair<Int, Boolean>> {
        return passengerStep
    }

    fun getProgress(): LiveData<Pair<Int, Int>> {
        return progress
    }

    fun collectIncompletePassengers() {
        if(session?.selectedPassengers == null) {
            return
        }

        session!!.selectedPassengers?.forEach {
            // A null regDocInfo or a null isComplete is not false, so such passengers are not
            // collected.
            if(it.regDocInfo?.isComplete == false) {
                incompletePassengers.add(it)
            }


            //only persist the stayReason if set
            if(it.regDocInfo?.stayReason != null) {
                it.stayReason = it.regDocInfo?.stayReason
            }

            if(it.infant != null) {
                if(it.infant?.regDocInfo?.isComplete == false) {
                    // An incomplete infant takes its place right after its adult in the order,
                    // whether or not the adult was added.
                    it.infant?.let { infant -> incompletePassengers.add(infant) }
                }
            }
        }

        if(incompletePassengers.size > 0) {
            passengerIndex = 0
            passengerStep.value = Pair(passengerIndex, false)
        }
    }

    fun submitRegDoc() {
        confirmInProgress.value = true

        regDocRequest?.let { request ->
            submitting.value = true

            session?.updateRegDoc(request, object: CheckInCallback<UpdateRegDocEnvelope>() {
                override fun successTrue(envelope: UpdateRegDocEnvelope?, response: Response<UpdateRegDocEnvelope>) {
                    submitting.value = false

                    // The list is indexed when the callback runs, so passengerIndex must still
                    // point at a passenger when submitRegDoc is called.
                    val passenger = incompletePassengers[passengerIndex]

                    //check returned requirements matching the passenger's ordinal
                    //and combine their completion
                    val passengerComplete = envelope?.updateRegDocResponse?.regDocRequirements?.run {
                        // The fold starts at true, and only requirements whose ordinal matches the
                        // passenger can lower it; a missing isComplete counts as false. Example:
                        // with ordinal 1 complete and ordinal 2 incomplete, passenger 1 gets true
                        // and passenger 2 gets false. A missing requirement list makes the result
                        // true.
                        envelope?.updateRegDocResponse?.regDocRequirements?.fold(true) { acc: Boolean, item: RegDocInfoRequirementResponse ->
                            val isComplete = item.regDocInfo?.isComplete ?: false
                            var overallCompletion = acc
                            if (item.ordinal == passenger.ordinal) {
                                overallCompletion = acc && isComplete

                                //if the form is incomplete after submitting, update the stored passenger with the new data
                                if (!overallCompletion) {
                                    // Once the result is false, each later matching item
                                    // overwrites regDocInfo again.
                                    passenger.regDocInfo = item.regDocInfo
                                }
                            }
                            return@fold overallCompletion
                        }
                    } ?: true

                    // An incomplete passenger keeps the same index, so the next step reports that
                    // passenger again with the refreshed regDocInfo.
                    if(passengerComplete) {
                        passengerIndex++

                        //notify progress observers
                        progress.value = Pair(0, 0)
                    }

                    //passes the current index and whether the passenger is still incomplete
                    passengerStep.value = Pair(passengerIndex, !passengerComplete)
                }

                override fun serviceFailure(error: CheckInErrorResponse) {
                    submitting.value = false
                    submitError.value = error
                }

                override fun httpFailure(e: Throwable?) {
                    submitting.value = false
                    // Null marks a transport failure, as distinct from a service error that
                    // carries a body.
                    submitError.value = null
                }
            })
        }
    }
}
