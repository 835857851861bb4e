/*
 * Draws a settings button whose title is followed by a small icon, reusing the modifier and colors
 * from AirportMapButton.
 */
package com.ralriren.android.features.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A settings button showing [title] followed by the icon [trailingIconResId]; a tap calls [onClick]. */
@Composable
fun AirportMapIconButton(title: String, @DrawableRes trailingIconResId: Int, useFullWidth: Boolean = false, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = settingsButtonModifier(useFullWidth), colors = settingsButtonColors()) {
        Text(text = title)
        // The icon is 16 dp in size and sits 8 dp after the title. It has no content description,
        // so screen readers announce only the title.
        Icon(painter = painterResource(trailingIconResId), contentDescription = null, modifier = Modifier.padding(start = 8.dp).size(16.dp))
    }
}
