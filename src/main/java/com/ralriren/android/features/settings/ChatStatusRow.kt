/*
 * Shows the unread chat count as one line of charcoal text in settings.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralriren.RalriRenAndroid.R

/** A settings row telling how many chat messages are unread. */
@Composable
fun ChatStatusRow(unreadCount: Int) {
    // The count is the format argument of the string resource, so a count of 3 is written into the
    // text where the resource's placeholder sits.
    Text(
        text = stringResource(R.string.settings_unread_chat_count, unreadCount),
        color = colorResource(R.color.theme_gray_charcoal),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
