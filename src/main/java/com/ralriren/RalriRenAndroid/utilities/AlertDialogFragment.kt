/*
 * Builds an alert dialog from texts kept in the fragment's arguments, with its click listeners
 * held in plain fields. onCreateDialog reads the title, message and button texts back from the
 * arguments. The companion factories and ErrorDialogBuilder.show fill those arguments and set the
 * listener fields before the fragment is shown. A fragment the system recreates rebuilds its texts
 * but gets null listeners, so its buttons only dismiss it.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import timber.log.Timber

/**
 * A dialog with a title, a message and an OK button, or the two buttons given; its texts are kept
 * in the arguments so it survives recreation (the buttons' listeners are not).
 */
class AlertDialogFragment : DialogFragment() {

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * A null positive text falls back to the platform OK string, and the negative button is added
     * only when a negative text was stored; newInstance("Error", "Failed") therefore gives a
     * single OK button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(ARG_TITLE))
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(requireArguments().getString(ARG_POSITIVE) ?: getString(android.R.string.ok), positiveListener)
            .apply { requireArguments().getString(ARG_NEGATIVE)?.let { setNegativeButton(it, negativeListener) } }
            .create()

    /**
     * Holds the texts and listeners until show is called; the private constructor leaves
     * fromStrings and fromResources as the ways to build one.
     */
    class ErrorDialogBuilder private constructor(
        private val title: String?,
        private val message: String?,
        private val positive: String? = null,
        private val positiveListener: DialogInterface.OnClickListener? = null,
        private val negative: String? = null,
        private val negativeListener: DialogInterface.OnClickListener? = null
    ) {

        // Each call makes a new fragment, so calling it twice puts up two dialogs.
        fun show(fragmentManager: FragmentManager, tag: String?) {
            AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_POSITIVE, positive)
                    putString(ARG_NEGATIVE, negative)
                }
                // The qualified this is needed because inside apply the bare names refer to the
                // fragment's own fields.
                positiveListener = this@ErrorDialogBuilder.positiveListener
                negativeListener = this@ErrorDialogBuilder.negativeListener
            }.show(fragmentManager, tag)
        }

        companion object {
            fun fromStrings(title: String?, message: String?) = ErrorDialogBuilder(title, message)

            /** An error dialog with the [title] text and [message], its button OK. */
            fun createErrorDialog(context: Context, title: Int, message: String?): AlertDialogFragment =
                newInstance(context.getString(title), message)

            /** A dialog with two buttons, from the texts' resources. */
            fun createDialog(context: Context, title: Int, message: Int, positive: Int,
                             positiveListener: DialogInterface.OnClickListener, negative: Int,
                             negativeListener: DialogInterface.OnClickListener): AlertDialogFragment =
                newInstance(context.getString(title), context.getString(message), context.getString(positive), positiveListener).apply {
                    // Adding to the bundle that newInstance created works because the dialog is
                    // built from it only later, in onCreateDialog.
                    requireArguments().putString(ARG_NEGATIVE, context.getString(negative))
                    this.negativeListener = negativeListener
                }

            fun fromResources(
                context: Context,
                title: Int,
                message: Int,
                positive: Int,
                positiveListener: DialogInterface.OnClickListener,
                negative: Int,
                negativeListener: DialogInterface.OnClickListener
            ) = ErrorDialogBuilder(context.getString(title), context.getString(message), context.getString(positive),
                positiveListener, context.getString(negative), negativeListener)
        }
    }

    /** Whether the dialog may be shown now: not while it is already showing. */
    fun canShowDialog(): Boolean = !isAdded

    /** Logs the dialog's showing under the screen's name when [track] is set. */
    fun withTracking(track: Boolean, screenName: String?): AlertDialogFragment = apply {
        // With track false nothing is stored, so onStart logs nothing. requireArguments throws if
        // the fragment has no arguments, but every factory here sets them.
        if (track) requireArguments().putString(ARG_SCREEN, screenName)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so the dialog is logged again whenever it comes back to the
        // foreground.
        arguments?.getString(ARG_SCREEN)?.let { Timber.d("Dialog shown on %s: %s", it, requireArguments().getString(ARG_TITLE)) }
    }

    companion object {
        private const val ARG_SCREEN = "screen"

        /** A dialog with these texts; without a [positive] text its button says OK. */
        fun newInstance(title: String?, message: String?, positive: String? = null,
                        positiveClickListener: DialogInterface.OnClickListener? = null) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE, positive)
            }
            // Set after the arguments so onCreateDialog can hand it to the positive button; it is
            // not saved with the fragment.
            positiveListener = positiveClickListener
        }

        /** A dialog with these texts and two buttons. */
        fun create(title: String?, message: String?, positive: String?, positiveClickListener: DialogInterface.OnClickListener?,
                   negative: String?, negativeClickListener: DialogInterface.OnClickListener?) =
            newInstance(title, message, positive, positiveClickListener).apply {
                requireArguments().putString(ARG_NEGATIVE, negative)
                negativeListener = negativeClickListener
            }

        /**
         * Keys into the arguments bundle, shared by the factories, the builder and onCreateDialog.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"
    }
}
