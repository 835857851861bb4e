/*
 * Closed set of user event objects, so a when can match them exhaustively.
 */
package com.ralriren.android.data.events

sealed class UserEvents {
    data object ForcedUserLogoutHasOccurred : UserEvents()

    data object ProfileErrorHasOccurred : UserEvents()

    data object RefreshedHasOccurred : UserEvents()
}
