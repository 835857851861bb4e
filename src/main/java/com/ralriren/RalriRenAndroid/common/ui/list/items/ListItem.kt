package com.ralriren.RalriRenAndroid.common.ui.list.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row of a plain list screen: a title, a description, an icon, an accessory icon and what a tap does. */
abstract class ListItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
    @DrawableRes val accessoryIcon: Int
) {
    abstract fun onClick()
}
