/*
 * Builds the bulleted list shown for check-in cancellation: six strings from the string lookup,
 * each on its own line under its own bullet span. The lines are joined into one SpannableString,
 * published through confirmationText and observed via getConfirmationText. Unlike the cancel
 * prompt, there is no body paragraph before the bullets, and there is a sixth bullet.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import strings.StringResources
import spans.BulletSpan
import lookup.StringLookup

class CheckInCancellationConfirmationViewModel(
    private val stringLookup: StringLookup
) : BaseViewModel() {

    /**
     * Bullet point list built from the check-in cancellation strings
     */
    private val confirmationText = MutableLiveData<SpannableString>()

    /**
     * Read-only view, so only buildConfirmationText sets the value.
     */
    fun getConfirmationText(): LiveData<SpannableString> = confirmationText

    /**
     * Each call rebuilds the list and replaces the earlier value, and observers receive nothing
     * before the first call. Because it uses setValue, it must be called on the main thread.
     */
    fun buildConfirmationText() {

        // Nothing precedes the first bullet, so it starts at offset 0.
        val confirmationSpannableBuilder = SpannableStringBuilder()

        // 1
        val firstBulletPromptBuilder = SpannableStringBuilder()
        firstBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_1))
        firstBulletPromptBuilder.append("\n")
        // The span covers 0 to length, including the newline. With a string of 20 characters the
        // span is 0 to 21, and it stays 0 to 21 after appending because it is the first piece.
        firstBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            firstBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Each later piece is appended after the previous newline, so in the example above the
        // second bullet's span starts at 21 in the combined builder.
        confirmationSpannableBuilder.append(firstBulletPromptBuilder)

        // 2
        val secondBulletPromptBuilder = SpannableStringBuilder()
        secondBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_2))
        secondBulletPromptBuilder.append("\n")
        secondBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            secondBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmationSpannableBuilder.append(secondBulletPromptBuilder)

        // 3
        val thirdBulletPromptBuilder = SpannableStringBuilder()
        thirdBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_3))
        thirdBulletPromptBuilder.append("\n")
        thirdBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            thirdBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmationSpannableBuilder.append(thirdBulletPromptBuilder)

        // 4
        val fourthBulletPromptBuilder = SpannableStringBuilder()
        fourthBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_4))
        fourthBulletPromptBuilder.append("\n")
        fourthBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            fourthBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmationSpannableBuilder.append(fourthBulletPromptBuilder)

        // 5
        val fifthBulletPromptBuilder = SpannableStringBuilder()
        fifthBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_5))
        fifthBulletPromptBuilder.append("\n")
        fifthBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            fifthBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmationSpannableBuilder.append(fifthBulletPromptBuilder)

        // 6
        val sixthBulletPromptBuilder = SpannableStringBuilder()
        sixthBulletPromptBuilder.append(stringLookup.getString(StringResources.check_in_cancellation_bullet_6))
        sixthBulletPromptBuilder.append("\n")
        sixthBulletPromptBuilder.setSpan(
            BulletSpan(1),
            0,
            sixthBulletPromptBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        confirmationSpannableBuilder.append(sixthBulletPromptBuilder)

        val footnotePromptBuilder = SpannableStringBuilder()
        footnotePromptBuilder.append("")
        confirmationSpannableBuilder.append(footnotePromptBuilder)

        // The finished builder becomes one SpannableString, so all six bullet spans reach
        // observers together.
        confirmationText.value = SpannableString.valueOf(confirmationSpannableBuilder)
    }
}
