package com.ralriren.android.features.more

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A row of the More menu: its icon and label (the text given, else the label resource) and its
 * count when there is one (help's unread chats); a tap calls [onItemTap].
 */
@Composable
fun MenuItemRow(@StringRes menuLabelResId: Int, menuLabel: String?, @DrawableRes menuIconResId: Int, onItemTap: () -> Unit, count: Int = 0) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onItemTap).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(menuIconResId), contentDescription = null, modifier = Modifier.size(24.dp))
        Text(text = menuLabel ?: stringResource(menuLabelResId), modifier = Modifier.padding(start = 16.dp))
        if (count > 0) Text(text = count.toString(), modifier = Modifier.padding(start = 8.dp))
    }
    HorizontalDivider()
}
