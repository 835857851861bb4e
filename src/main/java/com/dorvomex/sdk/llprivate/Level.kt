/*
 * Describes one floor and builds its display label from a string resource. Because building is
 * declared in the body, the data-class equals, hashCode and copy leave it out.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R

data class Level(val id: String,
                          val ordinal: Int,
                          val name: String,
                          val details: String) {

    // This avoids making `building` nullable
    lateinit var building: Building

    /**
     * Non-empty details are joined to name by the floor-hyphen-details string, and empty details
     * give name alone.
     */
    fun getNameWithOptionalDetails() =
            if (details.isNotEmpty()) {
                llConfig().requireApplicationContext().getString(
                        R.string.ll_levels_item_floor_hyphen_details,
                        name,
                        details
                )
            } else {
                name
            }
}
