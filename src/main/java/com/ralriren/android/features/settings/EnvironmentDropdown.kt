/*
 * Draws one settings row: a fixed label, then a button showing the chosen environment's name, with
 * a menu anchored under it. Opening and closing the menu is kept inside this composable. The
 * chosen index belongs to the caller, which must pass the new index back in before the button text
 * changes.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralriren.RalriRenAndroid.R

/**
 * The environment picker: a button showing the environment at [selectedEnvIndex]; a tap opens the
 * list of [environments], and picking one calls [onEnvSelected] with its index in that list.
 */
@Composable
fun EnvironmentDropdown(environments: List<String>, selectedEnvIndex: Int, onEnvSelected: (Int) -> Unit) {
    // Survives recomposition but not leaving the composition, so the menu starts closed each time
    // the row is shown.
    var expanded by remember { mutableStateOf(false) }
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.settings_environment), color = colorResource(R.color.theme_gray_charcoal), modifier = Modifier.padding(end = 16.dp))
        Box {
            OutlinedButton(onClick = { expanded = true }) {
                // An index outside the list, such as -1 or environments.size, shows an empty
                // button rather than throwing.
                Text(text = environments.getOrNull(selectedEnvIndex) ?: "", color = colorResource(R.color.theme_core_blue))
            }
            // Tapping outside the menu or pressing back only closes it; the selection stays as it
            // was.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                environments.forEachIndexed { index, name ->
                    DropdownMenuItem(text = { Text(text = name) }, onClick = {
                        expanded = false
                        onEnvSelected(index)
                    })
                }
            }
        }
    }
}
