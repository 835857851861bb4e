/*
 * Renders a section title as bold blue text across the row, marked as a heading for accessibility
 * services.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralriren.RalriRenAndroid.R

/** The header of a settings section (account, push notifications, more, debug). */
@Composable
fun SettingsText(text: String) {
    // The 24dp of padding above against 8dp below sets each header apart from the previous section
    // and near the rows that follow it.
    Text(
        text = text,
        color = colorResource(R.color.theme_core_blue),
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp).semantics { heading() }
    )
}
