package com.ralriren.databinding.features.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * The home screen's toolbar, which carries the profile button.
 */
class ProfileToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    /** Set when the member's data changed under the screen (a session that expired), for the profile button to be shown afresh. */
    var userData: Boolean = false
}
