/*
 * Holds the picked dates and rebuilds the whole calendar grid whenever they change. Each click or
 * drag updates the picks and then calls publish. publish sends the dates to the view, builds
 * month-by-month entries flagged as enabled, picked or in range, and notifies the observers.
 * attachView must come first, because publish only reaches an attached view, and the first grid is
 * built after the last day may have been widened from the schedule extension. detachView cancels
 * the scope, so a lookup still running then never publishes.
 */
package com.ralriren.RalriRenAndroid.features.shared.dateselector.viewmodel

import android.content.Context
import app.ui.binding.screens.dateselector.contract.DateSelectorView
import app.ui.binding.screens.dateselector.contract.DateSelectorViewModel
import com.ralriren.RalriRenAndroid.core.utils.common.DateArithmetic.startOfDay
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.GetScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetSeasonalStringUseCase
import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateGridEntry
import com.ralriren.RalriRenAndroid.ui.common.listeners.ViewModelObserver
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The date selector's calendar and picks (written from its screen). Mode 0 picks one date; mode 1
 * a departure then a return (a day before the departure starts over). Days from the first
 * available one (today by default) to the last (the one given, else the schedule's end, else a year
 * on) can be picked; a drag from a day other than the departure picks the return it ends on, a drag
 * from the departure moves it.
 */
class DateSelectorViewModelImpl(
    context: Context,
    private val stringLookup: StringLookup,
    private val getScheduleExtensionUseCase: GetScheduleExtensionUseCase,
    private val getSeasonalStringUseCase: GetSeasonalStringUseCase,
    private val selectionMode: Int,
    private var selectedDepart: Date?,
    private var selectedReturn: Date?,
    availableStartDate: Date?,
    private val availableEndDate: Date?,
    private val isAccessibilityEnabled: Boolean,
    private val routeIsSeasonal: Boolean
) : DateSelectorViewModel {

    private val titleFormat = SimpleDateFormat("EEE, MMM d", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    /**
     * Uses the main dispatcher, so publish touches the view on the UI thread. The SupervisorJob
     * keeps one failed launch from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val observers = mutableListOf<ViewModelObserver<DateSelectorViewModel>>()
    /**
     * Cut to the start of its day, so a start time of 14:30 today still leaves today enabled.
     */
    private val firstDay: Date = startOfDay(availableStartDate ?: Date())
    /**
     * Defaults to one year after the first day. attachView may replace it with the schedule's end
     * date.
     */
    private var lastDay: Date = startOfDay(availableEndDate ?: Calendar.getInstance().apply { time = firstDay; add(Calendar.YEAR, 1) }.time)
    private var view: DateSelectorView? = null
    /**
     * Set by the view. A value of 0 makes a drag move the departure, and any other value lets the
     * drag set the return.
     */
    private var dragState = 1

    override val departDate: String? get() = selectedDepart?.let { titleFormat.format(it) }
    override val returnDate: String? get() = selectedReturn?.let { titleFormat.format(it) }
    override val state: DateSelectorViewModel.State get() = DateSelectorViewModel.State(selectedDepart, selectedReturn)

    override fun attachView(view: DateSelectorView) {
        this.view = view
        // Published once the screen has made its grid (after its onCreate).
        scope.launch {
            // The schedule end is used only when no end date was passed in. A null lookup result
            // keeps the current last day.
            if (availableEndDate == null) {
                getScheduleExtensionUseCase()?.scheduleExtensionDate?.let { lastDay = startOfDay(it) }
            }
            publish()
        }
    }

    override fun detachView() {
        view = null
        scope.cancel()
    }

    override fun addObserver(observer: ViewModelObserver<DateSelectorViewModel>) {
        observers.add(observer)
    }

    override fun removeObserver(observer: ViewModelObserver<DateSelectorViewModel>) {
        observers.remove(observer)
    }

    override fun onDateClick(date: Date) {
        val depart = selectedDepart
        // In mode 1 with a departure on the 10th, a click on the 14th sets the return. A later
        // click on the 20th finds a return already set and starts over, with the 20th as the
        // departure.
        if (selectionMode == 0 || depart == null || selectedReturn != null || date.before(depart)) {
            selectedDepart = date
            selectedReturn = null
        } else {
            selectedReturn = date
        }
        publish()
    }

    override fun setDragSelectionState(state: Int) {
        dragState = state
    }

    override fun onDragOver(date: Date) {
        val depart = selectedDepart
        // The departure moves when in departure drag mode, in single mode, with no departure yet,
        // or over an earlier day. Otherwise the return follows the drag. Example: departure on the
        // 10th, return on the 15th, drag state 0, drag over the 17th. The departure becomes the
        // 17th, and the return, now earlier than the departure, is cleared.
        if (dragState == 0 || selectionMode == 0 || depart == null || date.before(depart)) {
            selectedDepart = date
            if (selectedReturn?.before(date) == true) selectedReturn = null
        } else {
            selectedReturn = date
        }
        publish()
    }

    private fun publish() {
        // The view receives the picked dates before it receives the grid.
        view?.onDatesSelected(selectedDepart, selectedReturn)
        val entries = mutableListOf<DateGridEntry>()
        // The header index of the first month that contains a pick, sent with the entries. It
        // stays -1 when nothing is picked.
        var selectedMonthPosition = -1
        val month = Calendar.getInstance().apply { time = firstDay; set(Calendar.DAY_OF_MONTH, 1) }
        // Each month's first day is compared with lastDay, so the grid ends with the month that
        // contains lastDay.
        while (!month.time.after(lastDay)) {
            val header = entries.size
            entries.add(DateGridEntry.Month(monthFormat.format(month.time)))
            // Pads the first week up to the month's first weekday, counted from the locale's first
            // day of the week. A month starting on Wednesday, with Sunday first, gets (4 - 1 + 7)
            // % 7 = 3 blanks.
            repeat((month.get(Calendar.DAY_OF_WEEK) - month.firstDayOfWeek + 7) % 7) { entries.add(DateGridEntry.Blank) }
            val day = month.clone() as Calendar
            // Walks a copy of the calendar one day at a time and stops when the month rolls over.
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                val date = day.time
                val selected = DateUtils.isSameDay(date, selectedDepart) || DateUtils.isSameDay(date, selectedReturn)
                if (selected && selectedMonthPosition == -1) selectedMonthPosition = header
                // In range means strictly between the two picks. The picked days themselves are
                // not in range, and with no return no day is.
                val inRange = selectedDepart?.let { date.after(it) } == true && selectedReturn?.let { date.before(it) } == true
                // Enabled only from firstDay to lastDay inclusive, so days outside that span in
                // the first and last months appear greyed.
                entries.add(DateGridEntry.Day(DateCellViewModel(DateCellViewModel.State(date,
                    !date.before(firstDay) && !date.after(lastDay), selected, inRange))))
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            month.add(Calendar.MONTH, 1)
        }
        view?.setGridEntries(entries, selectedMonthPosition)
        // Iterates over a copy, so an observer can add or remove observers while being notified.
        observers.toList().forEach { it.onChanged(this, 0) }
    }
}
