/*
 * Describes how one Mapbox style property should look in three selection situations, and checks
 * that the property's name is one this code can turn into a layer property. A rule stores the name
 * and three Expressions. isValid tests that name against PropertyNamesToPropertyValues, the table
 * below that maps each style name to the PropertyFactory call wrapping an Expression into a
 * PropertyValue. A rule whose name passes can have any of its three expressions handed to the
 * table's builder for that name to get a value ready for a layer. The table holds paint and layout
 * names for fill, line, icon, text, symbol, circle, heatmap, fill-extrusion, raster, hillshade and
 * background layers.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * Nothing is checked at construction, so a rule with an unknown property name can be built and
 * only isValid reveals it. The three expressions cover selection mode off, selection mode on with
 * this thing selected, and selection mode on with something else selected; the class does not pick
 * among them itself. isValid looks only at the name, so nothing here confirms that an expression
 * suits its property, and a colour expression under "line-width" still passes. Example: property
 * "fill-opacity" with literals 0.6, 1.0 and 0.2 lets a caller build PropertyFactory.fillOpacity
 * from whichever of the three applies.
 */
class MapboxLayerPropertySelectionRule(
    val property: String,
    val propertyAppearanceWhileNotInSelectionMode: Expression,
    val propertyAppearanceWhileInSelectionModeAndThisThingIsSelected: Expression,
    val propertyAppearanceWhileInSelectionModeButNotTheThingSelected: Expression
) {
    /**
     * doWarn only decides whether a failure is logged, and the returned value is the same either
     * way. Apart from that log the method has no side effect, so it can be called repeatedly, but
     * each failing call with doWarn true logs again. Example: property "line-width" returns true
     * and logs nothing. "linewidth" with doWarn false returns false silently. "linewidth" with
     * doWarn true returns false and writes one warning.
     */
    fun isValid(doWarn: Boolean): Boolean {
        // Membership is exact string equality against the table's keys. "fill-color" passes, while
        // "Fill-Color", "fill_color" or "fill-color " with a trailing space all fail. Any name not
        // written into the table fails as well, even if it is a real style name, because only the
        // listed keys count.
        val valid = PropertyNamesToPropertyValues.keys.contains(property)
        // Valid rules never log, and an invalid rule logs only when the caller asks, so a check
        // run over many rules can stay quiet.
        if (doWarn && !valid) {
            // Logs at warning level and does not throw, so execution carries on and returns false.
            // The bars around $property make an empty or space-padded name visible in the message.
            // The text points to two remedies: updating the map SDK version in the build file, or
            // adding the missing name to PropertyNamesToPropertyValues.
            Log.w(
                "northwind",
                "MapboxLayerPropertySelectionRule is invalid because |$property| not found in PropertyNamesToPropertyValues.  Tips: 1) In Northwind Atlas Android SDK update Mapbox SDK Version (build.gradle) 2) Update PropertyNamesToPropertyValues"
            )
        }
        // A false result means PropertyNamesToPropertyValues[property] is null for this rule. That
        // leaves no builder to turn any of its three expressions into a PropertyValue, so a caller
        // that looks the name up anyway gets null rather than a property.
        return valid
    }
}

// Maps each Mapbox style property name to a factory that builds that property's value.
val PropertyNamesToPropertyValues: Map<String, (a: Expression) -> PropertyValue<*>> = mapOf(
    "fill-antialias" to { value: Expression -> PropertyFactory.fillAntialias(value) },
    "fill-opacity" to { value: Expression -> PropertyFactory.fillOpacity(value) },
    "fill-color" to { value: Expression -> PropertyFactory.fillColor(value) },
    "fill-outline-color" to { value: Expression -> PropertyFactory.fillOutlineColor(value) },
    "fill-translate" to { value: Expression -> PropertyFactory.fillTranslate(value) },
    "fill-translate-anchor" to { value: Expression -> PropertyFactory.fillTranslateAnchor(value) },
    "fill-pattern" to { value: Expression -> PropertyFactory.fillPattern(value) },

    "line-opacity" to { value: Expression -> PropertyFactory.lineOpacity(value) },
    "line-color" to { value: Expression -> PropertyFactory.lineColor(value) },
    "line-translate" to { value: Expression -> PropertyFactory.lineTranslate(value) },
    "line-translate-anchor" to { value: Expression -> PropertyFactory.lineTranslateAnchor(value) },
    "line-width" to { value: Expression -> PropertyFactory.lineWidth(value) },
    "line-gap-width" to { value: Expression -> PropertyFactory.lineGapWidth(value) },
    "line-offset" to { value: Expression -> PropertyFactory.lineOffset(value) },
    "line-blur" to { value: Expression -> PropertyFactory.lineBlur(value) },
    "line-dasharray" to { value: Expression -> PropertyFactory.lineDasharray(value) },
    "line-pattern" to { value: Expression -> PropertyFactory.linePattern(value) },
    "line-gradient" to { value: Expression -> PropertyFactory.lineGradient(value) },

    "icon-opacity" to { value: Expression -> PropertyFactory.iconOpacity(value) },
    "icon-color" to { value: Expression -> PropertyFactory.iconColor(value) },
    "icon-halo-color" to { value: Expression -> PropertyFactory.iconHaloColor(value) },
    "icon-halo-width" to { value: Expression -> PropertyFactory.iconHaloWidth(value) },
    "icon-halo-blur" to { value: Expression -> PropertyFactory.iconHaloBlur(value) },
    "icon-translate" to { value: Expression -> PropertyFactory.iconTranslate(value) },
    "icon-translate-anchor" to { value: Expression -> PropertyFactory.iconTranslateAnchor(value) },

    "text-opacity" to { value: Expression -> PropertyFactory.textOpacity(value) },
    "text-color" to { value: Expression -> PropertyFactory.textColor(value) },
    "text-halo-color" to { value: Expression -> PropertyFactory.textHaloColor(value) },
    "text-halo-width" to { value: Expression -> PropertyFactory.textHaloWidth(value) },
    "text-halo-blur" to { value: Expression -> PropertyFactory.textHaloBlur(value) },
    "text-translate" to { value: Expression -> PropertyFactory.textTranslate(value) },
    "text-translate-anchor" to { value: Expression -> PropertyFactory.textTranslateAnchor(value) },

    "circle-radius" to { value: Expression -> PropertyFactory.circleRadius(value) },
    "circle-color" to { value: Expression -> PropertyFactory.circleColor(value) },
    "circle-blur" to { value: Expression -> PropertyFactory.circleBlur(value) },
    "circle-opacity" to { value: Expression -> PropertyFactory.circleOpacity(value) },
    "circle-translate" to { value: Expression -> PropertyFactory.circleTranslate(value) },
    "circle-translate-anchor" to { value: Expression -> PropertyFactory.circleTranslateAnchor(value) },
    "circle-pitch-scale" to { value: Expression -> PropertyFactory.circlePitchScale(value) },
    "circle-pitch-alignment" to { value: Expression -> PropertyFactory.circlePitchAlignment(value) },
    "circle-stroke-width" to { value: Expression -> PropertyFactory.circleStrokeWidth(value) },
    "circle-stroke-color" to { value: Expression -> PropertyFactory.circleStrokeColor(value) },
    "circle-stroke-opacity" to { value: Expression -> PropertyFactory.circleStrokeOpacity(value) },

    "heatmap-radius" to { value: Expression -> PropertyFactory.heatmapRadius(value) },
    "heatmap-weight" to { value: Expression -> PropertyFactory.heatmapWeight(value) },
    "heatmap-intensity" to { value: Expression -> PropertyFactory.heatmapIntensity(value) },
    "heatmap-color" to { value: Expression -> PropertyFactory.heatmapColor(value) },
    "heatmap-opacity" to { value: Expression -> PropertyFactory.heatmapOpacity(value) },

    "fill-extrusion-opacity" to { value: Expression -> PropertyFactory.fillExtrusionOpacity(value) },
    "fill-extrusion-color" to { value: Expression -> PropertyFactory.fillExtrusionColor(value) },
    "fill-extrusion-translate" to { value: Expression -> PropertyFactory.fillExtrusionTranslate(value) },
    "fill-extrusion-translate-anchor" to { value: Expression -> PropertyFactory.fillExtrusionTranslateAnchor(value) },
    "fill-extrusion-pattern" to { value: Expression -> PropertyFactory.fillExtrusionPattern(value) },
    "fill-extrusion-height" to { value: Expression -> PropertyFactory.fillExtrusionHeight(value) },
    "fill-extrusion-base" to { value: Expression -> PropertyFactory.fillExtrusionBase(value) },
    "fill-extrusion-vertical-gradient" to { value: Expression -> PropertyFactory.fillExtrusionVerticalGradient(value) },

    "raster-opacity" to { value: Expression -> PropertyFactory.rasterOpacity(value) },
    "raster-hue-rotate" to { value: Expression -> PropertyFactory.rasterHueRotate(value) },
    "raster-brightness-min" to { value: Expression -> PropertyFactory.rasterBrightnessMin(value) },
    "raster-brightness-max" to { value: Expression -> PropertyFactory.rasterBrightnessMax(value) },
    "raster-saturation" to { value: Expression -> PropertyFactory.rasterSaturation(value) },
    "raster-contrast" to { value: Expression -> PropertyFactory.rasterContrast(value) },
    "raster-resampling" to { value: Expression -> PropertyFactory.rasterResampling(value) },
    "raster-fade-duration" to { value: Expression -> PropertyFactory.rasterFadeDuration(value) },

    "hillshade-illumination-direction" to { value: Expression -> PropertyFactory.hillshadeIlluminationDirection(value) },
    "hillshade-illumination-anchor" to { value: Expression -> PropertyFactory.hillshadeIlluminationAnchor(value) },
    "hillshade-exaggeration" to { value: Expression -> PropertyFactory.hillshadeExaggeration(value) },
    "hillshade-shadow-color" to { value: Expression -> PropertyFactory.hillshadeShadowColor(value) },
    "hillshade-highlight-color" to { value: Expression -> PropertyFactory.hillshadeHighlightColor(value) },
    "hillshade-accent-color" to { value: Expression -> PropertyFactory.hillshadeAccentColor(value) },

    "background-color" to { value: Expression -> PropertyFactory.backgroundColor(value) },
    "background-pattern" to { value: Expression -> PropertyFactory.backgroundPattern(value) },
    "background-opacity" to { value: Expression -> PropertyFactory.backgroundOpacity(value) },

    "fill-sort-key" to { value: Expression -> PropertyFactory.fillSortKey(value) },
    "line-cap" to { value: Expression -> PropertyFactory.lineCap(value) },
    "line-join" to { value: Expression -> PropertyFactory.lineJoin(value) },
    "line-miter-limit" to { value: Expression -> PropertyFactory.lineMiterLimit(value) },
    "line-round-limit" to { value: Expression -> PropertyFactory.lineRoundLimit(value) },
    "line-sort-key" to { value: Expression -> PropertyFactory.lineSortKey(value) },

    "symbol-placement" to { value: Expression -> PropertyFactory.symbolPlacement(value) },
    "symbol-spacing" to { value: Expression -> PropertyFactory.symbolSpacing(value) },
    "symbol-avoid-edges" to { value: Expression -> PropertyFactory.symbolAvoidEdges(value) },
    "symbol-sort-key" to { value: Expression -> PropertyFactory.symbolSortKey(value) },
    "symbol-z-order" to { value: Expression -> PropertyFactory.symbolZOrder(value) },

    "icon-allow-overlap" to { value: Expression -> PropertyFactory.iconAllowOverlap(value) },
    "icon-ignore-placement" to { value: Expression -> PropertyFactory.iconIgnorePlacement(value) },
    "icon-optional" to { value: Expression -> PropertyFactory.iconOptional(value) },
    "icon-rotation-alignment" to { value: Expression -> PropertyFactory.iconRotationAlignment(value) },
    "icon-size" to { value: Expression -> PropertyFactory.iconSize(value) },
    "icon-text-fit" to { value: Expression -> PropertyFactory.iconTextFit(value) },
    "icon-text-fit-padding" to { value: Expression -> PropertyFactory.iconTextFitPadding(value) },
    "icon-image" to { value: Expression -> PropertyFactory.iconImage(value) },
    "icon-rotate" to { value: Expression -> PropertyFactory.iconRotate(value) },
    "icon-padding" to { value: Expression -> PropertyFactory.iconPadding(value) },
    "icon-keep-upright" to { value: Expression -> PropertyFactory.iconKeepUpright(value) },
    "icon-offset" to { value: Expression -> PropertyFactory.iconOffset(value) },
    "icon-anchor" to { value: Expression -> PropertyFactory.iconAnchor(value) },
    "icon-pitch-alignment" to { value: Expression -> PropertyFactory.iconPitchAlignment(value) },

    "text-pitch-alignment" to { value: Expression -> PropertyFactory.textPitchAlignment(value) },
    "text-rotation-alignment" to { value: Expression -> PropertyFactory.textRotationAlignment(value) },
    "text-field" to { value: Expression -> PropertyFactory.textField(value) },
    "text-font" to { value: Expression -> PropertyFactory.textFont(value) },
    "text-size" to { value: Expression -> PropertyFactory.textSize(value) },
    "text-max-width" to { value: Expression -> PropertyFactory.textMaxWidth(value) },
    "text-line-height" to { value: Expression -> PropertyFactory.textLineHeight(value) },
    "text-letter-spacing" to { value: Expression -> PropertyFactory.textLetterSpacing(value) },
    "text-justify" to { value: Expression -> PropertyFactory.textJustify(value) },
    "text-radial-offset" to { value: Expression -> PropertyFactory.textRadialOffset(value) },
    "text-variable-anchor" to { value: Expression -> PropertyFactory.textVariableAnchor(value) },
    "text-anchor" to { value: Expression -> PropertyFactory.textAnchor(value) },
    "text-max-angle" to { value: Expression -> PropertyFactory.textMaxAngle(value) },
    "text-writing-mode" to { value: Expression -> PropertyFactory.textWritingMode(value) },
    "text-rotate" to { value: Expression -> PropertyFactory.textRotate(value) },
    "text-padding" to { value: Expression -> PropertyFactory.textPadding(value) },
    "text-keep-upright" to { value: Expression -> PropertyFactory.textKeepUpright(value) },
    "text-transform" to { value: Expression -> PropertyFactory.textTransform(value) },
    "text-offset" to { value: Expression -> PropertyFactory.textOffset(value) },
    "text-allow-overlap" to { value: Expression -> PropertyFactory.textAllowOverlap(value) },
    "text-ignore-placement" to { value: Expression -> PropertyFactory.textIgnorePlacement(value) },
    "text-optional" to { value: Expression -> PropertyFactory.textOptional(value) },

    "circle-sort-key" to { value: Expression -> PropertyFactory.circleSortKey(value) },
)
