package com.ralriren.RalriRenAndroid.ui.common.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Told when a view model's values change: the view model and the changed value's id (0 for all). */
class ViewModelObserver<T>(val onChanged: (T, Int) -> Unit)

/** The date grid's gestures: a tap on a day, and a drag across days. */
class DateTouchCallbacks(
    private val onTap: (MotionEvent) -> Boolean,
    private val onDrag: (MotionEvent, MotionEvent) -> Boolean
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean = onTap(e)

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        e1 != null && onDrag(e1, e2)
}

/** Lets the screen take a list's touches: those [intercept] answers true for. */
class RecyclerTouchListener(
    private val intercept: (RecyclerView, MotionEvent) -> Boolean
) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = intercept(rv, e)

    /** Once taken, the rest of the gesture goes on to the same handling. */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        intercept(rv, e)
    }
}
