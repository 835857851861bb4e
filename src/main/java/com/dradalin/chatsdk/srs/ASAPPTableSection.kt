package com.dradalin.chatsdk.srs

import com.dradalin.chatsdk.components.Component
import org.json.JSONObject

/** One section of an srs table: its optional header component and its rows, in order. */
internal class ASAPPTableSection(val header: Component?, val rows: List<Component>) {

    companion object {
        /** Null without a JSON object; rows that are not components are left out. */
        fun fromJSON(json: JSONObject?, container: JSONObject?): ASAPPTableSection? {
            json ?: return null
            val rows = json.optJSONArray("rows")
            return ASAPPTableSection(
                Component.fromJSON(json.optJSONObject("header"), container = container),
                (0 until (rows?.length() ?: 0)).mapNotNull { Component.fromJSON(rows!!.optJSONObject(it), container = container) }
            )
        }
    }
}
