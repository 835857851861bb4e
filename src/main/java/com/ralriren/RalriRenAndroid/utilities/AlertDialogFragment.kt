package com.ralriren.RalriRenAndroid.utilities

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog with a title, a message and an OK button; its texts are kept in the arguments so it
 * survives recreation.
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    class ErrorDialogBuilder private constructor(private val title: String?, private val message: String?) {

        fun show(fragmentManager: FragmentManager, tag: String?) {
            AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }.show(fragmentManager, tag)
        }

        companion object {
            fun fromStrings(title: String?, message: String?) = ErrorDialogBuilder(title, message)
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
    }
}
