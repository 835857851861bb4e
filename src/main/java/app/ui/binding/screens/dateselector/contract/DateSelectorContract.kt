package app.ui.binding.screens.dateselector.contract

import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateGridEntry
import com.ralriren.RalriRenAndroid.ui.base.ViewAwareViewModel
import com.ralriren.RalriRenAndroid.ui.common.listeners.ViewModelObserver
import java.util.Date

/** The date selector's screen as its view model sees it (written from the screen). */
interface DateSelectorView {
    /** The dates picked so far, each time they change. */
    fun onDatesSelected(departDate: Date?, returnDate: Date?)

    /** The calendar's months and days; [selectedMonthPosition] is the picked month's header, or -1. */
    fun setGridEntries(gridEntries: List<DateGridEntry>?, selectedMonthPosition: Int)
}

/** The date selector's view model as its screen uses it (written from the screen). */
interface DateSelectorViewModel : ViewAwareViewModel<DateSelectorView> {
    /** The picked departure (or single) date as the title shows it, or null. */
    val departDate: String?

    /** The picked return date as the title shows it, or null. */
    val returnDate: String?

    val state: State

    fun addObserver(observer: ViewModelObserver<DateSelectorViewModel>)

    fun removeObserver(observer: ViewModelObserver<DateSelectorViewModel>)

    fun onDateClick(date: Date)

    /** A drag starts: 1 picks the dates it goes over, 0 takes them back. */
    fun setDragSelectionState(state: Int)

    fun onDragOver(date: Date)

    /** The picked dates: [selectedDate] is the departure (or single) date. */
    data class State(val selectedDate: Date?, val returnDate: Date?)
}
