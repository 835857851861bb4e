/*
 * Loads contact tracing text through the use case in initialize() and publishes the heading, body,
 * legal text and button labels as LiveData. It builds a ContactTracingAlert from the same result.
 * The view fires showAlertAction, which emits that alert through alertEvent. completeScreenAction
 * and skipContactTracing act on the current session, and do nothing when there is none.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.os.Build
import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetContactTracingUseCase
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import kotlinx.coroutines.launch

class ContactTracingViewModel (
    private val getContactTracingUseCase: GetContactTracingUseCase,
    private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    private val headingData = MutableLiveData<String>()
    val heading: LiveData<String> = headingData

    private val bodyData = MutableLiveData<String>()
    val body: LiveData<String> = bodyData

    private val legalData = MutableLiveData<String>()
    val legal: LiveData<String> = legalData

    private val noData = MutableLiveData<String>()
    val no: LiveData<String> = noData

    private val yesData = MutableLiveData<String>()
    val yes: LiveData<String> = yesData

    /**
     * Assigned only inside initialize() when the use case returns data; showAlertAction does
     * nothing before that.
     */
    private lateinit var contactTracingAlert : ContactTracingAlert

    // Falls back to the default site when the session has no contact tracing URL
    val contactTracingUrl: String = currentSession?.contactTracingURL ?: "https://www.carrier.example"

    /**
     * Carries the alert to the view as an event, and is set only by showAlertAction.
     */
    val alertEvent = EventLiveData<ContactTracingAlert>()

    val showAlertAction = {
        if (::contactTracingAlert.isInitialized) {
            alertEvent.value = contactTracingAlert
        }
    }

    val completeScreenAction = {
        currentSession?.currentScreenComplete()
    }

    fun initialize() {
        viewModelScope.launch {

            // A null result leaves every LiveData unset and the alert uninitialized, so
            // showAlertAction stays a no-op.
            getContactTracingUseCase()?.apply {
                headingData.value = contactTracingHeading
                // From API 24 the mode flag is passed, while older versions use the
                // single-argument overload; toString() keeps only the text and drops the markup.
                bodyData.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(contactTracingBody, Html.FROM_HTML_MODE_LEGACY).toString()
                } else {
                    Html.fromHtml(contactTracingBody).toString()
                }
                legalData.value = contactTracingLegal
                noData.value = contactTracingNo
                yesData.value = contactTracingYes

                // Empty server strings for the title, message and app fall back to local
                // resources, so the alert never shows blank fields for these.
                val title = if (contactTracingAlertTitle.isNotEmpty()) contactTracingAlertTitle else stringLookup.getString(R.string.checkin_contact_tracing_alert_title)
                val message = if (contactTracingAlertMessage.isNotEmpty()) contactTracingAlertMessage else stringLookup.getString(R.string.checkin_contact_tracing_alert_message)
                val app = if (contactTracingAlertApp.isNotEmpty()) contactTracingAlertApp else stringLookup.getString(R.string.checkin_contact_tracing_alert_app)
                // The web value has no fallback and may be empty.
                val web = contactTracingAlertWeb

                contactTracingAlert = ContactTracingAlert(title, message, app, web)

            }
        }
    }

    fun skipContactTracing() {
        // The flag is set before endSession() so that ending the session sees that contact info
        // was skipped.
        currentSession?.contactInfoNotSubmitted = true
        currentSession?.endSession()
    }

    data class ContactTracingAlert(
        val title : String,
        val message : String,
        val app : String,
        val web : String
    )
}
