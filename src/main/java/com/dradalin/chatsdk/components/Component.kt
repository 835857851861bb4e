package com.dradalin.chatsdk.components

import com.dradalin.chatsdk.views.ASAPPTextInputType
import org.json.JSONObject

/**
 * One server-driven (srs) component as the API sends it: its type, its id and form field name, its
 * content, and whether the form needs a value for it.
 */
internal class Component(
    val type: String,
    val id: String?,
    val name: String?,
    val content: JSONObject?,
    val isRequired: Boolean,
    val value: Any?,
    val accessibility: Accessibility?
) {
    /** What the screen reader says for the component when it has nothing else to say. */
    data class Accessibility(val label: String?)

    /** The keyboard for a text input ("textInputType" in its content); plain text when none is given. */
    val inputType: Int
        get() = (ASAPPTextInputType.fromString(content?.optString("textInputType")) ?: ASAPPTextInputType.TEXT).inputType

    companion object {
        /** Null without a JSON object or without its type. */
        fun fromJSON(json: JSONObject?): Component? {
            val type = json?.optString("type")?.takeIf { it.isNotEmpty() } ?: return null
            return Component(
                type,
                json.optString("id").ifEmpty { null },
                json.optString("name").ifEmpty { null },
                json.optJSONObject("content"),
                json.optBoolean("isRequired"),
                json.opt("value"),
                json.optJSONObject("accessibility")?.let { Accessibility(it.optString("label").ifEmpty { null }) }
            )
        }
    }
}
