/*
 * A text view that sends its text through NameFormatter.formatSuperscript, with a character set
 * and scale read from XML attributes. If the set is non-empty, a TextWatcher reapplies the
 * formatting after each text change. applySuperscript detaches that watcher while it replaces the
 * text, so the replacement does not retrigger it. Without attributes, or with an empty set, the
 * text is left as given.
 */
package com.ralriren.RalriRenAndroid.features.book.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.NameFormatter

class SuperscriptTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): AppCompatTextView(context, attrs, defStyle) {

    private var superscriptScale: Float = DEFAULT_SUPERSCRIPT_SCALE
    // Assigned in both branches of init, so it stays fixed after construction.
    private val superscriptChars: Set<Char>
    private var textWatcher: TextWatcher? = null

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.SuperscriptTextView,
                0,
                0
            )
            // Falls back to 0.6 when the attribute is absent.
            superscriptScale = array.getFloat(
                ATTR_SUPERSCRIPT_SCALE,
                DEFAULT_SUPERSCRIPT_SCALE
            )

            // A missing string gives an empty set, which skips installing the watcher below.
            superscriptChars =
                array.getString(ATTR_SUPERSCRIPT_CHARS)
                    ?.toCharArray()
                    ?.toSet() ?: emptySet()

            array.recycle()

            if (superscriptChars.isNotEmpty()) {
                textWatcher = object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Only reformats when the new text contains at least one listed character.
                        if (hasSuperscriptChars()) applySuperscript()
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                }

                addTextChangedListener(textWatcher)
                // Formats any text that was already set from XML before the watcher existed.
                if (hasSuperscriptChars()) applySuperscript()
            }
        } else {
            superscriptChars = emptySet()
        }
    }

    private fun hasSuperscriptChars(): Boolean {
        // Null text counts as having no listed characters.
        return text?.any {
            it in superscriptChars
        } == true
    }

    private fun applySuperscript() {
        // Detach the watcher so that replacing the text does not trigger it again
        removeTextChangedListener(textWatcher)

        text = NameFormatter.formatSuperscript(
            text.toString(),
            superscriptChars,
            superscriptScale
        )

        addTextChangedListener(textWatcher)
    }

    companion object {
        private const val DEFAULT_SUPERSCRIPT_SCALE = 0.6f
        /**
         * These are indexes into the R.styleable.SuperscriptTextView array, so they must match the
         * order of the declared attributes.
         */
        private const val ATTR_SUPERSCRIPT_CHARS = 0
        private const val ATTR_SUPERSCRIPT_SCALE = 1
    }
}
