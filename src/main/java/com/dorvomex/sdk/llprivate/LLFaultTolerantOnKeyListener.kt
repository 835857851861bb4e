package com.dorvomex.sdk.llprivate

import android.view.KeyEvent
import android.view.View

/**
 * Hardware-key wrapper whose result is true only when the callback itself returned true without
 * throwing.
 */
class LLFaultTolerantOnKeyListener(
        private val llFaultTolerantOnKey: ((view: View?, keyCode: Int, keyEvent: KeyEvent?) -> Boolean)?
) : View.OnKeyListener {

    /**
     * Called when a hardware key is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     * Key presses in software keyboards will generally NOT trigger this method,
     * although some may elect to do so in some situations. Do not assume a
     * software input method has to be key-based; even if it is, it may use key presses
     * in a different way than you expect, so there is no way to reliably catch soft
     * input key presses.
     *
     * @param v       The view the key has been dispatched to.
     * @param keyCode The code for the physical key that was pressed
     * @param event   The KeyEvent object containing full information about
     * the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Starts false so a thrown or absent callback reports the key as not consumed and the
        // event keeps dispatching.
        var onKey = false
        try {
            // A null callback yields false through the elvis, same as failure.
            onKey = llFaultTolerantOnKey?.invoke(v, keyCode, event) ?: false
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
        return onKey
    }
}
