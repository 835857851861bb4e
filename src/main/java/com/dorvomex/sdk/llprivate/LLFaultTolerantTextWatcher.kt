/*
 * Adapts up to three optional lambdas to TextWatcher, one per callback, and any lambda left null
 * turns its callback into a no-op. Each call is guarded separately, so a throwable is logged and
 * the editing flow continues. The parameter order differs between callbacks: the before-change
 * lambda receives count and then after, while the on-change lambda receives before and then count,
 * matching the TextWatcher signatures.
 */
package com.dorvomex.sdk.llprivate

import android.text.Editable
import android.text.TextWatcher

class LLFaultTolerantTextWatcher(private val llFaultTolerantAfterTextChanged: ((text: Editable?) -> Unit)?, private val llFaultTolerantBeforeTextChanged: ((text: CharSequence?, start: Int, count: Int, after: Int) -> Unit)?, private val llFaultTolerantOnTextChanged: ((text: CharSequence?, start: Int, before: Int, count: Int) -> Unit)?) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        try {
            llFaultTolerantAfterTextChanged?.invoke(s)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        try {
            llFaultTolerantBeforeTextChanged?.invoke(s, start, count, after)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            llFaultTolerantOnTextChanged?.invoke(s, start, before, count)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
