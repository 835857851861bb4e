package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.CalendarDateHolder;

import java.util.Calendar;

/**
 * Custom LinearLayout button that includes a text box, with contents set by the day of the month,
 * and a small indicator which is shown on active cells unless the calendar is one-way.
 */
public class CalendarDayButton extends LinearLayout {

    public enum Status {
        DISABLED,   // Cell is not clickable
        NORMAL,
        ACTIVE,     // Shows the indicator unless one-way
        SPANNED,
    }

    private CalendarDateHolder mDateHolder = new CalendarDateHolder();
    private boolean mOneWay;

    private TextView mDateText;
    private View mIndicator;
    
    public CalendarDayButton(Context context) {
        this(context, false, true);
    }

    public CalendarDayButton(Context context, boolean oneWay, boolean showRightDivider) {
        super(context);

        inflate(context, R.layout.calendar_day, this);

        // Weight 1 with zero width makes the day cells in a row share the width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        if (showRightDivider) {
            // The 1px top and right margins let the blue background show through as grid lines;
            // the last cell in a row leaves out the right line.
            params.setMargins(0, 1, 1, 0);
        } else {
            params.setMargins(0, 1, 0, 0);
        }

        setBackgroundResource(R.color.blue);
        setLayoutParams(params);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mDateText = (TextView) findViewById(R.id.date_text);
        mIndicator = findViewById(R.id.indicator);
        mOneWay = oneWay;
    }

    public void updateTextAndSelector(boolean isSameMonth, Status status) {

        // Days outside the shown month, or disabled days, use the dimmed text colour.
        if (isSameMonth && status != Status.DISABLED) {
            mDateText.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            mDateText.setTextColor(getResources().getColor(R.color.white_on_blue_text_disabled));
        }

        // Set the text
        mDateText.setText(String.format("%d", mDateHolder.getDayOfMonth()));

        // Set the selector
        updateSelector(status);
    }

    /**
     * Updates the selector, allows for optimized updates for selection changes that don't
     * require a change in the text label.
     *
     * @param status Selection status of the day
     */
    public void updateSelector(Status status) {
        switch (status) {
            case NORMAL:
                setBackgroundResource(R.drawable.day_selector);
                mIndicator.setVisibility(View.INVISIBLE);
                break;

            case ACTIVE:
                setBackgroundResource(R.drawable.day_active_selector);
                // In a one-way calendar the active indicator stays hidden.
                mIndicator.setVisibility(mOneWay ? View.INVISIBLE : View.VISIBLE);
                break;

            case SPANNED:
                setBackgroundResource(R.drawable.day_spanned_selector);
                mIndicator.setVisibility(View.INVISIBLE);
                break;

            // Returns early, so only DISABLED leaves the cell unclickable; every other status
            // falls through and turns clicking and focus back on.
            case DISABLED:
                setBackgroundResource(R.color.blue_disabled);
                setClickable(false);
                setFocusable(false);
                mIndicator.setVisibility(View.INVISIBLE);
                return;
        }

        setClickable(true);
        setFocusable(true);
    }

    public void setDateHolder(Calendar calendar) {
        mDateHolder.setDate(calendar);
    }

    public CalendarDateHolder getDateHolder() {
        return mDateHolder;
    }
}
