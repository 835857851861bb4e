package com.ralriren.RalriRenAndroid.common.ui.list.items

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A list row whose tap starts [intent], with the given activity options. */
class IntentListItem(
    private val context: Context,
    val intent: Intent,
    private val options: Bundle?,
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes icon: Int,
    @DrawableRes accessoryIcon: Int
) : ListItem(title, description, icon, accessoryIcon) {

    override fun onClick() {
        // Started from the application's context, the screen needs a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, options)
    }
}
