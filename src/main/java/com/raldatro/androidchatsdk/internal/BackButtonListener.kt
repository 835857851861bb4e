/*
 * Click handler for the custom action bar back buttons that sends every tap to the chat activity's
 * onBackPressed.
 */
package com.raldatro.androidchatsdk.internal

import android.view.View
import androidx.appcompat.app.ActionBar
import com.raldatro.androidchatsdk.models.ActionBarConfiguration
import com.raldatro.androidchatsdk.models.UiConfiguration
import com.raldatro.androidchatsdk.internal.storage.CustomFont

internal class BackButtonListener(
    private val config: ActionBarConfiguration,
    private val actionBar: ActionBar,
    private val activity: ChatActivity,
    private val uiConfiguration: UiConfiguration?,
    private val cachedFonts: MutableList<CustomFont>?
    ): View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps therefore report closing and finish the screen exactly as the system back key does.
        this.activity.onBackPressed()
    }
}
