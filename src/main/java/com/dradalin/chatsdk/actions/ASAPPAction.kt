package com.dradalin.chatsdk.actions

import org.json.JSONObject

/**
 * What a server-driven button or item does when tapped, read from its "action" JSON: an HTTP
 * request to the chat backend (the client waits for its answer), or a component view to show.
 */
abstract class ASAPPAction(val content: JSONObject) {
    open fun clientShouldWaitForResponse(): Boolean = false

    /** Whether the action takes the user out of the app; neither an HTTP request nor a view does. */
    open fun leavesApp(): Boolean = false

    /** Performed as soon as it is tapped, with no confirmation ("performImmediately" in its JSON). */
    val performImmediately: Boolean
        get() = content.optBoolean("performImmediately")

    companion object {
        fun fromJSON(json: JSONObject?): ASAPPAction? = when (json?.optString("type")) {
            "http" -> ASAPPActionHTTP(json, fromJSON(json.optJSONObject("onResponseAction")))
            "componentView" -> ASAPPActionComponentView(
                json,
                if (json.optString("displayStyle") == "inline") ASAPPActionComponentView.DisplayStyle.INLINE
                else ASAPPActionComponentView.DisplayStyle.FULL
            )
            else -> null
        }
    }
}

class ASAPPActionHTTP(content: JSONObject, val onResponseAction: ASAPPAction?) : ASAPPAction(content) {
    override fun clientShouldWaitForResponse() = true
}

class ASAPPActionComponentView(content: JSONObject, val displayStyle: DisplayStyle) : ASAPPAction(content) {
    enum class DisplayStyle { INLINE, FULL }
}
