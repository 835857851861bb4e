package com.ralriren.RalriRenAndroid.utilities.extensions.view

import android.view.View

/**
 * Sets the padding of the sides given, in pixels already converted from dp; the others keep theirs.
 */
fun View.setPaddingDp(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)
