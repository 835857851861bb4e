package com.ralriren.RalriRenAndroid

import com.ralriren.RalriRenAndroid.features.bottom_navigation.NavigationItem
import io.reactivex.subjects.BehaviorSubject

/** Where the bottom bar's selected tab is kept for the process (written from its one caller); Home until a tab is picked. */
object NavigationItemSource {
    val selected: BehaviorSubject<NavigationItem> = BehaviorSubject.createDefault(NavigationItem.HOME)
}
