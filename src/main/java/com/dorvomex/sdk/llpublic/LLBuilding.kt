/*
 * Read-only public view over a private Building. Every property reads through on each access,
 * converting the center and levels to LL types again instead of caching them.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.Building
import com.dorvomex.sdk.llprivate.levelToLLLevel
import com.dorvomex.sdk.llprivate.levelsToLLLevels
import com.dorvomex.sdk.llprivate.mapboxLatLngToLLatLng

class LLBuilding(private val building: Building) {
    val center: LLLatLng
        get() {
            // The converted value is asserted non-null, so a null conversion throws
            // NullPointerException when the property is read; defaultLevel works the same way.
            return mapboxLatLngToLLatLng(building.center)!!
        }

    val defaultLevel: LLLevel
        get() {
            return levelToLLLevel(building.defaultLevel)!!
        }

    /**
     * Unique identifier of this building.
     */
    val id: String
        get() {
            return building.id
        }

    /**
     * Venue levels available for this building.
     */
    val levels: List<LLLevel>
        get() {
            return levelsToLLLevels(building.levels)
        }

    val name: String
        get() {
            return building.name
        }

    val shouldDisplay: Boolean
        get() {
            return building.shouldDisplay
        }

    /**
     * Returns only the id, so string templates and logs show the building's identifier.
     */
    override fun toString(): String {
        return id
    }
}
