/*
 * Turns a JSON style object into typed style items and applies them to SDK views laid out in a
 * LinearLayout. fromJSON is the only way to build an instance, because the constructor and
 * addStyleItem are private. It reads each plain key by its Type, then expands the margin and
 * padding shorthands into four side items each. addStyleToView reads those items through
 * styleItemByType in a fixed order: text settings, background, size, gravity, margins and padding.
 * Buttons take their look from a button type, and their layout params and padding go on parentView
 * instead of the button.
 */
package com.dradalin.chatsdk.srs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.components.ComponentStyle
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getControlBackground
import com.dradalin.chatsdk.utils.getControlSecondary
import com.dradalin.chatsdk.utils.getComponentBorderRadius
import com.dradalin.chatsdk.utils.getSeparatorColor
import com.dradalin.chatsdk.views.ASAPPBaseTextView
import com.dradalin.chatsdk.views.ASAPPButton
import com.dradalin.chatsdk.views.ASAPPDrawerView
import com.dradalin.chatsdk.views.ASAPPImageView
import com.dradalin.chatsdk.views.ASAPPLabelView
import com.dradalin.chatsdk.views.ASAPPProgressBarView
import com.dradalin.chatsdk.views.ASAPPRadioButtonContainerView
import com.dradalin.chatsdk.views.ASAPPRadioButtonItemView
import com.dradalin.chatsdk.views.ASAPPSRSV2SliderView
import com.dradalin.chatsdk.views.ASAPPScrollView
import com.dradalin.chatsdk.views.ASAPPSeparatorView
import com.dradalin.chatsdk.views.ASAPPStackView
import com.dradalin.chatsdk.views.ASAPPTableView
import com.dradalin.chatsdk.views.ASAPPTextInput
import com.dradalin.chatsdk.views.ASAPPTextView
import org.json.JSONObject

class ASAPPSrsStyle private constructor() {
    /**
     * Holds each Type at most once, because fromJSON adds every plain type once and each margin or
     * padding side once, so the first match found by styleItemByType is the only match.
     */
    private val styleList = ArrayList<ASAPPSrsStyleItem>()

    /**
     * The Boolean from ArrayList.add is ignored by every caller in fromJSON.
     */
    private fun addStyleItem(item: ASAPPSrsStyleItem): Boolean {
        return styleList.add(item)
    }

    companion object {
        /**
         * Used as the log tag when a margin or padding token is not an integer.
         */
        val TAG: String = ASAPPSrsStyle::class.java.simpleName

        /**
         * isInsideHorizontalLayout only changes the result for ASAPPStackView. There, true keeps
         * the width chosen from the component's align, while false forces MATCH_PARENT.
         */
        internal fun addStyleToView(
            view: View,
            componentStyle: ComponentStyle,
            asappSrsStyle: ASAPPSrsStyle,
            context: Context,
            isInsideHorizontalLayout: Boolean = false
        ) {
            // Text settings are applied before the background and size. getWidthAndHeight may
            // overwrite the background of a separator later.
            setTextViewSpecificProperties(view, componentStyle, asappSrsStyle, context)

            val isButton = view is ASAPPButton
            // Buttons skip getBackgroundDrawable entirely, so BACKGROUND_COLOR, BORDER_* and
            // CORNER_RADIUS items have no effect on them.
            if (isButton) {
                (view as ASAPPButton).applyButtonType(componentStyle.buttonType ?: ComponentStyle.ButtonType.PRIMARY)
            } else {
                view.background = getBackgroundDrawable(view, asappSrsStyle, context)
            }

            val (widthValue, heightValue) = getWidthAndHeight(
                view, componentStyle, asappSrsStyle, context, isInsideHorizontalLayout
            )

            // The weight comes from ComponentStyle, not from the WEIGHT style item, which this
            // path never reads.
            val layoutParams = LinearLayout.LayoutParams(widthValue, heightValue, componentStyle.weight.toFloat())
            setGravityForLayoutParams(asappSrsStyle, layoutParams)
            addMarginsToLayoutParams(asappSrsStyle, layoutParams, context)
            (if (isButton) {
                (view as ASAPPButton).parentView
            } else {
                // parentView may be null, and then the safe call drops these layout params
                // silently.
                view
            })?.layoutParams = layoutParams

            // Drawer views handle their own padding from the whole style, so the PADDING_* items
            // are not applied by setViewPadding for them.
            if (view is ASAPPDrawerView) {
                view.setDrawerPadding(asappSrsStyle)
            } else {
                setViewPadding((if (isButton) {
                    (view as ASAPPButton).parentView
                } else {
                    view
                }), asappSrsStyle, context)
            }
        }

        /**
         * Builds the background with fixed looks for two view kinds and a style-driven
         * GradientDrawable for all others.
         */
        private fun getBackgroundDrawable(view: View, style: ASAPPSrsStyle, context: Context): Drawable {
            if (view is ASAPPProgressBarView) {
                val progressBarDrawable = GradientDrawable()
                // The corner radius is half of a 14dp height, which gives a pill shape when the
                // bar is 14dp tall. For example, 14dp becomes a 7dp radius.
                progressBarDrawable.cornerRadius = ASAPPUtil.getPxFromDp(14, context) / 2f
                progressBarDrawable.setColor(context.getControlSecondary())
                return progressBarDrawable
            }

            if (view is ASAPPRadioButtonItemView) {
                val radioButtonDrawable = GradientDrawable()
                radioButtonDrawable.cornerRadius = context.getComponentBorderRadius()
                radioButtonDrawable.setColor(context.getControlBackground())
                return radioButtonDrawable
            }

            // An existing GradientDrawable is changed in place and returned. A color, stroke or
            // radius it already had survives whenever the style lacks the matching item.
            val drawable = view.background
            val backgroundDrawable: GradientDrawable =
                if (drawable is GradientDrawable) drawable else GradientDrawable()

            style.styleItemByType(Type.BACKGROUND_COLOR)?.let { item ->
                backgroundDrawable.setColor(ASAPPUtil.parseColor(item.string, 0))
            }

            // A border is drawn only when BORDER_WIDTH is present. BORDER_COLOR on its own is
            // ignored, and a missing color falls back to the control background color.
            style.styleItemByType(Type.BORDER_WIDTH)?.let { item ->
                val borderWidth = item.getDpValueFromInt(context)
                val borderColor = style.styleItemByType(Type.BORDER_COLOR)?.let {
                    ASAPPUtil.parseColor(it.string)
                } ?: context.getControlBackground()
                backgroundDrawable.setStroke(borderWidth, borderColor)
            }

            style.styleItemByType(Type.CORNER_RADIUS)?.let { item ->
                val radius = item.getDpValueFromInt(context)
                backgroundDrawable.cornerRadius = radius.toFloat()
            }

            return backgroundDrawable
        }

        /**
         * Margins are applied only when the bottom item exists. The top, left and right items are
         * then read with !!. This holds for styles built by fromJSON, which always adds all four
         * sides together or none.
         */
        private fun addMarginsToLayoutParams(
            style: ASAPPSrsStyle,
            layoutParams: ViewGroup.MarginLayoutParams,
            context: Context
        ) {
            val bottom = style.styleItemByType(Type.MARGIN_BOTTOM)?.getDpValueFromInt(context) ?: return
            val left = style.styleItemByType(Type.MARGIN_LEFT)!!.getDpValueFromInt(context)
            val right = style.styleItemByType(Type.MARGIN_RIGHT)!!.getDpValueFromInt(context)
            val top = style.styleItemByType(Type.MARGIN_TOP)!!.getDpValueFromInt(context)
            layoutParams.setMargins(left, top, right, bottom)
        }

        /**
         * ALIGN is applied first, and GRAVITY, when present, overwrites it. These values are
         * layout gravity, so they use START and END and follow the layout direction.
         */
        private fun setGravityForLayoutParams(style: ASAPPSrsStyle, layoutParams: LinearLayout.LayoutParams) {
            style.styleItemByType(Type.ALIGN)?.let { item ->
                layoutParams.gravity = when (item.string) {
                    "center" -> Gravity.CENTER_HORIZONTAL
                    "right" -> Gravity.END
                    "justify" -> Gravity.FILL_HORIZONTAL
                    else -> Gravity.START
                }
            }

            // The value "fill" falls to START here. Its real effect is the MATCH_PARENT height set
            // in getWidthAndHeight.
            style.styleItemByType(Type.GRAVITY)?.let { item ->
                layoutParams.gravity = when (item.string) {
                    "right" -> Gravity.END
                    "middle" -> Gravity.CENTER_VERTICAL
                    "justify" -> Gravity.FILL_HORIZONTAL
                    else -> Gravity.START
                }
            }
        }

        /**
         * Returns (width, height) in pixels or the LayoutParams constants. The order of precedence
         * is: per-view-kind defaults, then gravity "fill", then explicit HEIGHT or WIDTH, then the
         * image-view fallbacks.
         */
        private fun getWidthAndHeight(
            view: View,
            config: ComponentStyle,
            style: ASAPPSrsStyle,
            context: Context,
            insideHorizontalLayout: Boolean
        ): Pair<Int, Int> {
            // Only the component's align value FILL gives a full width by default. Every other
            // value wraps.
            var widthValue =
                if (config.align == ComponentStyle.Align.FILL) LinearLayout.LayoutParams.MATCH_PARENT else LinearLayout.LayoutParams.WRAP_CONTENT
            var heightValue: Int

            if (view is ASAPPStackView) {
                if (insideHorizontalLayout) {
                    heightValue = LinearLayout.LayoutParams.WRAP_CONTENT
                } else {
                    widthValue = LinearLayout.LayoutParams.MATCH_PARENT
                    heightValue = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            } else if (
                view is ASAPPScrollView ||
                view is ASAPPSRSV2SliderView ||
                view is ASAPPTableView ||
                view is ASAPPTextInput ||
                view is ASAPPRadioButtonContainerView
            ) {
                widthValue = LinearLayout.LayoutParams.MATCH_PARENT
                heightValue = LinearLayout.LayoutParams.WRAP_CONTENT
            } else if (view is ASAPPSeparatorView) {
                widthValue = ASAPPUtil.getPxFromDp(1, context)
                heightValue = ASAPPUtil.getPxFromDp(1, context)
                // This replaces the background that addStyleToView set just before, so separators
                // always show the separator color.
                view.setBackgroundColor(context.getSeparatorColor())
                // A horizontal separator spans the full width and is 1dp tall. Any other
                // orientation spans the full height and is 1dp wide.
                if (view.separatorOrientation == LinearLayout.HORIZONTAL) {
                    widthValue = LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    heightValue = LinearLayout.LayoutParams.MATCH_PARENT
                }
            } else {
                heightValue = LinearLayout.LayoutParams.WRAP_CONTENT
            }

            // This is applied before HEIGHT, so an explicit height still wins over "fill".
            if (style.styleItemByType(Type.GRAVITY)?.string == "fill") {
                heightValue = LinearLayout.LayoutParams.MATCH_PARENT
            }

            style.styleItemByType(Type.HEIGHT)?.let { item ->
                heightValue = item.getDpValueFromInt(context)
            }

            style.styleItemByType(Type.WIDTH)?.let { item ->
                widthValue = item.getDpValueFromInt(context)
            }

            // A wrapping ASAPPImageView is widened to fill its parent. An explicit WIDTH in pixels
            // is kept.
            if (view is ASAPPImageView && widthValue == LinearLayout.LayoutParams.WRAP_CONTENT) {
                widthValue = LinearLayout.LayoutParams.MATCH_PARENT
            }

            // A zero size on an ImageView, for example from a HEIGHT item that converts to 0, is
            // replaced by 32dp so the image does not collapse.
            if (view is ImageView) {
                if (heightValue == 0)
                    heightValue = ASAPPUtil.getPxFromDp(32, context)
                if (widthValue == 0)
                    widthValue = ASAPPUtil.getPxFromDp(32, context)
            }
            return Pair(widthValue, heightValue)
        }

        /**
         * Text alignment here sets the view's own gravity with absolute LEFT and RIGHT, unlike the
         * START and END layout gravity in setGravityForLayoutParams.
         */
        @SuppressLint("RtlHardcoded")
        private fun setTextViewSpecificProperties(
            view: View,
            componentStyle: ComponentStyle,
            style: ASAPPSrsStyle,
            context: Context
        ) {
            // Label views take their text type only from ComponentStyle, defaulting to BODY, and
            // ignore the TEXT_TYPE style item.
            if (view is ASAPPLabelView) {
                val textTypeFromComponentStyle = componentStyle.textType ?: TextType.BODY
                val textTypeConfig = ASAPPTextTypeManager.instance.getConfigForTextType(context, textTypeFromComponentStyle)
                view.applyTextTypeConfig(textTypeConfig)
            } else if (view is ASAPPBaseTextView) {
                style.styleItemByType(Type.TEXT_TYPE)?.let {
                    // The TEXT_TYPE string must name a known TextType. If findByStringValue
                    // returns null, the !! throws.
                    val textType: TextType = TextType.findByStringValue(it.string)!!
                    val textTypeConfig = ASAPPTextTypeManager.instance.getConfigForTextType(context, textType)
                    view.applyTextTypeConfig(textTypeConfig)
                }
            }

            if (view is ASAPPTextView) {
                style.styleItemByType(Type.COLOR)?.let {
                    view.setTextColor(ASAPPUtil.parseColor(it.string))
                }

                style.styleItemByType(Type.TEXT_ALIGN)?.let {
                    val gravity = when (it.string) {
                        "center" -> Gravity.CENTER_HORIZONTAL
                        "right" -> Gravity.RIGHT
                        "justify" -> Gravity.FILL_HORIZONTAL
                        else -> Gravity.LEFT
                    }
                    view.setGravity(gravity)
                }
            }
        }

        /**
         * This is the same all-or-nothing rule as addMarginsToLayoutParams. When PADDING_BOTTOM is
         * missing, no padding is set and the view keeps its current padding.
         */
        private fun setViewPadding(view: View?, style: ASAPPSrsStyle, context: Context) {
            val bottom = style.styleItemByType(Type.PADDING_BOTTOM)?.getDpValueFromInt(context) ?: return
            val left = style.styleItemByType(Type.PADDING_LEFT)!!.getDpValueFromInt(context)
            val right = style.styleItemByType(Type.PADDING_RIGHT)!!.getDpValueFromInt(context)
            val top = style.styleItemByType(Type.PADDING_TOP)!!.getDpValueFromInt(context)
            view?.setPadding(left, top, right, bottom)
        }

        /**
         * Keys absent from the JSON produce no item, so each later lookup returns null and that
         * setting is skipped.
         */
        fun fromJSON(jsonObject: JSONObject): ASAPPSrsStyle {
            val style = ASAPPSrsStyle()
            for (type in Type.values()) {
                // The eight side types are skipped here because the margin and padding blocks
                // below add them. Reading them here as well would give duplicate items.
                if (type == Type.MARGIN_BOTTOM ||
                    type == Type.MARGIN_LEFT ||
                    type == Type.MARGIN_RIGHT ||
                    type == Type.MARGIN_TOP ||
                    type == Type.PADDING_BOTTOM ||
                    type == Type.PADDING_LEFT ||
                    type == Type.PADDING_RIGHT ||
                    type == Type.PADDING_TOP
                ) {
                    continue
                }

                // The lookup key is the Type's toString, its JSON name. INVALID and BUTTON_TYPE
                // fall into the STRING branch of valueType, so they are also read when their keys
                // are present.
                if (jsonObject.has(type.toString())) {
                    when (type.valueType) {
                        ValueType.STRING -> style.addStyleItem(
                            ASAPPSrsStyleItem(type, jsonObject.optString(type.toString()))
                        )
                        ValueType.INT -> style.addStyleItem(
                            ASAPPSrsStyleItem(type, jsonObject.optInt(type.toString()))
                        )
                        ValueType.DOUBLE -> style.addStyleItem(
                            ASAPPSrsStyleItem(type, jsonObject.optDouble(type.toString()))
                        )
                    }
                }
            }

            // Any one side key is enough to add all four sides. Sides not given become 0, so
            // {"marginTop":8} gives top 8 and right, bottom and left 0.
            if (jsonObject.has("margin") || jsonObject.has(Type.MARGIN_BOTTOM.toString()) || jsonObject.has(Type.MARGIN_LEFT.toString()) ||
                jsonObject.has(Type.MARGIN_RIGHT.toString()) || jsonObject.has(Type.MARGIN_TOP.toString())
            ) {
                // The returned list is ordered top, right, bottom, left, matching the indices used
                // below.
                val marginValues = getTopRightBottomLeftValues(jsonObject, "margin")
                style.addStyleItem(ASAPPSrsStyleItem(Type.MARGIN_TOP, marginValues[0]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.MARGIN_RIGHT, marginValues[1]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.MARGIN_BOTTOM, marginValues[2]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.MARGIN_LEFT, marginValues[3]))
            }

            if (jsonObject.has("padding") || jsonObject.has(Type.PADDING_BOTTOM.toString()) || jsonObject.has(Type.PADDING_LEFT.toString()) ||
                jsonObject.has(Type.PADDING_RIGHT.toString()) || jsonObject.has(Type.PADDING_TOP.toString())
            ) {
                val paddingValues = getTopRightBottomLeftValues(jsonObject, "padding")
                style.addStyleItem(ASAPPSrsStyleItem(Type.PADDING_TOP, paddingValues[0]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.PADDING_RIGHT, paddingValues[1]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.PADDING_BOTTOM, paddingValues[2]))
                style.addStyleItem(ASAPPSrsStyleItem(Type.PADDING_LEFT, paddingValues[3]))
            }
            return style
        }

        /**
         * Resolves a CSS-like shorthand plus per-side overrides into four ints. For example,
         * {"padding":"4 8","paddingLeft":2} gives 4, 8, 4, 2. A null object or a missing key
         * leaves all four at 0.
         */
        private fun getTopRightBottomLeftValues(jsonObject: JSONObject?, key: String?): ArrayList<Int> {
            val values: ArrayList<Int> = arrayListOf(0, 0, 0, 0)
            if (jsonObject == null) {
                return values
            }

            // A plain number, or a string org.json can read as one, sets all four sides. A literal
            // -1 fails this test but gives the same result through the string branch, because "-1"
            // splits into one token.
            if (jsonObject.optInt(key, -1) != -1) {
                values[0] = jsonObject.optInt(key)
                values[1] = jsonObject.optInt(key)
                values[2] = jsonObject.optInt(key)
                values[3] = jsonObject.optInt(key)
            } else if (jsonObject.optString(key).isNotEmpty()) {
                val valuesString = jsonObject.optString(key)
                val valuesSplitted = valuesString.split(" ")
                // Only trailing empty tokens are dropped. Doubled or leading spaces leave empty
                // tokens in the middle, and each of those becomes 0. For example, "8  4" gives
                // tokens 8, 0 and 4, so it is read as a three-value form.
                val separatedValues: List<String> = valuesSplitted.dropLastWhile { it.isEmpty() }
                val separatedIntValues: ArrayList<Int> = arrayListOf()

                for (i in separatedValues.indices) {
                    try {
                        separatedIntValues.add(separatedValues[i].toInt())
                    } catch (e: NumberFormatException) {
                        ASAPPLog.e(TAG, "(getTopRightBottomLeftValues)", e)
                        // A bad token still takes its position as 0, so the count of values, and
                        // with it the shorthand form, is unchanged.
                        separatedIntValues.add(0)
                    }
                }

                when {
                    separatedIntValues.size == 1 -> {
                        values[0] = separatedIntValues[0]
                        values[1] = separatedIntValues[0]
                        values[2] = separatedIntValues[0]
                        values[3] = separatedIntValues[0]
                    }
                    // Two values set the top/bottom and right/left pairs. For example, "4 8" gives
                    // 4, 8, 4, 8.
                    separatedIntValues.size == 2 -> {
                        values[0] = separatedIntValues[0]
                        values[1] = separatedIntValues[1]
                        values[2] = separatedIntValues[0]
                        values[3] = separatedIntValues[1]
                    }
                    // With three values, left mirrors right. Four or more
                    // values use the first four and ignore the rest.
                    separatedIntValues.size == 3 -> {
                        values[0] = separatedIntValues[0]
                        values[1] = separatedIntValues[1]
                        values[2] = separatedIntValues[2]
                        values[3] = separatedIntValues[1]
                    }
                    separatedIntValues.size > 3 -> {
                        values[0] = separatedIntValues[0]
                        values[1] = separatedIntValues[1]
                        values[2] = separatedIntValues[2]
                        values[3] = separatedIntValues[3]
                    }
                }
            }

            // These names match the Type strings such as "marginTop", which is how the side keys
            // skipped in fromJSON are read.
            val topKey = key + "Top"
            val rightKey = key + "Right"
            val bottomKey = key + "Bottom"
            val leftKey = key + "Left"

            if (jsonObject.has(topKey)) {
                // optInt falls back to the shorthand value when the side key holds something that
                // is not a number.
                values[0] = jsonObject.optInt(topKey, values[0])
            }
            if (jsonObject.has(rightKey)) {
                values[1] = jsonObject.optInt(rightKey, values[1])
            }
            if (jsonObject.has(bottomKey)) {
                values[2] = jsonObject.optInt(bottomKey, values[2])
            }
            if (jsonObject.has(leftKey)) {
                values[3] = jsonObject.optInt(leftKey, values[3])
            }

            return values
        }
    }

    /**
     * This is a linear scan over at most one item per Type. It returns null when the JSON had no
     * such key.
     */
    fun styleItemByType(type: Type): ASAPPSrsStyleItem? {
        for (item in styleList) {
            if (item.type == type) {
                return item
            }
        }
        return null
    }

    /**
     * The wrapped string is the JSON key for the type, exposed through toString and used by
     * fromJSON for lookups.
     */
    enum class Type(private val type: String) {
        INVALID("invalid"),
        ALIGN("align"),
        BACKGROUND_COLOR("backgroundColor"),
        BORDER_COLOR("borderColor"),
        BORDER_WIDTH("borderWidth"),
        BUTTON_TYPE("buttonType"),
        COLOR("color"),
        CORNER_RADIUS("cornerRadius"),
        GRAVITY("gravity"),
        HEIGHT("height"),
        MARGIN_TOP("marginTop"),
        MARGIN_RIGHT("marginRight"),
        MARGIN_BOTTOM("marginBottom"),
        MARGIN_LEFT("marginLeft"),
        PADDING_TOP("paddingTop"),
        PADDING_RIGHT("paddingRight"),
        PADDING_BOTTOM("paddingBottom"),
        PADDING_LEFT("paddingLeft"),
        TEXT_ALIGN("textAlign"),
        TEXT_TYPE("textType"),
        WEIGHT("weight"),
        WIDTH("width");

        override fun toString(): String {
            return type
        }

        /**
         * Selects which org.json reader fromJSON uses. Every type not listed, namely INVALID and
         * BUTTON_TYPE, is read as a string.
         */
        val valueType: ValueType
            get() = when (this) {
                ALIGN,
                BACKGROUND_COLOR,
                BORDER_COLOR,
                COLOR,
                GRAVITY,
                TEXT_ALIGN,
                TEXT_TYPE -> ValueType.STRING
                WEIGHT -> ValueType.DOUBLE
                BORDER_WIDTH,
                CORNER_RADIUS,
                HEIGHT,
                WIDTH,
                MARGIN_BOTTOM,
                MARGIN_LEFT,
                MARGIN_RIGHT,
                MARGIN_TOP,
                PADDING_BOTTOM,
                PADDING_LEFT,
                PADDING_RIGHT,
                PADDING_TOP -> ValueType.INT
                else -> {
                    ValueType.STRING
                }
            }
    }

    /**
     * Each kind maps to one of the ASAPPSrsStyleItem constructors called in fromJSON: optString,
     * optInt or optDouble.
     */
    enum class ValueType {
        STRING,
        INT,
        DOUBLE
    }
}
