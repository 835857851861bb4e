package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import com.fullstory.FS
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.style.expressions.Expression
import org.json.JSONException
import org.json.JSONObject

internal fun parseLLUIThemeFontForKey(
    fontsJsonObject: JsonObject,
    fontsDarkJsonObject: JsonObject?,
    key: String
): LLUIFont {
    val fontJsonObjectAux = fontsJsonObject.get(key).asJsonObject
    val fontJsonObjectOverride = fontsDarkJsonObject?.get(key)?.asJsonObject
    // The dark entry replaces the whole font object and is not merged field by field. The light
    // key is read first, so it must exist even when a dark override is given, or asJsonObject
    // fails on null.
    val fontJsonObject = fontJsonObjectOverride ?: fontJsonObjectAux
    return parseLLUIThemeFontJsonObject(fontJsonObject)
}

internal fun parseLLUIThemeFontJsonObject(fontJsonObject: JsonObject): LLUIFont {
    // e.g. "fontWeight": "400"
    val fontWeightAsString = fontJsonObject.get("fontWeight").asString

    // "normal" and "bold" work on every API level. A numeric weight only takes effect from API 28
    // and becomes normal below it. On API 28 and later, any other non-numeric string makes toInt
    // throw NumberFormatException.
    val typeface =
        if (fontWeightAsString == "normal") {
            FS.typefaceCreateDerived(Typeface.DEFAULT, Typeface.NORMAL)
        } else if (fontWeightAsString == "bold") {
            FS.typefaceCreateDerived(Typeface.DEFAULT, Typeface.BOLD)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Typeface.create() with a numeric weight needs API 28
            Typeface.create(Typeface.DEFAULT, fontWeightAsString.toInt(), false)
        } else {
            FS.typefaceCreateDerived(Typeface.DEFAULT, Typeface.NORMAL)
        }

    // e.g. "fontSize": "42sp"
    var fontSizeAsString = fontJsonObject.get("fontSize").asString

    // Only an "sp" suffix is stripped, so "42sp" and "42" both give 42.0f. Any other unit, such as
    // "42px", makes toFloat throw. The size stays in sp; spToPx converts it.
    if (fontSizeAsString.endsWith("sp")) {
        fontSizeAsString = fontSizeAsString.subSequence(0, fontSizeAsString.length - 2).toString()
    }
    val textSize = fontSizeAsString.toFloat()

    return LLUIFont(typeface, textSize)
}

internal fun parseLLUIThemeJson(jsonString: String, jsonDarkString: String?): LLUITheme {
    val themeJsonObject = JsonParser.parseString(jsonString).asJsonObject
    val colorsJsonObject = themeJsonObject.getAsJsonObject("colors")
    val fontsJsonObject = themeJsonObject.getAsJsonObject("fonts")

    // The dark theme is optional. If it lacks "colors" or "fonts", getAsJsonObject yields null and
    // every key falls back to the light value. The light "colors" and "fonts" sections are
    // required.
    val themeDarkJsonObject: JsonObject? = jsonDarkString?.let { JsonParser.parseString(it).asJsonObject }
    val colorsDarkJsonObject: JsonObject? = themeDarkJsonObject?.getAsJsonObject("colors")
    val fontsDarkJsonObject: JsonObject? = themeDarkJsonObject?.getAsJsonObject("fonts")

    val globalPrimary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimary")
    val globalPrimaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryText")
    val globalPrimaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButton")
    val globalPrimaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonHover")
    val globalPrimaryButtonText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonText")
    val globalSecondary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondary")
    val globalSecondaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryText")
    val globalSecondaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButton")
    val globalSecondaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonHover")
    val globalSecondaryButtonText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonText")
    val globalBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalBackground")
    val globalOverlay = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalOverlay")
    val mapNavBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavBackground")
    val mapNavText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavText")
    val mapNavSearchResults = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResults")
    val mapNavSearchResultsText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResultsText")
    val widgetBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetBackground")
    val widgetText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetText")
    val widgetIcons = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetIcons")
    val myLocationPrimaryButton =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButton")
    val myLocationPrimaryButtonHover =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButtonHover")
    val statusWaitTimeBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeBackground")
    val statusWaitTimeText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeText")
    val statusOnTimeAndOpenBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenBackground")
    val statusOnTimeAndOpenText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenText")
    val statusClosedDepartedArrivedOccupiedBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedBackground")
    val statusClosedDepartedArrivedOccupiedText =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedText")
    val statusSuccessBackground =
        parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusSuccessBackground")

    // Font
    val h1_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Regular")
    val h1_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Medium")
    val h2_light_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Light")
    val h2_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Regular")
    val h2_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Medium")
    val h2_bold_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Bold")
    val h3_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Regular")
    val h3_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Medium")
    val h3_bold_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Bold")
    val h4_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Regular")
    val h4_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Medium")
    val h5_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Regular")
    val h5_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Medium")
    val h6_regular_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Regular")
    val h6_medium_overridden =
        parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Medium")

    // Arguments are positional and all colors share one type, as do all fonts, so this order must
    // match the LLUITheme constructor exactly. A swap still compiles and silently exchanges two
    // theme values.
    return LLUITheme(
        globalPrimary,
        globalPrimaryText,
        globalPrimaryButton,
        globalPrimaryButtonHover,
        globalPrimaryButtonText,
        globalSecondary,
        globalSecondaryText,
        globalSecondaryButton,
        globalSecondaryButtonHover,
        globalSecondaryButtonText,
        globalBackground,
        globalOverlay,
        mapNavBackground,
        mapNavText,
        mapNavSearchResults,
        mapNavSearchResultsText,
        widgetBackground,
        widgetText,
        widgetIcons,
        myLocationPrimaryButton,
        myLocationPrimaryButtonHover,
        statusWaitTimeBackground,
        statusWaitTimeText,
        statusOnTimeAndOpenBackground,
        statusOnTimeAndOpenText,
        statusClosedDepartedArrivedOccupiedBackground,
        statusClosedDepartedArrivedOccupiedText,
        statusSuccessBackground,
        h1_regular_overridden,
        h1_medium_overridden,
        h2_light_overridden,
        h2_regular_overridden,
        h2_medium_overridden,
        h2_bold_overridden,
        h3_regular_overridden,
        h3_medium_overridden,
        h3_bold_overridden,
        h4_regular_overridden,
        h4_medium_overridden,
        h5_regular_overridden,
        h5_medium_overridden,
        h6_regular_overridden,
        h6_medium_overridden
    )
}

internal fun parseMapBoxExpression(jsonElement: JsonElement): Expression {
    // Arrays and objects are handed to Mapbox as raw JSON text. Strings and numbers become
    // literals. Booleans fall into the inner throw, and JSON null into the outer one.
    return if (jsonElement.isJsonArray) {
        val asJsonArray = jsonElement.asJsonArray
        val arrayAsString = asJsonArray.toString()
        Expression.raw(arrayAsString)
    } else if (jsonElement.isJsonObject) {
        val asJsonObject = jsonElement.asJsonObject
        val jsonObjectToString = asJsonObject.toString()
        Expression.raw(jsonObjectToString)
    } else if (jsonElement.isJsonPrimitive) {
        val jsonPrimitive = jsonElement.asJsonPrimitive
        val primitive =
            if (jsonPrimitive.isString) {
                jsonPrimitive.asString
            } else if (jsonPrimitive.isNumber) {
                jsonPrimitive.asNumber
            } else {
                throw IllegalArgumentException("Unhandled JsonPrimitive |$jsonPrimitive| while parsing to Mapbox Expression")
            }
        Expression.literal(primitive)
    } else {
        throw IllegalArgumentException("Unhandled JsonElement |$jsonElement| while parsing to Mapbox Expression")
    }
}

internal fun prependHTTPSIfMissingFromURL(url: String): String {
    val urlWithHTTP =
        if (url.startsWith("https://") || url.startsWith("http://")) {
            url
        } else {
            "https://$url"
        }
    return urlWithHTTP
}

// Example args:
//   json: "["gates","qrs","bag drop"]"
internal fun queueSubtypesJSONToObj(
    json: String,
    availableQueueSubtypes: List<QueueSubtype>
): List<QueueSubtype> {
    val jsonArray = JsonParser.parseString(json).asJsonArray
    val queueSubtypes = jsonArray.map { queueSubtypeID ->
        val queueSubtypeIDAsString = queueSubtypeID.asString
        // first throws NoSuchElementException for an ID not in availableQueueSubtypes. Duplicate
        // IDs are kept, and the order follows the JSON array.
        availableQueueSubtypes.first { queueSubtype -> queueSubtype.id == queueSubtypeIDAsString }
    }
    return queueSubtypes
}

// Example args:
//   selectedQueueSubtypes: QueueSubtype security_checkpoint [TSA Pre, General passenger queue]
// Example return value:
//   ["tsa_pre","standard"]
internal fun queueSubtypesObjToJSON(selectedQueueSubtypes: List<QueueSubtype>): String {
    // IDs are written without escaping, so they must not contain quotes or backslashes. An empty
    // list gives "[]".
    val jsonAsStringBuilder = StringBuilder()

    val quotationMark = "\""
    jsonAsStringBuilder.append("[")
    selectedQueueSubtypes.forEachIndexed { index, selectedQueueSubtype ->
        jsonAsStringBuilder.append(quotationMark).append(selectedQueueSubtype.id).append(quotationMark)
        if (index != selectedQueueSubtypes.lastIndex) {
            jsonAsStringBuilder.append(",")
        }
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

/*
// selectedQueueSubtypes: queueType=QueueType(id=security_checkpoint, name=Security Checkpoint, color=#f6d100, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
// selectedQueueSubtypes: queueType=QueueType(id=passport_control, name=Passport Control, color=#008a6c, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
// selectedQueueSubtypes: queueType=QueueType(id=lounge_queue, name=Lounge Queue, color=#831882, iconUrl=null, region=com.dorvomex.sdk.private.Region@1db1bc56)
 */
internal fun selectedQueueSubtypesObjToJSON(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>): String {
    val quotationMark = "\""
    val jsonAsStringBuilder = StringBuilder()
    jsonAsStringBuilder.append("[")
    // Entries are written in the map's iteration order.
    selectedQueueSubtypes.forEach { selectedQueueSubtype ->
        // e.g. "security_checkpoint"
        jsonAsStringBuilder.append(quotationMark).append(selectedQueueSubtype.key.id).append(quotationMark)
        jsonAsStringBuilder.append(":")

        jsonAsStringBuilder.append(queueSubtypesObjToJSON(selectedQueueSubtype.value))
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

internal fun recentSearchesJSONToObj(
    json: String,
    poisByID: Map<String, POI>
): List<SearchResult> {
    val recentSearches = mutableListOf<SearchResult>()

    val jsonArray = JsonParser.parseString(json).asJsonArray
    // Entries keep their JSON order. An unknown type, or a POI ID that lookupPOIById cannot
    // resolve, fails the whole list rather than skipping that entry.
    jsonArray.forEach { recentSearchElement ->
        val recentSearchJSONObject = recentSearchElement.asJsonObject
        val recentSearchType = recentSearchJSONObject["type"].asString
        val recentSearchValue =
            recentSearchJSONObject["value"].asString!!
        val recentSearch =
            when (recentSearchType) {
                "SearchSuggestion" -> {
                    SearchSuggestion(recentSearchValue)
                }

                "SearchResultPOI" -> {
                    val poi = lookupPOIById(poisByID, recentSearchValue)!!
                    SearchResultPOI(poi)
                }

                else -> {
                    throw IllegalArgumentException("Can't instantiate SearchResult for |$recentSearchElement|")
                }
            }
        recentSearches.add(recentSearch)
    }
    return recentSearches
}

internal fun recentSearchesObjToJSON(recentSearches: List<SearchResult>): String {
    val jsonAsStringBuilder = StringBuilder()

    val quotationMark = "\""
    jsonAsStringBuilder.append("[")
    recentSearches.forEachIndexed { index, recentSearch ->
        jsonAsStringBuilder.append("{")
        jsonAsStringBuilder.append(quotationMark).append("type").append(quotationMark)
        jsonAsStringBuilder.append(":")
        jsonAsStringBuilder.append(quotationMark).append(
            when (recentSearch) {
                is SearchSuggestion -> {
                    "SearchSuggestion"
                }

                is SearchResultPOI -> {
                    "SearchResultPOI"
                }

                else -> {
                    throw IllegalArgumentException("Can't get type for SearchResult subclass |$recentSearch|")
                }
            }
        ).append(quotationMark)
        jsonAsStringBuilder.append(",")
        jsonAsStringBuilder.append(quotationMark).append("value").append(quotationMark)
        jsonAsStringBuilder.append(":")
        jsonAsStringBuilder.append(quotationMark).append(
            when (recentSearch) {
                is SearchSuggestion -> {
                    recentSearch.searchSuggestion
                }

                is SearchResultPOI -> {
                    recentSearch.poi.id
                }

                else -> {
                    throw IllegalArgumentException("Can't get value for SearchResult subclass |$recentSearch|")
                }
            }.replace("\\", "\\\\").replace("\"", "\\\"")
        ).append(quotationMark)
        jsonAsStringBuilder.append("}")
        if (index != recentSearches.lastIndex) {
            jsonAsStringBuilder.append(",")
        }
    }
    jsonAsStringBuilder.append("]")
    return jsonAsStringBuilder.toString()
}

// Remove source-layer and use source
// e.g. Remove "source-layer": "background C (DB22)" from "id": "background"
// e.g. Remove "source-layer": "building labels" from "id": "building labels"
@Throws(JSONException::class)
internal fun removeSourceLayer(layerJSONObject: JSONObject): JSONObject {
    // optString returns "" for a missing key, so only a present, non-empty source-layer is
    // removed. The argument is changed in place and returned.
    if (layerJSONObject.optString("source-layer").isNotEmpty()) layerJSONObject.remove("source-layer")
    return layerJSONObject
}

internal fun removeSourcesSectionFromStyleJSON(styleJSONObject: JSONObject) {
    if (styleJSONObject.has("sources")) styleJSONObject.remove("sources")
}

/**
 * Spaces become %20 before the scheme is added and the query is encoded. A URL that is still
 * invalid is only logged and is returned anyway; this function does not throw for it.
 */
internal fun repairInvalidURL(urlOriginal: String): String {
    val urlWithSpacesFixed = replaceSpacesInURL(urlOriginal)
    val urlWithVenueIDFixed = urlWithSpacesFixed
    val urlWithHTTP = prependHTTPSIfMissingFromURL(urlWithVenueIDFixed)
    val urlQueryEncoded = encodeURLQuery(urlWithHTTP)
    val repairedURL = urlQueryEncoded
    val wasRepairedURLValid = isURLValid(repairedURL)
    if (!wasRepairedURLValid) {
        llLogWarning(IllegalArgumentException("Found invalid URL |$repairedURL| in POI links"))
    }
    return repairedURL
}

@Throws(JSONException::class)
internal fun substituteLegacySourceLayer(sourceLayer: String, layerID: String): String {
    // Branch order matters and the first match wins. The exact layer IDs are checked before any
    // regex, and the nav pattern is tried before the ordinal and background ones. A source-layer
    // that matches none of them aborts with JSONException.
    return when {
        "building labels" == layerID -> {
            "llBuildingLabelsSource"
        }

        "nav - line animation" == layerID -> {
            "llAnimatedNavSource"
        }

        SOURCE_LEGACY_LAYER_NAV_REGEX.containsMatchIn(sourceLayer) -> {
            "llNavSource"
        }

        SOURCE_LEGACY_LAYER_ORDINAL_REGEX.containsMatchIn(sourceLayer) -> {
            "llOrdinalSource"
        }

        // e.g. "source-layer": "background C (DB22)"
        SOURCE_LEGACY_LAYER_BACKGROUND_REGEX.containsMatchIn(sourceLayer) -> {
            "llBackgroundSource"
        }

        else -> {
            throw JSONException("Don't understand |source-layer| |$sourceLayer| in layer |$layerID|")
        }
    }
}

/**
 * Only the plain space character is replaced; tabs and other whitespace pass through.
 */
internal fun replaceSpacesInURL(url: String) = url.replace(" ", "%20")

// Makes the "background" layer use the venue fill color of the current theme
@Throws(JSONException::class)
internal fun setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(
    layerJSONObject: JSONObject,
    darkMode: Boolean,
    mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
): JSONObject {
    // Layers other than "background" come back untouched. getString throws JSONException when "id"
    // is absent. getValue throws NoSuchElementException when the mode, "basemap.venue" or
    // "fillColor" is missing from the rules.
    if ("background" != layerJSONObject.getString("id")) {
        return layerJSONObject
    }
    val fillColor = mapBoxThemeRules.getValue(darkMode).getValue("basemap.venue").getValue("fillColor")
    val layerJsonObject = convertJSONObjectToGsonJsonObject(layerJSONObject)
    setPaintProperty(layerJsonObject, "background-color", Expression.ExpressionLiteral(fillColor))
    return convertGsonJsonObjectToJSONObject(layerJsonObject)
}

/**
 * An existing "paint" object keeps its other properties and only this one is replaced. A missing
 * "paint" is created. A "paint" that is not an object makes asJsonObject throw.
 */
internal fun setPaintProperty(layerJsonObject: JsonObject, property: String, expression: Expression) {
    val paintJsonObject: JsonObject
    if (layerJsonObject.has("paint")) {
        paintJsonObject = layerJsonObject.get("paint").asJsonObject
        paintJsonObject.remove(property)
    } else {
        paintJsonObject = JsonObject()
        layerJsonObject.add("paint", paintJsonObject)
    }
    // The expression is stored as its parsed JSON tree, not as a quoted string.
    paintJsonObject.add(property, JsonParser.parseString(expression.toString()))
}

internal fun spToPx(sp: Float, context: Context): Int {
    // toInt truncates the result. For example, 14sp at a scale of 2.625 gives 36.75, which becomes
    // 36 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

internal fun spriteSheetFileBaseNameInCacheDir(accountID: String, venueID: String, venueVersion: String): String {
    // "spritesheet" is appended with no separator inserted here.
    return spriteSheetFilesPathInCacheDir(accountID, venueID, venueVersion) + "spritesheet"
}
