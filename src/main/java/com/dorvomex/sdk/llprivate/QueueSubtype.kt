/*
 * Describes one queue subtype and looks up its icon resource by id, using the dark or light map
 * from the current configuration.
 */
package com.dorvomex.sdk.llprivate

data class QueueSubtype(val id: String,
                        val displayText: String,
                        val default: Boolean) {
    companion object {
        fun getDrawableIdIfAvailable(queueSubtype: QueueSubtype): Int? {
            val idToDrawableId: Map<String, Int> = if (llConfig().darkMode) SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP_DARK_MODE else SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP
            return idToDrawableId[queueSubtype.id]
        }
        /**
         * True only when the current mode's map has an icon for this id.
         */
        fun isDrawableAvailable(queueSubtype: QueueSubtype) = getDrawableIdIfAvailable(queueSubtype) != null
    }
}
