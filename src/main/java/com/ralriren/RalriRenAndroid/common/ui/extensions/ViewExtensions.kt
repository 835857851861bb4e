package com.ralriren.RalriRenAndroid.common.ui.extensions

import android.view.View

/**
 * The same padding, in pixels, on all four sides.
 */
fun View.setPaddingAll(padding: Int) = setPadding(padding, padding, padding, padding)
