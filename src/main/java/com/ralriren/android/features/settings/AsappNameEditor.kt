/*
 * Keeps the typed name in local state and passes it out only when the save button is tapped; the
 * second button only forwards its tap. Both buttons use the shared settings colors.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The chat's display name: a text field labelled [asappString] holding [asappName]. The button
 * labelled [saveButtonText] hands the typed name to [onAsappNameChanged]; the one labelled
 * [incrementButtonText] calls [onIncrementUnreadChatsClicked].
 */
@Composable
fun AsappNameEditor(
    asappName: String,
    asappString: String,
    saveButtonText: String,
    onAsappNameChanged: (String) -> Unit,
    incrementButtonText: String,
    onIncrementUnreadChatsClicked: () -> Unit
) {
    // Keyed by asappName: while that stays the same, the typed text survives recomposition and
    // configuration changes, and when the caller passes a new name the field resets to it. Typing
    // alone calls no callback.
    var name by rememberSaveable(asappName) { mutableStateOf(asappName) }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(text = asappString) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(modifier = Modifier.padding(top = 8.dp)) {
            Button(onClick = { onAsappNameChanged(name) }, colors = settingsButtonColors()) {
                Text(text = saveButtonText)
            }
            // Unlike save, this tap passes nothing and leaves the typed name as it is.
            Button(onClick = onIncrementUnreadChatsClicked, colors = settingsButtonColors(), modifier = Modifier.padding(start = 8.dp)) {
                Text(text = incrementButtonText)
            }
        }
    }
}
