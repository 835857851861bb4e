package com.dorvomex.sdk.llprivate

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

/*
 * Behaviors for the HINT shown for POI images
 *
 * Rule 1. Show hint after a specified delay of images being shown the first time
 * Rule 2. Hide hint after a specified delay of being shown
 * Rule 3. Hide hint onTouch
 * Rule 4. Don't show hint again once shown
 *
 */
class POIImagesHinter(view: View)
    : Fader(view, Fader.Style.HideOnTouch), Handler.Callback {

    companion object {
        private const val MSG_SHOW = 1
        private const val MSG_HIDE = 2
        private const val SHOW_DELAY_MILLIS = 2000L
        private const val HIDE_DELAY_MILLIS = 5000L
        /**
         * Kept in the companion object, so once the hint is scheduled or dismissed it is never
         * shown again by any instance for the life of the process.
         */
        private var sShowHint = true
    }

    private val handler: Handler? = Handler(Looper.getMainLooper(), this)

    /**
     * The hide is only scheduled once the show message has run, so the hint stays visible for
     * HIDE_DELAY_MILLIS after appearing.
     */
    override fun handleMessage(msg: Message) = when(msg.what) {
        MSG_SHOW -> {
            // Calls the Fader implementations directly; this class's own show and hide would
            // re-check the flag or cancel the pending messages.
            super.show()
            handler!!.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MILLIS)
            true
        }
        MSG_HIDE -> {
            super.hide()
            true
        }
        else -> false
    }

    override fun show() {
        // The flag is cleared when the show is scheduled, not when it runs, so a second call
        // during the delay does not queue another show.
        if (sShowHint) {
            sShowHint = false
            handler!!.sendEmptyMessageDelayed(MSG_SHOW, SHOW_DELAY_MILLIS)
        }
    }

    override fun hide() {
        if (handler != null) {
            // Dismissing before the delayed show fires also counts as shown, and both pending
            // messages are dropped so the hint cannot reappear.
            sShowHint = false
            handler.removeMessages(MSG_SHOW)
            handler.removeMessages(MSG_HIDE)
        }
        super.hide()
    }

}
