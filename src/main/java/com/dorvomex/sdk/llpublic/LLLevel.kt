/*
 * Wraps an internal Level and reads each property from it on every access. Each getBuilding call
 * wraps its building in a new LLBuilding.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.Level

@Suppress("unused")
class LLLevel(private val level: Level) {
    val id: String
        get() = level.id
    val details: String
        get() = level.details
    val name: String
        get() = level.name
    val ordinal: Int
        get() = level.ordinal
    
    fun getBuilding(): LLBuilding {
        return LLBuilding(level.building)
    }

    override fun toString(): String {
        return id
    }
}
