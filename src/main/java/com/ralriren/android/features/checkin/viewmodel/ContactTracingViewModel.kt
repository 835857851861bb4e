/*
 * Loads the contact-tracing screen text through the use case and exposes each piece as LiveData
 * for the view. It also builds the alert text, using remote values and falling back to bundled
 * strings. loadContent must finish before showAlertAction can emit anything, because the alert is
 * only assigned there. continueAction and endSession act on the shared check-in session.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.text.Html
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.usecase.staticText.GetContactTracingUseCase
import da.StringResources
import kotlinx.coroutines.launch
import me.StringLookup
import nd.SingleLiveEvent

class ContactTracingViewModel(
    private val getContactTracingUseCase: GetContactTracingUseCase,
    private val stringLookup: StringLookup
) : BaseViewModel() {

    private val headingSource = MutableLiveData<String>()
    val heading: LiveData<String> = headingSource

    private val bodySource = MutableLiveData<String>()
    val body: LiveData<String> = bodySource

    private val legalSource = MutableLiveData<String>()
    val legal: LiveData<String> = legalSource

    private val noSource = MutableLiveData<String>()
    val no: LiveData<String> = noSource

    private val yesSource = MutableLiveData<String>()
    val yes: LiveData<String> = yesSource

    // Set once the static text has been loaded
    private lateinit var contactTracingAlert: ContactTracingAlert

    /**
     * This is read once at construction, so a URL set on the session later is not picked up. With
     * no session or no URL, the fixed default is used.
     */
    val url: String = checkInSession()?.contactTracingURL ?: "https://www.airline.example"

    fun loadContent() {
        viewModelScope.launch {
            // A null result sets nothing and leaves the alert unassigned, so showAlertAction stays
            // a no-op.
            getContactTracingUseCase().also {
                if (it != null) {
                    headingSource.value = it.contactTracingHeading
                    // The body arrives as HTML; toString keeps only the plain text of the parsed
                    // result and drops its spans.
                    bodySource.value =
                        Html.fromHtml(it.contactTracingBody, Html.FROM_HTML_MODE_LEGACY)
                            .toString()
                    legalSource.value = it.contactTracingLegal
                    noSource.value = it.contactTracingNo
                    yesSource.value = it.contactTracingYes

                    // Empty remote texts fall back to the bundled strings
                    contactTracingAlert = ContactTracingAlert(
                        title = if (it.contactTracingAlertTitle.isNotEmpty()) it.contactTracingAlertTitle else stringLookup.getString(
                            StringResources.check_in_contact_tracing_alert_title
                        ),
                        message = if (it.contactTracingAlertMessage.isNotEmpty()) it.contactTracingAlertMessage else stringLookup.getString(
                            StringResources.check_in_contact_tracing_alert_message
                        ),
                        app = if (it.contactTracingAlertApp.isNotEmpty()) it.contactTracingAlertApp else stringLookup.getString(
                            StringResources.check_in_contact_tracing_alert_app
                        ),
                        web = it.contactTracingAlertWeb
                    )
                }
            }

        }
    }

    /**
     * Does nothing until loadContent has produced the alert text.
     */
    val showAlertAction = {
        if (::contactTracingAlert.isInitialized) {
            // alertEvent is declared below this property, but the lambda only reads it when
            // invoked, which is after construction.
            alertEvent.value = contactTracingAlert
        }
    }

    /**
     * Returns the launched Job. Advancing the screen is left entirely to the session.
     */
    val continueAction = {
        viewModelScope.launch { checkInSession()?.currentScreenComplete() }
    }

    val alertEvent = SingleLiveEvent<ContactTracingAlert?>()

    fun endSession() {
        // The flag is set synchronously, before the coroutine ends the session, so it is already
        // recorded when endSession runs.
        checkInSession()?.setContactInfoNotSubmitted(true)
        viewModelScope.launch {
            checkInSession()?.endSession()
        }
    }

    /**
     * Carries the alert text to the view through alertEvent. Only web has no bundled fallback and
     * may be empty.
     */
    data class ContactTracingAlert(
        val title: String,
        val message: String,
        val app: String,
        val web: String
    )
}
