/*
 * Loads four hazardous-materials texts and publishes them as styled text, and runs the check for
 * whether secure data is needed. loadHazardousMaterials gets the texts from the use case and turns
 * each into an AnnotatedString with bold and italic styles. checkSecureData sets loading and asks
 * the check-in session whether secure data is needed. If it is, updateCheckInOptions sends an
 * options update, and that update's callbacks clear loading and set error.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.usecase.staticText.GetHazardousMaterialsUseCase
import com.ralriren.android.features.checkin.fragment.overlays.OverlayKey
import content.HazardousMaterialsContent
import kotlinx.coroutines.launch
import livedata.CancelStateHolder
import logging.DebugLog

class CheckInHazardousMaterialsViewModel(
    private val getHazardousMaterialsUseCase: GetHazardousMaterialsUseCase
) : BaseViewModel() {

    private val mutableMaterials = MutableLiveData<HazardousMaterialsContent>()
    val materials: LiveData<HazardousMaterialsContent> = mutableMaterials

    //region View interactions emitters

    val loading =
        CancelStateHolder<Boolean>()

    val error =
        CancelStateHolder<CheckInErrorResponse>()

    //region Helpers

    private fun formatMaterialText(text: String?): AnnotatedString {
        // Html.fromHtml treats plain newlines as whitespace, so each one becomes <br/> to keep the
        // line breaks.
        val html = text?.replace("\n", "<br/>")
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        // The builder starts from the plain text of the parsed HTML, so span offsets in spanned
        // point to the same characters in the annotated string.
        val builder = AnnotatedString.Builder(spanned.toString())

        // StyleSpans are copied only when the parsed result is a SpannableStringBuilder; any other
        // Spanned type gives unstyled text.
        if (spanned is SpannableStringBuilder) {
            val spans = spanned.getSpans(0, spanned.length, StyleSpan::class.java)
            spans.forEach { span ->
                val spanStyle = when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> SpanStyle()
                }
                builder.addStyle(
                    spanStyle,
                    spanned.getSpanStart(span),
                    spanned.getSpanEnd(span)
                )
            }
        }
        return builder.toAnnotatedString()
    }

    private suspend fun updateCheckInOptions() {
        val session = getCheckInSession() ?: return

        // A failure exception is reported as a null error, the plain failure with no payload; a
        // CheckInErrorResponse is reported as it is. Both paths end loading.
        session.updateCheckInOptions(CheckInCallback({ exception ->
            loading.value = false
            error.value = null
        }, { checkInErrorResponse ->
            loading.value = false
            error.value = checkInErrorResponse
        }))
    }

    //region View interactions handlers

    fun loadHazardousMaterials() {
        viewModelScope.launch {
            val materials = getHazardousMaterialsUseCase.invoke()

            // HazardousMaterialsContent takes four texts by position. Any other count is logged,
            // and materials keeps its earlier value, or stays empty.
            if (materials.size != 4) {
                DebugLog.d("Hazardous materials list does not meet expected requirements")
                return@launch
            }

            mutableMaterials.value = HazardousMaterialsContent(
                formatMaterialText(materials[0]),
                formatMaterialText(materials[1]),
                formatMaterialText(materials[2]),
                formatMaterialText(materials[3])
            )
        }
    }

    fun checkSecureData() {
        // Loading is set before the coroutine starts; it is cleared from the
        // updateCheckInOptions callbacks, or here when no options update is started.
        loading.value = true
        viewModelScope.launch {
            val session = getCheckInSession()
            // The flag is set only when the session runs the block. If there is no session, or the
            // block has not run by the time checkIfSecureDataNeeded returns, loading is cleared
            // below.
            var optionsUpdating = false
            session?.checkIfSecureDataNeeded {
                optionsUpdating = true
                updateCheckInOptions()
            }
            if (!optionsUpdating) {
                loading.value = false
            }
        }
    }

    fun showSecureDataOverlay() {
        // Does nothing when there is no check-in session.
        getCheckInSession()?.showOverlay(OverlayKey.SecureData)
    }
}
