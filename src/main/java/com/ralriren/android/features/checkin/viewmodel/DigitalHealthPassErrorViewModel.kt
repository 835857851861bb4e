/*
 * Builds the digital health pass error screen from the session's static text and its selected
 * passengers. loadContent copies non-empty texts into LiveData, then gathers a formatted name for
 * each passenger whose pass is not verified. It then joins those names into one spannable list and
 * publishes the record locator as the link. The view handles copy and navigation requests through
 * actionEvent.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import da.StringResources
import ke.ListItemSpan
import ke.PassengerNameNormalizer
import ke.SeatMessages
import me.StringLookup
import nd.CancelStateHolder

class DigitalHealthPassErrorViewModel(
    private val stringLookup: StringLookup
) : BaseViewModel() {

    enum class ActionType {
        COPY_TO_CLIPBOARD,
        TO_HEALTH_DOCS
    }
    val actionEvent = CancelStateHolder<ActionType?>()

    private val headingSource = MutableLiveData<CharSequence?>(null)
    val heading: LiveData<CharSequence?> = headingSource

    private val combinedSource = MutableLiveData<SpannableString?>(null)
    val combinedText: LiveData<SpannableString?> = combinedSource

    private val body2Source = MutableLiveData<SpannableString?>(null)
    val body2: LiveData<SpannableString?> = body2Source

    private val body3Source = MutableLiveData<CharSequence?>(null)
    val body3: LiveData<CharSequence?> = body3Source

    private val linkSource = MutableLiveData<String?>(null)
    val link: LiveData<String?> = linkSource

    /**
     * Captured at construction, not when loadContent runs.
     */
    private val recordLocator = checkInSession()?.recordLocator
    val dhpUrl = checkInSession()?.dhpURL ?: "https://www.airline.example"
    
    private val passengerErrors: MutableList<String?> = ArrayList()

    fun copyToClipboard() {
        actionEvent.value = ActionType.COPY_TO_CLIPBOARD
    }
    fun toHealthDocs() {
        actionEvent.value = ActionType.TO_HEALTH_DOCS
    }
    
    fun loadContent() {
        checkInSession()?.staticText?.also {
            // Null or empty texts leave the LiveData at its previous value, which starts as null.
            it.checkinDhpErrorBody1?.also { text ->
                if (text.isNotEmpty()) {
                    headingSource.value = it.checkinDhpErrorBody1
                }
            }
            it.checkinDhpErrorBody2?.also { text ->
                if (text.isNotEmpty()) {
                    body2Source.value = SeatMessages.formatText(it.checkinDhpErrorBody2!!)
                }
            }
            it.checkinDhpErrorBody3?.also { text ->
                if (text.isNotEmpty()) {
                    body3Source.value = it.checkinDhpErrorBody3
                }
            }
        }

        // Names must be collected before buildList, which only reads passengerErrors.
        collectErrorNames()

        buildList()
    }

    // Collects the names of the selected passengers whose health pass is not verified
    private fun collectErrorNames() {
        checkInSession()?.selectedPassengers?.forEach { passenger ->
            if (passenger.dhpVerified == false) {
                passengerErrors.add(
                    stringLookup.getFormattedString(
                        StringResources.check_in_health_pass_error_name_format,
                        PassengerNameNormalizer.normalizeName(passenger.firstName),
                        PassengerNameNormalizer.normalizeName(passenger.lastName)
                    )
                )
            }
        }
    }

    private fun buildList() {
        val builder = SpannableStringBuilder()
        val listCount = passengerErrors.size
        // For the names A and B, the builder receives "A\n" and "B", each spanned separately, so
        // there is no trailing newline.
        passengerErrors.forEachIndexed { index, errorName ->
            val spanString = SpannableStringBuilder()

            spanString.append(errorName)
            if (index + 1 < listCount) spanString.append("\n")
            // The span is set on the piece before it is appended, and its range includes that
            // entry's newline.
            spanString.setSpan(ListItemSpan(1), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.append(spanString)
        }

        // With no unverified passengers this publishes an empty spannable, not null.
        combinedSource.value = SpannableString.valueOf(builder)

        // A null or blank locator leaves link at null.
        recordLocator?.also { locator ->
            if (locator.isNotBlank()) linkSource.value = recordLocator
        }
    }
}
