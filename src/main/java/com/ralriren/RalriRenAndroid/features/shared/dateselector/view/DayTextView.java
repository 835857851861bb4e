/*
 * Calendar day cell that paints a shared background drawable and an optional vertical divider
 * beneath its own text. The first constructed view creates a static divider paint and eight static
 * drawables that every other instance reuses. setDayState picks one of those drawables from a
 * selection state and day index and invalidates. draw paints the divider, then the drawable, then
 * the text. onLayout sizes all shared drawables once and sets top padding so the text sits
 * vertically centred.
 */
package com.ralriren.RalriRenAndroid.features.shared.dateselector.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.FillerDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.HighlightDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.DisabledDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.EndDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.PastDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.StartDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.RangeDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.dateselector.drawable.SelectedDayDrawable;
import com.ralriren.RalriRenAndroid.features.shared.view.BaseTextView;

public class DayTextView extends BaseTextView {

    private Drawable mCurrentDrawable;

    private static Drawable sFirstDrawable;
    private static Drawable sLastDrawable;
    private static Drawable sSecondDrawable;
    private static Drawable sEndDrawable;
    private static Drawable sSelectedDrawable;
    private static Drawable sRangeDrawable;
    private static Drawable sStartDrawable;
    private static Drawable sDisabledDrawable;

    private static Paint sDividerPaint;
    private static int sDividerWidth;

    private boolean mDrawDivider = true;

    public DayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider(context);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        // Only the first instance builds the drawables, so later views share the ones created with
        // the first view's context.
        if (sFirstDrawable != null) {
            return;
        }

        sFirstDrawable = new SelectedDayDrawable(context);
        sLastDrawable = new RangeDayDrawable(context);
        sSecondDrawable = new StartDayDrawable(context);
        sEndDrawable = new EndDayDrawable(context);
        sSelectedDrawable = new PastDayDrawable(context);
        sRangeDrawable = new DisabledDayDrawable(context);
        sStartDrawable = new HighlightDayDrawable(context);
        sDisabledDrawable = new FillerDayDrawable(context);
    }

    // Picks the background for the day's position and the current selection state (1-5); other states clear it.
    public void setDayState(int dayIndex, int currentState) {
        switch (currentState) {
            case 1:
                mCurrentDrawable = sSelectedDrawable;
                break;
            case 2:
                mCurrentDrawable = sDisabledDrawable;
                break;
            case 3:
                // In state 3, day indices 1 and 3 get sSelectedDrawable. Any other index, for
                // example 2, gets sRangeDrawable.
                mCurrentDrawable = dayIndex == 1 || dayIndex == 3 ? sSelectedDrawable : sRangeDrawable;
                break;
            case 4:
                mCurrentDrawable = dayIndex == 1 || dayIndex == 2 ? sSelectedDrawable : sStartDrawable;
                break;
            case 5:
                // State 5 delegates to getDrawableFor, which maps indices 1 to 3 to their own
                // drawables.
                mCurrentDrawable = getDrawableFor(dayIndex);
                break;
            default:
                mCurrentDrawable = null;
                break;
        }

        // Forces a redraw so the new background shows without waiting for another layout or draw.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawDivider) {
            // The line sits one divider width in from the right edge: on a 100 px canvas with a 2
            // px divider it is drawn at x = 98.
            float dividerX = canvas.getWidth() - sDividerWidth;
            canvas.drawLine(dividerX, 0, dividerX, canvas.getHeight(), sDividerPaint);
        }

        if (mCurrentDrawable != null) {
            mCurrentDrawable.draw(canvas);
        }

        // The text is drawn last so it lands on top of the divider and background.
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!changed) {
            return;
        }

        int width = right - left;
        int height = bottom - top;

        setDrawableBounds(width, height);

        // The font metrics top is negative, hence abs: top -30 and bottom 8 give 38. In a 100 px
        // tall cell the top padding is then (100 - 38) / 2 = 31.
        int fontSize = Math.abs(Math.round(getPaint().getFontMetrics().top)) + Math.abs(Math.round(getPaint().getFontMetrics().bottom));
        int topPadding = (this.getHeight() - fontSize) / 2;

        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
    }

    /**
     * This does not invalidate, so the change shows only on the next draw.
     */
    public void setDrawDivider(boolean draw) {
        mDrawDivider = draw;
    }

    private Drawable getDrawableFor(int dayIndex) {
        switch (dayIndex) {
            case 1:
                return sFirstDrawable;
            case 2:
                return sSecondDrawable;
            case 3:
                return sEndDrawable;
        }
        // Any index other than 1, 2 or 3, including 0 or negative values, falls back to
        // sLastDrawable.
        return sLastDrawable;
    }

    private void setDrawableBounds(int width, int height) {
        // A non-zero width means the shared drawables are already sized, so every cell uses the
        // bounds of the first cell laid out. If that layout had zero width, sizing is retried on
        // the next layout.
        if (sFirstDrawable.getBounds().width() != 0) {
            return;
        }

        sFirstDrawable.setBounds(0, 0, width, height);
        sLastDrawable.setBounds(0, 0, width, height);
        sSecondDrawable.setBounds(0, 0, width, height);
        sEndDrawable.setBounds(0, 0, width, height);
        sSelectedDrawable.setBounds(0, 0, width, height);
        sRangeDrawable.setBounds(0, 0, width, height);
        sStartDrawable.setBounds(0, 0, width, height);
        sDisabledDrawable.setBounds(0, 0, width, height);
    }

    private void initDivider(Context context) {
        if (sDividerPaint != null) {
            return;
        }

        sDividerPaint = new Paint();
        sDividerPaint.setColor(ContextCompat.getColor(context, R.color.white_smoke));

        // The same pixel size serves as both the stroke width and the offset from the right edge
        // used in draw.
        int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        sDividerPaint.setStrokeWidth(dividerHeight);
        sDividerWidth = dividerHeight;
    }
}
