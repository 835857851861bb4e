/*
 * Holds the text of a contact-tracing alert in private mutable LiveData and exposes it read-only
 * through getters, along with an alert event. Dismiss and accept actions are created once and
 * handed to the view as lambdas. Loading is launched as a coroutine in viewModelScope. Dismissing
 * marks the contact info as not submitted and then ends the session.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.common.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetContactTracingUseCase
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import kotlinx.coroutines.launch

class ContactTracingViewModel(
    private val getContactTracingUseCase: GetContactTracingUseCase,
    private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    data class ContactTracingAlert(val title: String, val message: String, val app: String, val web: String)

    private val message = MutableLiveData<String>()
    fun getMessageLiveData(): LiveData<String> {
        return message
    }

    private val appText = MutableLiveData<String>()
    fun getAppTextLiveData(): LiveData<String> {
        return appText
    }

    private val title = MutableLiveData<String>()
    fun getTitleLiveData(): LiveData<String> {
        return title
    }

    private val webText = MutableLiveData<String>()
    fun getWebTextLiveData(): LiveData<String> {
        return webText
    }

    private val link = MutableLiveData<String>()
    fun getLinkLiveData(): LiveData<String> {
        return link
    }

    /**
     * Read once at construction; the fixed fallback is used when there is no session or the
     * session has no URL.
     */
    val contactTracingUrl= getSession()?.contactTracingURL ?: "https://www.carrier.example"

    /**
     * Each getter below returns these same instances on every call, rather than building new
     * lambdas.
     */
    private val onDismiss: () -> Unit = ContactTracingDismissAction(this)
    private val onAccept: () -> Unit = ContactTracingAcceptAction(this)
    private val alertEvent = SingleLiveEvent<ContactTracingAlert>()

    fun getOnDismiss(): () -> Unit {
        return onDismiss
    }

    fun getOnAccept(): () -> Unit {
        return onAccept
    }

    fun getAlertEvent(): SingleLiveEvent<ContactTracingAlert> {
        return alertEvent
    
    }

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var contactTracingAlert: ContactTracingAlert

    fun loadContactTracingAlert() {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch(block = LoadContactTracingAlertCoroutine(this@ContactTracingViewModel))
    }

    fun dismissContactTracing() {
        // The flag is set before the session ends, while getSession can still return the session.
        getSession()?.contactInfoNotSubmitted = true

        getSession()?.endSession()
    }
}
