package com.ralriren.android.utilities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager

/**
 * The alert of this version's androidx screens (written from its callers; the main tree's
 * `utilities.JBAlert` is a support-library dialog, which an androidx fragment can't show): a title,
 * a message and up to two buttons. An error alert is reported with its screen's name when it shows,
 * as the main tree's is.
 */
class JBAlert : DialogFragment() {

    private var onButtonOne: DialogInterface.OnClickListener? = null
    private var onButtonTwo: DialogInterface.OnClickListener? = null

    fun withScreenName(isError: Boolean, screenName: String?): JBAlert {
        requireArguments().putBoolean(ARG_IS_ERROR, isError)
        requireArguments().putString(ARG_SCREEN, screenName)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept across a configuration change, as its listeners are not saved state. Restored after the
        // process was lost, it has no listeners: one whose buttons had actions is closed, to be opened again.
        @Suppress("DEPRECATION")
        retainInstance = true
        if (savedInstanceState != null && requireArguments().getBoolean(ARG_HAS_ACTIONS)) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val message = arguments.getString(ARG_MESSAGE) ?: getString(R.string.generic_error_message)
        if (arguments.getBoolean(ARG_IS_ERROR)) {
            ZenriRelManager.INSTANCE.trackErrorDialog(requireContext(), arguments.getString(ARG_SCREEN), message)
        }
        val builder = AlertDialog.Builder(requireContext()).setMessage(message)
            .setPositiveButton(arguments.getString(ARG_BUTTON_ONE) ?: getString(R.string.OK), onButtonOne)
        arguments.getString(ARG_TITLE)?.let { builder.setTitle(it) }
        arguments.getString(ARG_BUTTON_TWO)?.let { builder.setNegativeButton(it, onButtonTwo) }
        return builder.create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTON_ONE = "buttonOne"
        private const val ARG_BUTTON_TWO = "buttonTwo"
        private const val ARG_IS_ERROR = "isError"
        private const val ARG_SCREEN = "screenName"
        private const val ARG_HAS_ACTIONS = "hasActions"

        fun newInstance(
            title: String?,
            message: String?,
            positiveButtonText: String?,
            onPositive: DialogInterface.OnClickListener?,
            negativeButtonText: String?,
            onNegative: DialogInterface.OnClickListener?,
        ): JBAlert = JBAlert().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_BUTTON_ONE, positiveButtonText)
                putString(ARG_BUTTON_TWO, negativeButtonText)
                putBoolean(ARG_HAS_ACTIONS, onPositive != null || onNegative != null)
            }
            onButtonOne = onPositive
            onButtonTwo = onNegative
        }

        /** String resources; 0 for no title or no second button. */
        fun newInstance(
            context: Context?,
            dialogTitle: Int,
            bodyText: Int,
            buttonOneTextId: Int,
            onButtonOneAction: (DialogInterface, Int) -> Unit,
            buttonTwoTextId: Int,
            onButtonTwoAction: (DialogInterface, Int) -> Unit,
        ): JBAlert {
            val text = { id: Int -> if (id == 0) null else context!!.getString(id) }
            return newInstance(text(dialogTitle), text(bodyText), text(buttonOneTextId), DialogInterface.OnClickListener(onButtonOneAction),
                text(buttonTwoTextId), DialogInterface.OnClickListener(onButtonTwoAction))
        }
    }
}
