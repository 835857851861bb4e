/*
 * Singleton user events for a profile error, an expired token and a refresh.
 */
package com.ralriren.RalriRenAndroid.data.events

sealed class UserEvents {
    object ProfileErrorHasOccurred : UserEvents()
    object TokenExpiredHasOccurred : UserEvents()
    object RefreshedHasOccurred : UserEvents()
}
