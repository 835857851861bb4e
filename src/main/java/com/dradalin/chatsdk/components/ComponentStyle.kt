/*
 * Turns JSON style descriptions into ComponentStyle objects. byCombining first merges the named
 * class styles and then the inline component style into one JSONObject, and withJSON deserializes
 * that object with Gson. Gson skips the transient fields, so withJSON fills them afterwards: the
 * int colors from their string counterparts through ASAPPUtil.parseColor, and padding and margin
 * from four-side values read from the raw JSON. Those values follow the CSS order top, right,
 * bottom, left, and per-side keys are applied over a single number or a shorthand string.
 */
package com.dradalin.chatsdk.components

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

internal class ComponentStyle {

    //region FIELDS ---------------------------------------------------------------------------------------------------

    @SerializedName("backgroundColor")
    var backgroundColorString: String? = null

    /**
     * Gson's default settings exclude transient fields, so this color and the two below are set
     * only by withJSON; a ComponentStyle built any other way keeps 0 for them.
     */
    @Transient
    var backgroundColor: Int = 0

    @SerializedName("color")
    var colorString: String? = null

    @Transient
    var color: Int = 0

    @SerializedName("borderColor")
    var borderColorString: String? = null

    @Transient
    var borderColor: Int = 0

    /**
     * These fields have no SerializedName, so Gson reads them from JSON keys that match their
     * property names; a key that is absent leaves the initializer value.
     */
    var textType: TextType? = null
    var borderWidth: Int = 0
    var cornerRadius: Int = 0
    var weight: Double = 0.toDouble()
    var width: Int = 0
    var height: Int = 0

    var align: Align? = null
    var gravity: Gravity? = null
    var textAlign: TextAlign? = null
    var buttonType: ButtonType? = null

    /**
     * The JSON shape of padding and margin (a number, a shorthand string or per-side keys) does
     * not map onto this type, so withJSON builds both from the raw JSON.
     */
    @Transient
    var padding: ComponentStyleEdgeInsets? = null
    @Transient
    var margin: ComponentStyleEdgeInsets? = null

    /**
     * For this enum and the three below, SerializedName supplies the lowercase JSON strings; Gson
     * turns an unrecognized string into null.
     */
    enum class Align {
        @SerializedName("left") LEFT,
        @SerializedName("right") RIGHT,
        @SerializedName("center") CENTER,
        @SerializedName("fill") FILL
    }

    enum class Gravity {
        @SerializedName("top") TOP,
        @SerializedName("middle") MIDDLE,
        @SerializedName("bottom") BOTTOM,
        @SerializedName("fill") FILL
    }

    enum class ButtonType {
        @SerializedName("primary") PRIMARY,
        @SerializedName("secondary") SECONDARY,
        @SerializedName("textPrimary") TEXT_PRIMARY
    }

    enum class TextAlign {
        @SerializedName("left") LEFT,
        @SerializedName("right") RIGHT,
        @SerializedName("center") CENTER,
        @SerializedName("justify") JUSTIFY
    }

    //endregion------------------------------------------------------------------------------------------------------------


    //region METHODS - API --------------------------------------------------------------------------------------------

    companion object {

        private val TAG = ComponentStyle::class.java.simpleName

        /**
         * classStylesJSON maps class names to style objects, and className is a space-separated
         * list of those names. For example, ("a b", inline) is merged in the order {}, a, b,
         * inline before it is parsed.
         */
        fun byCombining(classStylesJSON: JSONObject?, className: String?, componentStyleJSON: JSONObject?): ComponentStyle {
            return withJSON(getCombinedStylesJSON(classStylesJSON, className, componentStyleJSON))
        }

        /**
         * A null jsonObject becomes the text "null". Gson then returns null for it, and the edge
         * reader returns null, so the result is a default ComponentStyle.
         */
        fun withJSON(jsonObject: JSONObject?): ComponentStyle {
            val gson = GsonBuilder().create()

            // The edge values are read from the raw JSON because Gson never fills the transient
            // padding and margin fields.
            val paddingValues = getTopRightBottomLeftValues(jsonObject, "padding")
            val marginValues = getTopRightBottomLeftValues(jsonObject, "margin")

            val componentStyle = gson.fromJson<ComponentStyle>(jsonObject.toString(), ComponentStyle::class.java)
            if (componentStyle != null) {
                componentStyle.backgroundColor = ASAPPUtil.parseColor(componentStyle.backgroundColorString)
                componentStyle.borderColor = ASAPPUtil.parseColor(componentStyle.borderColorString)
                componentStyle.color = ASAPPUtil.parseColor(componentStyle.colorString)

                // paddingValues is null when none of the padding keys appeared in the JSON.
                componentStyle.padding = ComponentStyleEdgeInsets.withValues(paddingValues)
                componentStyle.margin = ComponentStyleEdgeInsets.withValues(marginValues)

                return componentStyle
            }
            // Reached when Gson yields null. All colors stay 0, and padding and margin stay null.
            return ComponentStyle()
        }

        //endregion-----------------------------------------------------------------------------------------------------------


        //region METHODS --------------------------------------------------------------------------------------------------

        internal fun getCombinedStylesJSON(classStyles: JSONObject?, className: String?, componentStyle: JSONObject?): JSONObject? {
            var combinedStyles: JSONObject? = JSONObject("{}")

            if (classStyles != null && className != null) {
                // Splits on single spaces and drops trailing empty pieces. Empty pieces between
                // double spaces are kept.
                val classNames = className.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Classes are merged onto the accumulator in the order they are listed.
                // optJSONObject yields null for a name that classStyles lacks.
                combinedStyles = classNames.indices.asSequence().map { classStyles.optJSONObject(classNames[it]) }
                        .fold(combinedStyles) { accumulator, classStylesObj -> ASAPPUtil.mergeJSONObjects(accumulator!!, classStylesObj) }
            }

            if (combinedStyles != null) {
                // The component style is merged after every class style.
                return if (componentStyle != null) {
                    ASAPPUtil.mergeJSONObjects(combinedStyles, componentStyle)
                } else combinedStyles
            }

            return componentStyle
        }

        /**
         * Returns four ints in the order top, right, bottom, left. It returns null when jsonObject
         * or key is null, or when none of key, keyTop, keyRight, keyBottom or keyLeft exists.
         */
        private fun getTopRightBottomLeftValues(jsonObject: JSONObject?, key: String?): ArrayList<Int>? {
            var topRightBottomLeft: ArrayList<Int>? = null

            if (jsonObject != null && key != null) {

                val keyTop = key + "Top"
                val keyRight = key + "Right"
                val keyBottom = key + "Bottom"
                val keyLeft = key + "Left"

                if (jsonObject.has(key) || jsonObject.has(keyTop) ||
                        jsonObject.has(keyRight) || jsonObject.has(keyBottom) || jsonObject.has(keyLeft)) {

                    // Starts every side at zero, so any side that no key sets stays 0.
                    topRightBottomLeft = ArrayList()
                    topRightBottomLeft.add(0)
                    topRightBottomLeft.add(0)
                    topRightBottomLeft.add(0)
                    topRightBottomLeft.add(0)

                    // The -1 sentinel marks a value that is not an int. A literal -1 still ends up
                    // on all four sides through the string path.
                    if (jsonObject.optInt(key, -1) != -1) {
                        val defaultValue = jsonObject.optInt(key)
                        topRightBottomLeft[0] = defaultValue
                        topRightBottomLeft[1] = defaultValue
                        topRightBottomLeft[2] = defaultValue
                        topRightBottomLeft[3] = defaultValue

                    } else {

                        // An absent key gives an empty string and skips this block. A string such
                        // as "8 4" is split on spaces into numbers.
                        if (jsonObject.optString(key).length > 0) {
                            val values = jsonObject.optString(key).split(" ").dropLastWhile { it.isEmpty() }
                            val valueNumbers = ArrayList<Int>()

                            for (value in values) {
                                var number = 0
                                // An unparseable token is logged and counted as 0, so later tokens
                                // keep their positions: "8 x" gives [8, 0].
                                try {
                                    number = Integer.parseInt(value)
                                } catch (exception: NumberFormatException) {
                                    ASAPPLog.w(TAG, "Cannot parse: '$value'", exception)
                                }

                                valueNumbers.add(number)
                            }

                            // Follows CSS shorthand rules. "8 4" gives [8,4,8,4], "8 4 2" gives
                            // [8,4,2,4], and only the first four of a longer list are used.
                            if (valueNumbers.size == 1) {
                                topRightBottomLeft[0] = valueNumbers[0]
                                topRightBottomLeft[1] = valueNumbers[0]
                                topRightBottomLeft[2] = valueNumbers[0]
                                topRightBottomLeft[3] = valueNumbers[0]
                            } else if (valueNumbers.size == 2) {
                                topRightBottomLeft[0] = valueNumbers[0]
                                topRightBottomLeft[1] = valueNumbers[1]
                                topRightBottomLeft[2] = valueNumbers[0]
                                topRightBottomLeft[3] = valueNumbers[1]
                            } else if (valueNumbers.size == 3) {
                                topRightBottomLeft[0] = valueNumbers[0]
                                topRightBottomLeft[1] = valueNumbers[1]
                                topRightBottomLeft[2] = valueNumbers[2]
                                topRightBottomLeft[3] = valueNumbers[1]
                            } else if (valueNumbers.size > 3) {
                                topRightBottomLeft[0] = valueNumbers[0]
                                topRightBottomLeft[1] = valueNumbers[1]
                                topRightBottomLeft[2] = valueNumbers[2]
                                topRightBottomLeft[3] = valueNumbers[3]
                            }
                        }
                    }

                    // Per-side keys are applied last, so they override the shorthand: {"padding":
                    // 8, "paddingLeft": 2} gives [8,8,8,2]. A per-side value that is not numeric
                    // keeps the current side through the optInt fallback.
                    if (jsonObject.has(keyTop)) {
                        topRightBottomLeft[0] = jsonObject.optInt(keyTop, topRightBottomLeft[0])
                    }

                    if (jsonObject.has(keyRight)) {
                        topRightBottomLeft[1] = jsonObject.optInt(keyRight, topRightBottomLeft[1])
                    }

                    if (jsonObject.has(keyBottom)) {
                        topRightBottomLeft[2] = jsonObject.optInt(keyBottom, topRightBottomLeft[2])
                    }

                    if (jsonObject.has(keyLeft)) {
                        topRightBottomLeft[3] = jsonObject.optInt(keyLeft, topRightBottomLeft[3])
                    }
                }
            }

            return topRightBottomLeft
        }

        //endregion-----------------------------------------------------------------------------------------------------------
    }
}
