package com.ralriren.RalriRenAndroid.features.shared.dateselector.viewmodel

import java.util.Date

/** A day of the date grid. */
class DateCellViewModel(val state: State) {

    /** The day; whether it can be picked, is picked (departure or return) or lies between the two. */
    data class State(val date: Date, val isEnabled: Boolean, val isSelected: Boolean, val inRange: Boolean) {
        /** A drag starts on a day that can be picked. */
        fun canStartDrag(): Boolean = isEnabled
    }
}
