/*
 * Styles Android views from an LLUITheme by setting fonts, text colours, solid backgrounds,
 * SRC_ATOP colour filters and press-state selectors. The screen-specific helpers at the top pick
 * theme fields and pass them to a few shared primitives: applyLLUIThemeToTextView, the two
 * background helpers and the selector builders. Rounded backgrounds go from the overloads into
 * applyLLUIThemeToRoundedViewWithBorder. That function builds GradientDrawables through
 * createRoundedViewWithBorder and hands them to the drawable-based
 * applyLLUIThemeSelectorToViewBackground. Helpers that colour-filter view.background expect the
 * view to already have a background drawable, so layouts must set one before these are called.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

/**
 * Open and closed labels share one styling path and differ only in the theme colour pair passed to
 * applyLLUIThemeToStatusTextView.
 */
internal fun applyLLUIThemeToOpenTextView(
    llUITheme: LLUITheme,
    openTextView: TextView,
) {
    applyLLUIThemeToStatusTextView(
        llUITheme,
        openTextView,
        llUITheme.statusOnTimeAndOpenText,
        llUITheme.statusOnTimeAndOpenBackground)
}

internal fun applyLLUIThemeToClosedTextView(
    llUITheme: LLUITheme,
    closedTextView: TextView,
) {
    applyLLUIThemeToStatusTextView(
        llUITheme,
        closedTextView,
        llUITheme.statusClosedDepartedArrivedOccupiedText,
        llUITheme.statusClosedDepartedArrivedOccupiedBackground)
}

/**
 * Uses the h3Regular font with wait-time colours. The background is tinted by a colour filter, so
 * the view must already have a background drawable, and its shape is kept.
 */
internal fun applyLLUIThemeToEstimatedTimeTextView(
    llUITheme: LLUITheme,
    estimatedTimeTextView: TextView,
) {
    applyLLUIThemeToTextView(
        llUITheme.h3Regular,
        llUITheme.statusWaitTimeText,
        estimatedTimeTextView)
    applyLLUIThemeToViewBackgroundColorFilter(
        llUITheme.statusWaitTimeBackground,
        estimatedTimeTextView)
}

/**
 * Styles a POI information row: the divider gets the primary text colour as a solid fill, and the
 * text gets h2Regular in the same colour.
 */
internal fun applyLLUIThemeToPOIInformationTextView(
    llUITheme: LLUITheme,
    llDivider: View,
    textView: TextView,
) {
    applyLLUIThemeToPOIInformationDivider(
        llUITheme,
        llDivider)
    applyLLUIThemeToTextView(
        llUITheme.h2Regular,
        llUITheme.globalPrimaryText,
        textView)
}

internal fun applyLLUIThemeToPOIInformationDivider(
    llUITheme: LLUITheme,
    llDivider: View,
) {
    applyLLUIThemeToViewBackgroundColor(
        llUITheme.globalPrimaryText,
        llDivider)
}

/**
 * Section titles keep their existing background shape. It is tinted with globalPrimary and then
 * faded to 0.05 alpha, so the title sits on a faint band.
 */
internal fun applyLLUIThemeToPOIInformationSectionTitle(
    llUITheme: LLUITheme,
    textView: TextView,
) {
    applyLLUIThemeToTextView(
        llUITheme.h5Medium,
        llUITheme.globalPrimaryText,
        textView)
    applyLLUIThemeToViewBackgroundColorFilter(
        llUITheme.globalPrimary,
        textView)
    // Sets alpha on the background drawable itself, so only the tint fades and the text does not;
    // the background must be non-null.
    textView.background.alpha = floatAlphaToIntAlpha(0.05f)
}

/**
 * Both dividers reuse the primary text colour so they match the header text, while the band
 * between them gets a solid globalPrimary fill.
 */
internal fun applyLLUIThemeToSearchResultSectionHeader(
    llUITheme: LLUITheme,
    llSearchResultSectionHeaderTopDivider: View,
    llSearchResultSectionHeaderBackground: View,
    llSearchResultSectionHeaderTextView: TextView,
    llSearchResultSectionHeaderBottomDivider: View,
) {
    applyLLUIThemeToViewBackgroundColor(
        llUITheme.globalPrimaryText,
        llSearchResultSectionHeaderTopDivider)
    applyLLUIThemeToViewBackgroundColor(
        llUITheme.globalPrimary,
        llSearchResultSectionHeaderBackground)
    applyLLUIThemeToTextView(
        llUITheme.h5Medium,
        llUITheme.globalPrimaryText,
        llSearchResultSectionHeaderTextView)
    applyLLUIThemeToViewBackgroundColor(
        llUITheme.globalPrimaryText,
        llSearchResultSectionHeaderBottomDivider)
}

/**
 * Builds a press selector for list rows: transparent when idle and globalPrimary at 0.05 alpha
 * when pressed. The whole selector is also set to 0.5 alpha.
 */
internal fun applyLLUIThemeSelectorToRecyclerViewRowViewBackground(
    llUITheme: LLUITheme,
    view: View,
) {
    val normalColorInt = Color.TRANSPARENT
    val normalAlpha = 1.0f
    val pressedColorInt = llUITheme.globalPrimary
    val pressedAlpha = 0.05f

    val normalDrawable = ColorDrawable(normalColorInt)
    normalDrawable.alpha = floatAlphaToIntAlpha(normalAlpha)
    val pressedDrawable = ColorDrawable(pressedColorInt)
    pressedDrawable.alpha = floatAlphaToIntAlpha(pressedAlpha)
    val stateListDrawable = StateListDrawable()
    stateListDrawable.setExitFadeDuration(EXIT_FADE_DURATION)
    stateListDrawable.alpha = floatAlphaToIntAlpha(0.5f)
    // Pressed is added before normal because a StateListDrawable picks the first entry whose state
    // set matches the view. If the normal entry matches any state, adding it first would hide the
    // pressed entry.
    stateListDrawable.addState(STATE_LIST_DRAWABLE_PRESSED, pressedDrawable)
    stateListDrawable.addState(STATE_LIST_DRAWABLE_NORMAL, normalDrawable)
    view.background = stateListDrawable
}

/**
 * Tints the drop shadow with globalOverlay and the rim with globalBackground, keeping both shapes,
 * and colours the close control's image with globalSecondary.
 */
internal fun applyLLUIThemeToBottomSheetTopRim(
    llUITheme: LLUITheme,
    llBottomSheetHeaderTopRimBackgroundDropShadow: View,
    llBottomSheetHeaderTopRimBackground: View,
    llBottomSheetHeaderSelectorCloseControl: ImageView,
) {
    applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalOverlay, llBottomSheetHeaderTopRimBackgroundDropShadow)
    applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalBackground, llBottomSheetHeaderTopRimBackground)
    applyLLUIThemeToImageView(llUITheme.globalSecondary, llBottomSheetHeaderSelectorCloseControl)
}

internal fun applyLLUIThemeToLevelStatus(
    llUITheme: LLUITheme,
    llLevelStatus: View,
    llLevelStatusTextView: TextView,
) {
// Apply theme to LevelStatus view
    applyLLUIThemeToRoundedView(llUITheme.mapNavBackground, llLevelStatus)
// Apply theme to LevelStatus text
    applyLLUIThemeToTextView(llUITheme.h5Medium, llUITheme.mapNavText, llLevelStatusTextView)
}

/**
 * enabled picks the colour pair: true gives primary button text and fill, false gives secondary,
 * and the font is h2Medium either way. The solid fill replaces any rounded background the button
 * had.
 */
internal fun applyLLUIThemeToNavigationGetDirectionsButton(
    llUITheme: LLUITheme,
    buttonView: Button,
    enabled: Boolean,
) {
    applyLLUIThemeToTextView(
        llUITheme.h2Medium,
        if (enabled) llUITheme.globalPrimaryButtonText else llUITheme.globalSecondaryButtonText,
        buttonView)
    applyLLUIThemeToViewBackgroundColor(
        if (enabled) llUITheme.globalPrimaryButton else llUITheme.globalSecondaryButton,
        buttonView)
}

/**
 * Fixes the corner radius and forwards everything else to the full overload below.
 */
internal fun applyLLUIThemeToRoundedViewWithBorder(
    backgroundColorInt: Int,
    backgroundPressedColorInt: Int?,
    borderColorInt: Int?,
    borderWidth: Float,
    view: View,
) {
// A corner radius of 100dp gives fully rounded ends, similar to CSS's border-radius: 100%;
    applyLLUIThemeToRoundedViewWithBorder(
        backgroundColorInt,
        backgroundPressedColorInt,
        borderColorInt,
        100.0f,
        borderWidth,
        view)
}

/**
 * Without a border colour no stroke is drawn, so the borderWidth passed here has no effect. The
 * view gets a rounded fill with no pressed state.
 */
internal fun applyLLUIThemeToRoundedView(
    backgroundColorInt: Int,
    buttonView: View,
) {
    applyLLUIThemeToRoundedViewWithBorder(
        backgroundColorInt,
        null,
        null,
        -11.123457f,
        buttonView)
}

/**
 * Same as the overload above, but adds a pressed-state fill, so the rounded shape changes colour
 * while the view is pressed.
 */
internal fun applyLLUIThemeToRoundedView(
    backgroundColorInt: Int,
    backgroundPressedColorInt: Int,
    buttonView: View,
) {
    applyLLUIThemeToRoundedViewWithBorder(
        backgroundColorInt,
        backgroundPressedColorInt,
        null,
        -11.123457f,
        buttonView)
}

/**
 * Builds one rounded drawable for the normal colour. Only when backgroundPressedColorInt is
 * non-null does it build a second one, with the same radius and border, for the pressed colour;
 * both are then installed as a selector.
 */
internal fun applyLLUIThemeToRoundedViewWithBorder(
    backgroundColorInt: Int,
    backgroundPressedColorInt: Int?,
    borderColorInt: Int?,
    cornerRadius: Float,
    borderWidth: Float,
    view: View,
) {
    // Create our new drawable.
    val neterDrawable = createRoundedViewWithBorder(view.context, backgroundColorInt, borderColorInt, cornerRadius, borderWidth)
    val pressedDrawable = backgroundPressedColorInt?.let {
        createRoundedViewWithBorder(view.context, backgroundPressedColorInt!!, borderColorInt, cornerRadius, borderWidth)
    }
    applyLLUIThemeSelectorToViewBackground(neterDrawable, pressedDrawable, view)
}

/**
 * Wraps flat colours in ColorDrawables that each carry their own alpha and installs them as a
 * press selector; the selector's own alpha is set to normalAlpha.
 */
internal fun applyLLUIThemeSelectorToViewBackground(
    normalColor: Int,
    normalAlpha: Float,
    pressedColor: Int,
    pressedAlpha: Float,
    view: View,
) {
    val normalDrawable = ColorDrawable(normalColor)
    normalDrawable.alpha = floatAlphaToIntAlpha(normalAlpha)
    val pressedDrawable = ColorDrawable(pressedColor)
    pressedDrawable.alpha = floatAlphaToIntAlpha(pressedAlpha)
    val stateListDrawable = StateListDrawable()
    stateListDrawable.setExitFadeDuration(EXIT_FADE_DURATION)
    stateListDrawable.alpha = floatAlphaToIntAlpha(normalAlpha)
    stateListDrawable.addState(STATE_LIST_DRAWABLE_PRESSED, pressedDrawable)
    stateListDrawable.addState(STATE_LIST_DRAWABLE_NORMAL, normalDrawable)
    view.background = stateListDrawable
}

/**
 * Drawable-based selector used for rounded backgrounds; with a null pressedDrawable the view shows
 * normalDrawable in every state.
 */
internal fun applyLLUIThemeSelectorToViewBackground(
    normalDrawable: Drawable,
    pressedDrawable: Drawable?,
    view: View,
) {
    val stateListDrawable = StateListDrawable()
    stateListDrawable.setExitFadeDuration(EXIT_FADE_DURATION)
    // The pressed state is only added when a pressed drawable was given
    pressedDrawable?.let {
        stateListDrawable.addState(STATE_LIST_DRAWABLE_PRESSED, it)
    }
    stateListDrawable.addState(STATE_LIST_DRAWABLE_NORMAL, normalDrawable)
    view.background = stateListDrawable
}

/**
 * Passes its arguments unchanged to the colour-based selector, so expandable list rows are styled
 * the same way as other views.
 */
internal fun applyLLUIThemeSelectorToExpandableListViewRowViewBackground(
    normalColor: Int,
    normalAlpha: Float,
    pressedColor: Int,
    pressedAlpha: Float,
    view: View,
) {
    applyLLUIThemeSelectorToViewBackground(
        normalColor,
        normalAlpha,
        pressedColor,
        pressedAlpha,
        view)
}

/**
 * Sets the font, the size in sp and the text colour, then tints each compound drawable with the
 * same colour so icons match the text.
 */
internal fun applyLLUIThemeToTextView(llUIFont: LLUIFont, colorInt: Int, textView: TextView) {

    textView.run {
        setTypeface(llUIFont.typeface)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, llUIFont.textSizeSP)
        setTextColor(colorInt)
        // compoundDrawablesRelative always has four slots (start, top, end, bottom), and empty
        // slots are null, hence the null-safe call.
        textView.compoundDrawablesRelative.run {
            forEach {
                it?.run {
                    applyLLUIThemeToDrawable(colorInt, it)
                }
            }
        }
    }
}

/**
 * Every status label uses h4Medium; only the text and background colours vary per status.
 */
internal fun applyLLUIThemeToStatusTextView(llUITheme: LLUITheme, textView: TextView, textColor: Int, backgroundColor: Int) {
    applyLLUIThemeToTextView(llUITheme.h4Medium, textColor, textView)
    applyLLUIThemeToViewBackgroundColorFilter(backgroundColor, textView)
}

/**
 * Replaces the background with a solid colour, which drops any shape the previous drawable had;
 * the filter helper below keeps the shape.
 */
internal fun applyLLUIThemeToViewBackgroundColor(colorInt: Int, view: View) {
    view.setBackgroundColor(colorInt)
}

/**
 * SRC_ATOP paints the colour only over the drawable's existing pixels, so its shape and
 * transparency are kept; view.background must be non-null.
 */
internal fun applyLLUIThemeToViewBackgroundColorFilter(colorInt: Int, view: View) {
    view.background.colorFilter =
        PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
}

/**
 * cornerRadius and borderWidth go through dpToPx before use. The stroke is added only when
 * borderColorInt is non-null; otherwise borderWidth is ignored.
 */
internal fun createRoundedViewWithBorder(
    context: Context,
    backgroundColorInt: Int,
    borderColorInt: Int?,
    cornerRadius: Float,
    borderWidth: Float,
): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setCornerRadius(dpToPx(context, cornerRadius).toFloat())
        setColor(backgroundColorInt)
        borderColorInt?.run {
            setStroke(dpToPx(context, borderWidth), borderColorInt)
        }
    }
}

internal fun applyLLUIThemeToDrawable(colorInt: Int, drawable: Drawable) {
    drawable.colorFilter =
        PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
}

/**
 * Makes two copies of the current image from its constant state so each copy can hold its own
 * colour filter, then shows the pressed or normal copy according to the view's state. The image
 * view must already have a drawable with a constant state.
 */
internal fun applyLLUIThemeSelectorToImageView(
    normalColor: Int,
    pressedColor: Int,
    imageView: ImageView) {
    val stateListDrawable = StateListDrawable()
    stateListDrawable.setExitFadeDuration(EXIT_FADE_DURATION)
    stateListDrawable.addState(STATE_LIST_DRAWABLE_PRESSED, imageView.drawable.constantState!!.newDrawable().apply { colorFilter = PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP) })
    stateListDrawable.addState(STATE_LIST_DRAWABLE_NORMAL, imageView.drawable.constantState!!.newDrawable().apply { colorFilter = PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP) })
    imageView.setImageDrawable(stateListDrawable)
}

/**
 * When an image is present it is tinted directly. Otherwise the tint is set on the ImageView,
 * which applies it to whatever image is set later.
 */
internal fun applyLLUIThemeToImageView(colorInt: Int, imageView: ImageView) {
    if (imageView.drawable != null) {
        applyLLUIThemeToDrawable(colorInt, imageView.drawable)
    } else {
        imageView.setColorFilter(colorInt)
    }
}

/**
 * Tints the image view's background rather than its image; the background must be non-null.
 */
internal fun applyLLUIThemeToImageViewBackground(colorInt: Int, imageView: ImageView) {
    applyLLUIThemeToDrawable(colorInt, imageView.background)
}
