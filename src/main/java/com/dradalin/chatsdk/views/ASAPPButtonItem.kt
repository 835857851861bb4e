/*
 * Button model parsed from JSON that accepts two key spellings for both the title and the action.
 * Parsing returns null whenever the title or a valid action is missing, while the icon and the
 * transient flag are optional. leavesApp and isPerformImmediately read straight from the parsed
 * action.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.models.ASAPPIcon

import org.json.JSONObject

data class ASAPPButtonItem(
    val title: String,
    val action: ASAPPAction,
    val icon: ASAPPIcon?,
    val isTransient: Boolean
) {
    val leavesApp: Boolean
        get() = action.leavesApp()

    val isPerformImmediately: Boolean
        get() = action.performImmediately

    companion object {
        private val TAG = ASAPPButtonItem::class.java.simpleName

        /**
         * optString returns an empty string for a missing key, so an empty "title" falls back to
         * "label". For example, {"label":"Yes","value":{…}} yields the title "Yes" with the action
         * parsed from "value".
         */
        fun fromJSON(json: JSONObject?, defaultTransientValue: Boolean = false): ASAPPButtonItem? {
            json ?: return null

            val title = json.optString("title").takeIf { !it.isNullOrEmpty() }
                ?: json.optString("label").takeIf { !it.isNullOrEmpty() }
                ?: run {
                    ASAPPLog.d(TAG, "ButtonItem is missing title. Returning null.")
                    return null
                }

            val action = json.optJSONObject("action")
                ?: json.optJSONObject("value")
                ?: run {
                    ASAPPLog.d(TAG, "ButtonItem is missing value map. Returning null.")
                    return null
                }

            val buttonAction = ASAPPAction.fromJSON(action) ?: run {
                ASAPPLog.d(TAG, "Missing action. Returning null")
                return null
            }

            val icon = ASAPPIcon.fromJSONObject(json.optJSONObject("icon"))
            // A missing "isTransient" key falls back to the caller's default, which is false when
            // none is given.
            val transient = json.optBoolean("isTransient", defaultTransientValue)

            return ASAPPButtonItem(
                title,
                buttonAction,
                icon,
                transient
            )
        }
    }
}
