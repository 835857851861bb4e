/*
 * Builds the check-in cancellation prompt as styled text and sends the cancellation request.
 * buildPromptText joins a body paragraph, a blank line and five bulleted lines into one
 * SpannableString published through promptText. cancelCheckIn runs in viewModelScope and reports
 * the outcome through cancelState, which the screen reads via getCancelState.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import strings.StringResources
import spans.BulletSpan
import kotlinx.coroutines.launch
import lookup.StringLookup
import livedata.CancelStateHolder

class CheckInCancelPromptViewModel(
    private val stringLookup: StringLookup
) : BaseViewModel() {

    /**
     * Holds the cancellation outcome: null after onError, or the CheckInErrorResponse after
     * onCheckInError. Its type lets it be returned directly as LiveData.
     */
    internal val cancelState = CancelStateHolder<CheckInErrorResponse?>()

    /** content of the cancel prompt */
    private val promptText = MutableLiveData<SpannableString>()


    /**
     * If session is null, the call is skipped and cancelState is never set, so observers receive
     * no outcome.
     */
    fun cancelCheckIn() {
        viewModelScope.launch {
            session?.cancelCheckIn(
                CheckInCallback(
                    onError = { cancelState.value = null },
                    onCheckInError = { cancelState.value = it }
                )
            )
        }
    }

    /**
     * Exposed as LiveData so callers can observe the text but not set it.
     */
    fun getPromptText(): LiveData<SpannableString> = promptText

    fun getCancelState(): LiveData<CheckInErrorResponse?> = cancelState

    /**
     * Each call rebuilds the whole text from the string lookup and replaces the previous value,
     * and observers see nothing until the first call.
     */
    fun buildPromptText() {

        val promptSpannableBuilder = SpannableStringBuilder()

        val bodyPromptBuilder = SpannableStringBuilder()
        bodyPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_prompt_body))
        // Two newlines end the body and leave a blank line, so with a body of length 40 the first
        // bullet starts at offset 42.
        bodyPromptBuilder.append("\n\n")

        promptSpannableBuilder.append(bodyPromptBuilder)

        val firstBulletPromptBuilder = SpannableStringBuilder()
        firstBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_1))
        firstBulletPromptBuilder.append("\n")
        // The span runs from 0 to the builder's length, covering the text and its newline. Its
        // offsets are local to this builder, and SpannableStringBuilder.append carries the span
        // over, shifted to where the piece lands in promptSpannableBuilder.
        firstBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            firstBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promptSpannableBuilder.append(firstBulletPromptBuilder)

        val secondBulletPromptBuilder = SpannableStringBuilder()
        secondBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_2))
        secondBulletPromptBuilder.append("\n")
        secondBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            secondBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promptSpannableBuilder.append(secondBulletPromptBuilder)

        val thirdBulletPromptBuilder = SpannableStringBuilder()
        thirdBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_3))
        thirdBulletPromptBuilder.append("\n")
        thirdBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            thirdBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promptSpannableBuilder.append(thirdBulletPromptBuilder)

        val fourthBulletPromptBuilder = SpannableStringBuilder()
        fourthBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_4))
        fourthBulletPromptBuilder.append("\n")
        fourthBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            fourthBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promptSpannableBuilder.append(fourthBulletPromptBuilder)

        val fifthBulletPromptBuilder = SpannableStringBuilder()
        fifthBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_5))
        fifthBulletPromptBuilder.append("\n")
        fifthBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            fifthBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        promptSpannableBuilder.append(fifthBulletPromptBuilder)

        val footnotePromptBuilder = SpannableStringBuilder()
        footnotePromptBuilder.append("")
        promptSpannableBuilder.append(footnotePromptBuilder)

        // setValue must be called on the main thread, so buildPromptText must be called there too.
        promptText.value = SpannableString.valueOf(promptSpannableBuilder)
    }
}
