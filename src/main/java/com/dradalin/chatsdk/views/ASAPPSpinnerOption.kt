/*
 * One Gson-mapped spinner choice; a null value marks it as a placeholder entry.
 */
package com.dradalin.chatsdk.views

import com.google.gson.annotations.SerializedName

class ASAPPSpinnerOption(
    @SerializedName("text") val text: String?,
    @SerializedName("value") val value: Any? = null
) {
    val isPlaceholder: Boolean
        get() = value == null
}
