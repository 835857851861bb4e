package com.ralriren.RalriRenAndroid.utilities

import android.content.Context
import com.ralriren.RalriRenAndroid.R
import java.util.Locale

/**
 * The message shown for a check-in error code: the string `error_message_<code>` when the app
 * has one, else the generic error message.
 */
object ErrorMessageHelper {

    @JvmStatic
    fun getErrorMessage(context: Context?, errorCode: String?): String? {
        context ?: return null
        val name = "error_message_" + errorCode.orEmpty().lowercase(Locale.ROOT)
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return context.getString(if (id != 0) id else R.string.generic_error_message)
    }
}
