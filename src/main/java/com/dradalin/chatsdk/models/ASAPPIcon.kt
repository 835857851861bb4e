package com.dradalin.chatsdk.models

import org.json.JSONObject

/** An icon a server-driven item shows: its name in the icon set, and an optional tint. */
data class ASAPPIcon(val name: String, val color: String?) {
    companion object {
        /** Null without an icon object or without its name. */
        fun fromJSONObject(json: JSONObject?): ASAPPIcon? {
            val name = json?.optString("icon")?.takeIf { it.isNotEmpty() } ?: return null
            return ASAPPIcon(name, json.optString("color").takeIf { it.isNotEmpty() })
        }
    }
}
