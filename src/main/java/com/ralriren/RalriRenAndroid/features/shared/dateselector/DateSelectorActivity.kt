/*
 * Shows a calendar grid for picking either one date or a depart and return pair, and hands the
 * picks back as epoch-millisecond extras. createIntent packs the input dates as longs,
 * createViewModel unpacks them into the view model, and the view model calls back into
 * setGridEntries and onDatesSelected; observer notifications refresh the toolbar title. With
 * accessibility on, cells get plain click listeners. Otherwise a gesture detector on the
 * RecyclerView turns taps and drags into view model calls, and the grid stops scrolling while a
 * drag is in progress.
 */
package com.ralriren.RalriRenAndroid.features.shared.dateselector

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager

import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ActivityDateSelectorBinding
import app.ui.binding.screens.dateselector.contract.DateSelectorView
import app.ui.binding.screens.dateselector.contract.DateSelectorViewModel

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.GetScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetSeasonalStringUseCase
import com.ralriren.RalriRenAndroid.features.shared.dateselector.viewmodel.DateCellViewModel
import com.ralriren.RalriRenAndroid.features.shared.dateselector.viewmodel.DateSelectorViewModelImpl
import com.ralriren.RalriRenAndroid.ui.base.BaseViewModelActivity
import com.ralriren.RalriRenAndroid.ui.base.DateCellViewHolder
import com.ralriren.RalriRenAndroid.ui.common.listeners.DateTouchCallbacks
import com.ralriren.RalriRenAndroid.ui.common.listeners.RecyclerTouchListener
import com.ralriren.RalriRenAndroid.ui.common.listeners.ViewModelObserver
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

import dagger.android.AndroidInjection

import java.util.Date
import javax.inject.Inject

class DateSelectorActivity :
        BaseViewModelActivity<ActivityDateSelectorBinding, DateSelectorViewModel>(),
        DateSelectorView {

    companion object {
        private const val EXTRA_SELECTED_DEPART_OR_SINGLE_DATE = "EXTRA_SELECTED_DEPART_OR_SINGLE_DATE"
        private const val EXTRA_SELECTED_RETURN_DATE = "EXTRA_SELECTED_RETURN_DATE"
        private const val EXTRA_AVAILABLE_START_DATE = "EXTRA_AVAILABLE_START_DATE"
        private const val EXTRA_AVAILABLE_END_DATE = "EXTRA_AVAILABLE_END_DATE"
        private const val EXTRA_DATE_SELECTION_MODE = "EXTRA_DATE_SELECTION_MODE"
        private const val EXTRA_ROUTE_IS_SEASONAL = "EXTRA_ROUTE_IS_SEASONAL"

        /**
         * A null date leaves its key absent, so getDateExtra later yields null. The return date is
         * stored only when selectionMode is 1; for example, mode 0 with a return date writes no
         * return extra.
         */
        fun createIntent(
            context: Context?,
            selectionMode: Int,
            departDate: Date?,
            returnDate: Date?,
            availableStartDate: Date?,
            availableEndDate: Date?,
            routeIsSeasonal: Boolean
        ): Intent {
            return Intent(context, DateSelectorActivity::class.java).apply {
                putExtra(EXTRA_DATE_SELECTION_MODE, selectionMode)
                departDate?.let { putExtra(EXTRA_SELECTED_DEPART_OR_SINGLE_DATE, it.time) }
                returnDate?.takeIf { selectionMode == 1 }
                    ?.let { putExtra(EXTRA_SELECTED_RETURN_DATE, it.time) }
                availableStartDate?.let { putExtra(EXTRA_AVAILABLE_START_DATE, it.time) }
                availableEndDate?.let { putExtra(EXTRA_AVAILABLE_END_DATE, it.time) }
                putExtra(EXTRA_ROUTE_IS_SEASONAL, routeIsSeasonal)
            }
        }
    }

    @Inject
    lateinit var stringLookup: StringLookup
    @Inject
    lateinit var getScheduleExtensionUseCase: GetScheduleExtensionUseCase
    @Inject
    lateinit var getSeasonalStringUseCase: GetSeasonalStringUseCase

    /**
     * Set on the first drag event that starts on a draggable cell and cleared on ACTION_UP or
     * ACTION_CANCEL in shouldInterceptTouch; while it is true the grid refuses vertical scrolling.
     */
    private var dragging: Boolean = false
    private var adapter: DateGridAdapter? = null
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Makes the grid scroll to the selected month only on the first update that has a real
     * position, so later updates do not jump the list.
     */
    private var pendingInitialScroll = true
    /**
     * Read once in onCreate; it chooses between the click-listener path and the gesture-detector
     * path.
     */
    private var isAccessibilityEnabled = false
    /**
     * Replaced in onCreate by the intent value, where a missing extra gives 0 (single-date mode).
     */
    private var selectionMode = 1

    private val onDateClickListener = View.OnClickListener { onDateViewClick(it) }

    private val observer = ViewModelObserver<DateSelectorViewModel> { _, _ -> onViewModelChanged() }

    /**
     * Delegates span widths to the adapter; adapter!! holds because onCreate assigns the adapter
     * before setupRecyclerView installs this lookup.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = this@DateSelectorActivity.adapter!!.getSpanSize(position)
    }

    override fun createViewModel(): DateSelectorViewModel {
        val intent = intent

        return DateSelectorViewModelImpl(
                applicationContext,
                stringLookup,
                getScheduleExtensionUseCase,
                getSeasonalStringUseCase,
                getSelectionModeExtra(intent),
                getDateExtra(intent, EXTRA_SELECTED_DEPART_OR_SINGLE_DATE),
                getDateExtra(intent, EXTRA_SELECTED_RETURN_DATE),
                getDateExtra(intent, EXTRA_AVAILABLE_START_DATE),
                getDateExtra(intent, EXTRA_AVAILABLE_END_DATE),
                isAccessibilityEnabled,
                intent.getBooleanExtra(EXTRA_ROUTE_IS_SEASONAL, false))
    }

    override fun getLayoutId() = R.layout.activity_date_selector

    /**
     * The result is set but the activity is not finished here. The return key is added only for a
     * non-null return date, so callers can test it with hasExtra.
     */
    override fun onDatesSelected(departDate: Date?, returnDate: Date?) {
        val returnIntent = Intent().apply {
                this.putExtra(EXTRA_SELECTED_DEPART_OR_SINGLE_DATE, departDate?.time)
                if (returnDate != null) {
                        this.putExtra(EXTRA_SELECTED_RETURN_DATE, returnDate.time)
                }
            }

        // set the result with the return message.
        setResult(Activity.RESULT_OK, returnIntent)
    }

    /**
     * A null list is shown as empty. The entries are applied even when selectedMonthPosition is
     * -1, which only skips the scroll.
     */
    override fun setGridEntries(gridEntries: List<DateGridEntry>?, selectedMonthPosition: Int) {
        adapter?.setEntries(gridEntries ?: emptyList())

        if (selectedMonthPosition == -1) {
            return
        }

        if (pendingInitialScroll) {
            pendingInitialScroll = false

                binding!!.recyclerView.scrollToPosition(selectedMonthPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The accessibility state is read before injection and super.onCreate, so every later step
        // in onCreate sees its final value.
        val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        isAccessibilityEnabled = manager.isEnabled

        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // set the adapter
        adapter = DateGridAdapter(if (isAccessibilityEnabled) onDateClickListener else null)

        // Get the selection mode
        selectionMode = getSelectionModeExtra(intent)

        // setup initial state/ UI
        setupToolbar()
        setupRecyclerView()
        setupGestureDetector()
    }

    // mode 0 selects a single departure date
    private fun getTitleLabel(): String {
            return when (selectionMode) {
                    0 -> this.departTitle
                    else -> this.departReturnTitle
                }
        }

    /**
     * The hasExtra check is needed because getLongExtra's default of 0 would otherwise become a
     * Date at the epoch rather than null.
     */
    private fun getDateExtra(intent: Intent, extraKey: String): Date? {
        if (!intent.hasExtra(extraKey)) {
            return null
        }

        val timeStamp = intent.getLongExtra(extraKey, 0)
        return Date(timeStamp)
    }

    private fun getSelectionModeExtra(intent: Intent): Int {
        return intent.getIntExtra(EXTRA_DATE_SELECTION_MODE, 0)
    }

    /**
     * The observer is attached only between onStart and onStop, so title refreshes happen only
     * while the screen is started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.addObserver(observer)
    }

    override fun onStop() {
        viewModel.removeObserver(observer)
        super.onStop()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding!!.toolbar)

        supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            this.title = getTitleLabel()
        }
    }

    /**
     * The detector is created only without accessibility, matching the single case in which the
     * touch listener that dereferences it with !! is installed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureDetector() {
        if (!isAccessibilityEnabled) {
            gestureDetector = GestureDetectorCompat(this,
                DateTouchCallbacks(
                    onTap = ::handleTap,
                    onDrag = ::handleDrag))
        }
    }

    private fun setupRecyclerView() {
        // Seven columns form a week, and the span lookup lets the adapter widen single entries.
        // Vertical scrolling is turned off only while dragging without accessibility.
        val layoutManager = object : GridLayoutManager(this, 7) {
            override fun canScrollVertically(): Boolean {
                return isAccessibilityEnabled || !dragging
            }
        }
        layoutManager.setSpanSizeLookup(spanSizeLookup)
        binding!!.recyclerView.layoutManager = layoutManager

        binding!!.recyclerView.adapter = adapter

        if (!isAccessibilityEnabled) {
            binding!!.recyclerView.addOnItemTouchListener(
                RecyclerTouchListener { recyclerView, event ->
                    shouldInterceptTouch(recyclerView, event)
                })
        }
    }

    private fun shouldInterceptTouch(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        // If I am scrolling with the one finger... don't intercept
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return false
        }

        // reset dragging if we have lifted our finger
        if (MotionEvent.ACTION_UP == event.action ||
            MotionEvent.ACTION_CANCEL == event.action) {
            dragging = false
        }

        return gestureDetector!!.onTouchEvent(event)
    }

    private fun onDateViewClick(view: View) {
        // The cast requires each clickable cell view's tag to hold its Date.
        viewModel.onDateClick(view.tag as Date)
    }

    private fun onViewModelChanged() {
        updateTitle()
    }

    private fun updateTitle() {
        supportActionBar?.title = getTitleLabel()
    }

    /**
     * Uses the depart date string when it is non-empty and the generic depart label otherwise.
     */
    private val departTitle: String
    get() {
        val strDepart = viewModel.departDate
        val hasDepart = !TextUtils.isEmpty(strDepart)
        return when (hasDepart) {
            true -> strDepart ?: ""
            else -> getString(R.string.date_selector_depart)
        }
    }

    /**
     * Fills both placeholders of one format string, each with its date string or its label; for
     * example, a depart date with no return gives the depart text plus the return label.
     */
    private val departReturnTitle: String
    get() {
        val strDepart = viewModel.departDate
        val hasDepart = !TextUtils.isEmpty(strDepart)
        val strReturn = viewModel.returnDate
        val hasReturn = !TextUtils.isEmpty(strReturn)

        return when {
            !hasDepart && !hasReturn ->
                getString(R.string.date_selector_depart_return,
                    getString(R.string.date_selector_depart),
                    getString(R.string.date_selector_return))
            hasDepart && !hasReturn ->
                getString(R.string.date_selector_depart_return, strDepart,
                getString(R.string.date_selector_return))
            !hasDepart ->
                getString(R.string.date_selector_depart_return,
                    getString(R.string.date_selector_depart), strReturn)

            else -> getString(R.string.date_selector_depart_return, strDepart, strReturn)
        }
    }

    /**
     * The first drag event checks the origin cell. If that cell cannot start a drag, the method
     * returns false and dragging stays false, so a later event can try again. Once a drag is
     * running, each enabled cell under the finger is passed to onDragOver, and the method always
     * returns false.
     */
    private fun handleDrag(origin: MotionEvent, target: MotionEvent): Boolean {
        val state = viewModel.state
        val sourceDate =
            state.selectedDate

        if (!dragging) {
            val originCell = findDateCellAt(origin)
            if (originCell != null && originCell.state.canStartDrag()) {
                dragging = true

                // the first item in the drag determines if we are adding (1) or
                // we are removing (0) a date
                val dragState = when {
                    // A drag that starts on a day other than the selected date adds (1); one that
                    // starts on the selected date removes (0).
                    !DateUtils.isSameDay(originCell.state.date, sourceDate) ->
                        1
                    else -> 0
                }

                viewModel.setDragSelectionState(dragState)
            } else {
                return false
            }
        }

        val targetCell = findDateCellAt(target)

        if (targetCell != null && targetCell.state.isEnabled) {
            viewModel.onDragOver(targetCell.state.date)
        }

        return false
    }

    /**
     * Taps on disabled cells or empty space are ignored, and the method returns false in every
     * case.
     */
    private fun handleTap(event: MotionEvent): Boolean {
        val dateCell = findDateCellAt(event)
        dateCell?.run {
            if (this.state.isEnabled) {
                val date = this.state.date

                viewModel.onDateClick(date)
            }
        }

        return false
    }

    /**
     * Returns null when no child view is under the point, when its holder is not a
     * DateCellViewHolder, or when that holder's viewModel is not a DateCellViewModel.
     */
    private fun findDateCellAt(event: MotionEvent): DateCellViewModel? {
        val child = binding!!.recyclerView.findChildViewUnder(event.x, event.y)
            ?: return null

        val holder = binding!!.recyclerView.findContainingViewHolder(child) as? DateCellViewHolder
            ?: return null

        return holder.viewModel as? DateCellViewModel
    }
}
