/*
 * Draws a text-only settings button and holds the modifier and colors that it shares with
 * AirportMapIconButton, so both kinds of button look alike.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralriren.RalriRenAndroid.R

/** A settings button showing [title]; with [useFullWidth] it spans the list's width. A tap calls [onClick]. */
@Composable
fun AirportMapButton(title: String, useFullWidth: Boolean = false, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = settingsButtonModifier(useFullWidth), colors = settingsButtonColors()) {
        Text(text = title)
    }
}

/**
 * Width is applied first, so the 16 dp side padding and 8 dp vertical padding stay around the
 * button whether it wraps its content or spans the width.
 */
internal fun settingsButtonModifier(useFullWidth: Boolean): Modifier =
    (if (useFullWidth) Modifier.fillMaxWidth() else Modifier).padding(horizontal = 16.dp, vertical = 8.dp)

/** The app's blue with white text. */
@Composable
internal fun settingsButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(containerColor = colorResource(R.color.theme_core_blue), contentColor = colorResource(R.color.white))
