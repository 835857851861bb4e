package com.dradalin.chatsdk.srs

import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.views.ASAPPButtonItem
import org.json.JSONArray
import org.json.JSONObject

/** A server-driven (srs) attachment of a message: the component its view is drawn from, and the buttons under it. */
open class SRSComponentData internal constructor(
    internal val rootComponent: Component?,
    val buttons: List<ASAPPButtonItem> = emptyList()
) {
    companion object {
        /**
         * An attachment: a carousel (`type` "carousel") has a page per object of its `elements`, each with
         * its `root` component, `classStyles` and `buttons`; any other is its `root` with its `classStyles`.
         */
        internal fun fromJSON(json: JSONObject): SRSComponentData =
            if (json.optString("type") == CAROUSEL) {
                SRSCarouselData(json.optJSONArray("elements").objects().map { SRSComponentData(root(it), buttonItems(it.optJSONArray("buttons"))) })
            } else {
                SRSComponentData(root(json))
            }

        /** The buttons of a JSON array; those that can't be read are left out. */
        internal fun buttonItems(array: JSONArray?): List<ASAPPButtonItem> = array.objects().mapNotNull { ASAPPButtonItem.fromJSON(it) }

        private fun root(json: JSONObject) = Component.fromJSON(json.optJSONObject("root"), json.optJSONObject("classStyles"))

        private fun JSONArray?.objects(): List<JSONObject> =
            this?.let { array -> (0 until array.length()).mapNotNull { array.optJSONObject(it) } }.orEmpty()

        private const val CAROUSEL = "carousel"
    }
}
