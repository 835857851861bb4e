package com.dorvomex.sdk.llprivate

import com.fullstory.FS
import lj.PropertyAppearance

internal class MapboxLayerPropertySelectionRule(
    val property: String,
    val propertyAppearanceWhileNotInSelectionMode: PropertyAppearance,
    val propertyAppearanceWhileInSelectionModeAndThisThingIsSelected: PropertyAppearance,
    val propertyAppearanceWhileInSelectionModeButNotTheThingSelected: PropertyAppearance
) {
    /**
     * Valid only when property is a key of propertyNamesToPropertyValues; the warning is logged
     * only when doWarn is true, and the result is the same either way.
     */
    fun isValid(doWarn: Boolean): Boolean {
        val valid = propertyNamesToPropertyValues.keys.contains(property)
        if (doWarn && !valid) {
            FS.log_w(
                "northwind",
                "MapboxLayerPropertySelectionRule is invalid because |$property| not found in PropertyNamesToPropertyValues.  Tips: 1) In Northwind Atlas Android SDK update Mapbox SDK Version (build.gradle) 2) Update PropertyNamesToPropertyValues"
            )
        }
        return valid
    }
}
