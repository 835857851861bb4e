package com.dradalin.chatsdk.components

import com.dradalin.chatsdk.srs.ASAPPSrsStyle
import com.dradalin.chatsdk.views.ASAPPTextInputType
import org.json.JSONObject

/**
 * One server-driven (srs) component as the API sends it: its type, its id and form field name, its
 * content, whether the form needs a value for it, and its style (the class styles it names, then
 * its own). A container's children are read with the same class styles and container.
 */
class Component internal constructor(
    val type: String,
    val id: String?,
    val name: String?,
    val content: JSONObject?,
    val isRequired: Boolean,
    var value: Any?,
    val accessibility: Accessibility?,
    internal val style: ComponentStyle = ComponentStyle(),
    val classStyles: JSONObject? = null,
    val container: JSONObject? = null,
    /** The same style as its view applies it (sizes, colours, margins and padding). */
    internal val srsStyle: ASAPPSrsStyle = ASAPPSrsStyle.fromJSON(JSONObject())
) {
    /** Whether a radio button or checkbox item is checked. */
    internal var isChecked: Boolean = false

    /** What the screen reader says for the component when it has nothing else to say. */
    data class Accessibility(val label: String?)

    /** The keyboard for a text input ("textInputType" in its content); plain text when none is given. */
    val inputType: Int
        get() = (ASAPPTextInputType.fromString(content?.optString("textInputType")) ?: ASAPPTextInputType.TEXT).inputType

    companion object {
        /** Null without a JSON object or without its type. */
        fun fromJSON(json: JSONObject?, classStyles: JSONObject? = null, container: JSONObject? = null): Component? {
            val type = json?.optString("type")?.takeIf { it.isNotEmpty() } ?: return null
            return Component(
                type,
                json.optString("id").ifEmpty { null },
                json.optString("name").ifEmpty { null },
                json.optJSONObject("content"),
                json.optBoolean("isRequired"),
                json.opt("value"),
                json.optJSONObject("accessibility")?.let { Accessibility(it.optString("label").ifEmpty { null }) },
                ComponentStyle.byCombining(classStyles, json.optString("class").ifEmpty { null }, json.optJSONObject("style")),
                classStyles,
                container,
                ASAPPSrsStyle.fromJSON(ComponentStyle.getCombinedStylesJSON(classStyles, json.optString("class").ifEmpty { null }, json.optJSONObject("style")) ?: JSONObject())
            )
        }
    }
}
