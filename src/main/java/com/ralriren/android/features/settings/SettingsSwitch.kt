package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralriren.RalriRenAndroid.R

/**
 * A settings row: its title, the subtitle when there is one, and a switch showing [checked]; a tap
 * anywhere on the row calls [onCheckedChange] with the other state. With [useFullWidth] the row
 * spans the list's width and the switch stands at its end.
 */
@Composable
fun SettingsSwitch(title: String, subtitle: String? = null, checked: Boolean, onCheckedChange: (Boolean) -> Unit, useFullWidth: Boolean = false) {
    Row(
        modifier = (if (useFullWidth) Modifier.fillMaxWidth() else Modifier)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = if (useFullWidth) Modifier.weight(1f) else Modifier.padding(end = 16.dp)) {
            Text(text = title, color = colorResource(R.color.theme_gray_charcoal))
            if (subtitle != null) Text(text = subtitle, color = colorResource(R.color.gray_text), fontSize = 12.sp)
        }
        Switch(checked = checked, onCheckedChange = null)
    }
}
