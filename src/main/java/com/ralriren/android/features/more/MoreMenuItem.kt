package com.ralriren.android.features.more

import androidx.annotation.DrawableRes
import com.ralriren.RalriRenAndroid.features.more.MoreActivityViewModel

/**
 * A row of the More menu as [MoreViewModel] builds it: its text, the item it opens, its icon and
 * the count beside it (help's unread chats).
 */
data class MoreMenuItem(
    val displayText: String,
    val menuItemType: MoreActivityViewModel.MoreItem,
    @DrawableRes val icon: Int,
    val count: Int = 0
)
