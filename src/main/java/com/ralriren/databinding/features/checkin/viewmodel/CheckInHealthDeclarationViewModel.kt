/*
 * Fills the health declaration screen from the session's static text and signals acceptance as a
 * one-shot event. Heading, subheading and legal are set only when their text is non-empty. Body is
 * always set, and falls back to the built-in HTML when the session text is missing or empty.
 * acceptDeclaration only raises accepted.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.HtmlFormatter

class CheckInHealthDeclarationViewModel : BaseCheckInViewModel() {
    
    val heading = MutableLiveData<String?>()
    val subheading = MutableLiveData<String?>()
    val body = MutableLiveData<Spanned?>()
    val legal = MutableLiveData<String?>()
    val accepted = EventLiveData<Boolean>()

    fun loadDeclaration() {
        // With no session, staticText is null, so every isNullOrEmpty check below is true and only
        // the default body is shown.
        val staticText = currentSession?.staticText
        // Null or empty text leaves heading at its previous value instead of clearing it;
        // subheading and legal follow the same rule.
        if (!staticText?.checkinHealthDeclarationHeading.isNullOrEmpty()) {
            heading.value = staticText?.checkinHealthDeclarationHeading
        }
        if (!staticText?.checkinHealthDeclarationSubheading.isNullOrEmpty()) {
            subheading.value = staticText?.checkinHealthDeclarationSubheading
        }
        body.value = if (!staticText?.checkinHealthDeclarationBody.isNullOrEmpty()) {
            // The ?: "" only gives fromHtml a non-null String.
            HtmlFormatter.fromHtml(staticText?.checkinHealthDeclarationBody ?: "")
        } else {
            HtmlFormatter.fromHtml(DEFAULT_HEALTH_DECLARATION_HTML)
        }
        if (!staticText?.checkinHealthDeclarationLegal.isNullOrEmpty()) {
            legal.value = staticText?.checkinHealthDeclarationLegal
        }
    }

    fun acceptDeclaration() {
        accepted.value = true
    }

    companion object {
        /**
         * Used whenever the session supplies no body text, and rendered through HtmlFormatter just
         * like session text.
         */
        private const val DEFAULT_HEALTH_DECLARATION_HTML = "<ul><li>In the last 14 days, you have not:</li><ul><li>Tested positive for COVID-19</li><li>Experienced COVID-19 related symptoms</li><li>Knowingly had contact with anyone that has tested positive for COVID-19</li></ul></ul><ul><li>You will not travel if you have a fever of 100.4\u00b0 F (38\u00b0 C) or greater.</li></ul><ul><li>You will wear a face covering over your nose and mouth throughout your journey, including during:</li><ul><li>Check-in</li><li>Boarding</li><li>While in flight and deplaning</li><li>Exceptions: young children or those with an underlying medical condition unable to wear a face covering</li></ul></ul><p><strong>If you are unable to, or do not feel healthy enough to travel, please speak to a crewmember for rebooking options.</strong></p>"
    }
}
