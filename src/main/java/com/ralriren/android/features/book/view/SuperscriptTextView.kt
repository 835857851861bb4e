/*
 * A text view that, when its XML attributes name a set of characters, rewrites its text with
 * SuperscriptFormatter, using a size factor read from the same attributes. The init block reads
 * the attributes, installs a TextWatcher that reformats after each text change, and formats the
 * current text once. The watcher must exist before replaceWithSuperscripts runs, since that method
 * detaches and reattaches it.
 */
package com.ralriren.android.features.book.view

import formatting.SuperscriptFormatter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import shared.R

class SuperscriptTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var superscriptChars: Set<Char> = emptySet<Char>()
    /**
     * Default 0.6, also used when the attribute is absent.
     */
    private var superscriptFactor = 0.6f
    private var textWatcher: TextWatcher? = null

    init {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.SuperscriptTextView, 0, 0)
            superscriptFactor =
                a.getFloat(R.styleable.SuperscriptTextView_superscriptFactor, 0.6f)
            val charsString = a.getString(R.styleable.SuperscriptTextView_superscriptChars)
            // Duplicate characters collapse into one set entry; a missing attribute leaves the set
            // empty, which turns off all formatting below.
            superscriptChars = charsString?.toCharArray()?.toSet() ?: emptySet()
            a.recycle()

            if (superscriptChars.isNotEmpty()) {
                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        if (containsSuperscriptChars()) {
                            replaceWithSuperscripts()
                        }
                    }

                }
                addTextChangedListener(textWatcher)

                // Text given in XML is set by the superclass constructor before this watcher is
                // added, so it is formatted here once.
                if (containsSuperscriptChars()) {
                    replaceWithSuperscripts()
                }
            }
        }
    }

    private fun containsSuperscriptChars(): Boolean {
        text?.let {
            // Stops at the first matching character; empty text gives false.
            return (0 until it.length).any { i ->
                superscriptChars.contains(it[i])
            }
        }
        return false
    }

    private fun replaceWithSuperscripts() {
        // Detach the watcher so setting the formatted text does not trigger it again
        removeTextChangedListener(textWatcher)
        setText(
            SuperscriptFormatter.toSuperscripts(
                text.toString(),
                superscriptChars,
                superscriptFactor
            )
        )
        // Reattached so that later text changes are formatted again.
        addTextChangedListener(textWatcher)
    }

    companion object
}
