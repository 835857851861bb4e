/*
 * Builds a list of the passengers, and their infants, whose registration documents are incomplete,
 * and tracks which entry the user is on through currentIndex. collectIncompletePassengers fills
 * the list and posts the first index. setRegDocRequest must come before submitRegDoc, which hands
 * the request to the session. Results leave through single-shot events, written through the
 * companion accessors and read through the LiveData getters.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.ui.lifecycle.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse

/**
 * Gathers the selected passengers (and their infants) whose registration documents are
 * still incomplete, and submits the registration document update for them.
 *
 * [regDocUpdated] is raised when the update request is sent.
 *
 * Errors from the update request are exposed through [error].
 */
class CheckInAdditionalInformationViewModel : BaseCheckInViewModel() {

    private var currentIndex = 0

    private var regDocRequest: UpdateRegDocRequest? = null
    private val passengers = ArrayList<PassengerResponse>()

    val progress = MutableLiveData<Boolean>()

    private val indexEvent = SingleLiveEvent<Pair<Int, Boolean>>()

    private val submitting = SingleLiveEvent<Boolean>()

    private val indexCounts = SingleLiveEvent<Pair<Int, Int>>()


    private val regDocUpdated = SingleLiveEvent<Boolean>()

    private val error = SingleLiveEvent<CheckInErrorResponse>()

    /**
     * Give outside code that holds the model write access to the private events, which the getters
     * expose only as read-only LiveData.
     */
    companion object {
        fun regDocUpdatedOf(model: CheckInAdditionalInformationViewModel) = model.regDocUpdated
        fun errorOf(model: CheckInAdditionalInformationViewModel) = model.error
        fun indexEventOf(model: CheckInAdditionalInformationViewModel) = model.indexEvent
        fun indexCountsOf(model: CheckInAdditionalInformationViewModel) = model.indexCounts
    }

    fun collectIncompletePassengers() {
        session?.selectedPassengers?.let { selectedPassengers ->
            session?.selectedPassengers?.forEach {
                // A missing regDocInfo yields null, not false, so such passengers are skipped.
                if (it.regDocInfo?.isComplete() == false) {
                    passengers.add(it)
                }
                if(it.regDocInfo?.stayReason != null){
                    it.stayReason = it.regDocInfo?.stayReason
                }

                // Each infant is added right after its adult; incomplete adult A with incomplete
                // infant I, plus complete adult B, gives [A, I].
                if( it!!.infant != null && it!!.infant!!.regDocInfo != null
                    && (!it.infant!!.regDocInfo!!.isComplete())){
                    passengers.add(it.infant!!)
                }

            }

            // The list is not cleared first, so a repeat call appends the same passengers again;
            // with none collected, no index event is posted.
            if(passengers.size > 0){
                setCurrentIndex(0)
                indexEvent.value = Pair(currentIndex,false)
            }


        }
    }


    /**
     * Submit the [regDocRequest], if one has been set.
     */


    fun submitRegDoc() {
        // Set even when no request has been stored.
        submitting.value = true

        regDocRequest?.let {
            // Raised before the session call, so observers see it before the callback reports any
            // outcome, and also when session is null.
            regDocUpdated.value = true

            session?.updateRegDoc(
                it,
                UpdateRegDocCallback(this)
            )
        }

    }

    /**
     * Stored as given, with no check against the size of passengers.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getSubmitting(): LiveData<Boolean> {
        return submitting
    }

    fun getPassengers(): List<PassengerResponse> {
        return passengers
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun getRegDocUpdated(): LiveData<Boolean> {
        return regDocUpdated
    }

    fun getError(): LiveData<CheckInErrorResponse> {
        return error
    }

    fun getIndexEvent(): LiveData<Pair<Int, Boolean>> {
        return indexEvent
    }

    fun getIndexCounts(): LiveData<Pair<Int, Int>> {
        return indexCounts
    }

    fun setRegDocRequest(regDocRequest: UpdateRegDocRequest) {
        this.regDocRequest = regDocRequest
    }



}
