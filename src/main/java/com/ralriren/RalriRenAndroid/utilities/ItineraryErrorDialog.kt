package com.ralriren.RalriRenAndroid.utilities

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.R

/**
 * Tells that the trips could not be loaded (written from its caller): [create] takes the
 * failure's message; [withOptions] marks it as an error of the given screen, which is then
 * reported like the app's other error dialogs when it shows.
 */
class ItineraryErrorDialog : DialogFragment() {

    fun withOptions(isError: Boolean, screenName: String?): ItineraryErrorDialog {
        requireArguments().putBoolean(ARG_IS_ERROR, isError)
        requireArguments().putString(ARG_SCREEN, screenName)
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = requireArguments().getString(ARG_MESSAGE) ?: getString(R.string.check_in_trips_not_loaded)
        if (requireArguments().getBoolean(ARG_IS_ERROR)) {
            ZenriRelManager.INSTANCE.trackErrorDialog(requireContext(), requireArguments().getString(ARG_SCREEN), message)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.bummer_error_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_IS_ERROR = "isError"
        private const val ARG_SCREEN = "screenName"

        fun create(message: String?): ItineraryErrorDialog =
            ItineraryErrorDialog().apply { arguments = Bundle().apply { putString(ARG_MESSAGE, message) } }
    }
}
