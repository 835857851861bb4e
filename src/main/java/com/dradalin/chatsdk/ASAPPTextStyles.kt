/*
 * Reads the chat's colour resources once, through the given context, when an instance is built,
 * and builds fixed text and button looks from them. Because the colours are read at construction,
 * a new instance is needed to pick up other colours.
 */
package com.dradalin.chatsdk

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat

/** The chat's text and button styles, from its colours. */
class ASAPPTextStyles(private val context: Context) {
    /**
     * Resolves a colour against the context's theme. Every field below calls it while the object
     * is being built, so the context must already be usable then.
     */
    private fun color(id: Int) = ContextCompat.getColor(context, id)
    private val text = color(R.color.asapp_text_body)
    private val primary = color(R.color.asapp_primary)
    private val onPrimary = color(R.color.asapp_on_primary)
    private val disabled = color(R.color.asapp_disabled)
    private val background = color(R.color.asapp_chat_background)
    private val highlight = color(R.color.asapp_primary_highlight)

    /**
     * Headers take their own header colour, not the body text colour that the other text types
     * share.
     */
    val header1 = ASAPPTextTypeConfig(22f, color(R.color.asapp_text_header), Typeface.DEFAULT_BOLD, 0f)
    val header2 = ASAPPTextTypeConfig(18f, color(R.color.asapp_text_header), Typeface.DEFAULT_BOLD, 0f)
    val subheader = ASAPPTextTypeConfig(13f, text, Typeface.DEFAULT_BOLD, 0.5f, ASAPPCaseStyle.UPPER)
    val body = ASAPPTextTypeConfig(15f, text, Typeface.DEFAULT, 0f)
    val bodyBold2 = ASAPPTextTypeConfig(13f, text, Typeface.DEFAULT_BOLD, 0f)
    val detail1 = ASAPPTextTypeConfig(13f, text, Typeface.DEFAULT, 0f)

    /**
     * After the case, the colours run: text normal, pressed, disabled, then background normal,
     * pressed, disabled. When pressed, the primary button keeps its on-primary text and only its
     * background turns to the highlight colour.
     */
    val primaryButton = ASAPPButtonTypeConfig(15f, Typeface.DEFAULT_BOLD, 0.5f, ASAPPCaseStyle.UPPER,
        onPrimary, onPrimary, text, primary, highlight, disabled)
    /**
     * The seventh colour, primary, is the border; only this button and the quick reply button have
     * one.
     */
    val secondaryButton = ASAPPButtonTypeConfig(15f, Typeface.DEFAULT_BOLD, 0.5f, ASAPPCaseStyle.UPPER,
        primary, primary, disabled, background, color(R.color.asapp_quick_reply_background), background, primary)
    /**
     * All three backgrounds are the chat background, so pressing changes only the text colour.
     */
    val textPrimaryButton = ASAPPButtonTypeConfig(15f, Typeface.DEFAULT_BOLD, 0.5f, ASAPPCaseStyle.UPPER,
        primary, highlight, disabled, background, background, background)
    val actionButton = ASAPPButtonTypeConfig(13f, Typeface.DEFAULT_BOLD, 0f, ASAPPCaseStyle.ORIGINAL,
        onPrimary, onPrimary, text, primary, highlight, disabled)
    /**
     * A press inverts it: primary text on the chat background becomes on-primary text on the
     * highlight background.
     */
    val quickReplyButton = ASAPPButtonTypeConfig(15f, Typeface.DEFAULT, 0f, ASAPPCaseStyle.ORIGINAL,
        primary, onPrimary, disabled, background, highlight, background, primary)
}
