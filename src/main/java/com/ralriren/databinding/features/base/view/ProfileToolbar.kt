package com.ralriren.databinding.features.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/**
 * The home screen's toolbar, which carries the profile button.
 */
class ProfileToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs)
