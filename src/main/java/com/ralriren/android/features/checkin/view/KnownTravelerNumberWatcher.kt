package com.ralriren.android.features.checkin.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import res.StringResources

/**
 * Validates known traveler number input against the given prefix.
 */
class KnownTravelerNumberWatcher : TextWatcher {
    private val prefix: String
    private val view: ExpandingTravelerDetailView

    /**
     * Creates a new [KnownTravelerNumberWatcher] with the given prefix.
     *
     * @param prefix The prefix string.
     */
    internal constructor(prefix: String, view: ExpandingTravelerDetailView) {
        this.prefix = prefix
        this.view = view
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // An empty input, or one whose first character is not the prefix, is rewritten through the
        // template, which changes the text and calls this watcher again.
        if (s.length == 0 || s.get(0).toString() != prefix) {

            // Reformat the input through the known traveler number template and move the cursor to the end.
            view.binding.knownTravelerNumberInput.setText(
                view.context.getString(
                    StringResources.known_traveler_number_input,
                    view.binding.knownTravelerNumberInput.text
                )
            )
            // Puts the cursor after the rewritten text so typing continues at the end.
            view.binding.knownTravelerNumberInput.setSelection(view.binding.knownTravelerNumberInput.length())
        } else {
            val input: String = s.toString()

            // Anything other than the bare prefix must be 10 to 26 characters long.
            if (input != prefix && (input.length < 10 || input.length >= 27)) {
                view.binding.knownTravelerNumberInputLayout.error = view.context.getString(
                    StringResources.invalid_known_traveler_number
                )
                view.binding.knownTravelerNumberConfirmIcon.visibility = View.GONE
                view.binding.knownTravelerNumberConfirmText.visibility = View.GONE
            } else {
                view.binding.knownTravelerNumberInputLayout.error = null
                view.binding.knownTravelerNumberInputLayout.isErrorEnabled = false
                // The bare prefix clears the error but keeps the confirm icon hidden; only lengths
                // 10 to 26 show it.
                if (input.length in 10 until 27) {
                    view.binding.knownTravelerNumberConfirmIcon.visibility = View.VISIBLE
                    view.binding.knownTravelerNumberConfirmText.visibility = View.VISIBLE
                } else {
                    view.binding.knownTravelerNumberConfirmIcon.visibility = View.GONE
                    view.binding.knownTravelerNumberConfirmText.visibility = View.GONE
                }
            }
        }
        // Runs after every change, including the rewrite, so the continue button follows the
        // current input.
        view.checkContinueButtonCallback?.run { invoke() }
    }

    override fun afterTextChanged(s: Editable) {}
}
